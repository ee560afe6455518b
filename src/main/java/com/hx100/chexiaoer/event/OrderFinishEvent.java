/*
 * Holds no data, so only its type distinguishes it; the sole constructor is empty.
 */
package com.hx100.chexiaoer.event;

/**
 * 交车收款完成
 */
public class OrderFinishEvent {
  public OrderFinishEvent() {

  }
}
