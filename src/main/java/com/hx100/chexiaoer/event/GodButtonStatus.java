/*
 * Holds a single integer status, stored as given by the constructor and left public for readers
 * and writers.
 */
package com.hx100.chexiaoer.event;

/**
 * 接单按钮的状态改变
 */

public class GodButtonStatus {
  public int status;

  public GodButtonStatus(int sta) {
    this.status = sta;
  }
}
