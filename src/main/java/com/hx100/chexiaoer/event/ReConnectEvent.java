/*
 * Holds no data, so only its type distinguishes it; the sole constructor is empty.
 */
package com.hx100.chexiaoer.event;

/**
 * 重连Event
 */
public class ReConnectEvent {
  public ReConnectEvent() {

  }
}
