/*
 * Pairs an order id held as a string with an integer type, both stored as given and left public
 * and mutable.
 */
package com.hx100.chexiaoer.event;

/**
 * 上门的Event
 */

public class GoOrderEvent {
  public String orderid;
  public int type;

  public GoOrderEvent(String id, int type) {
    this.orderid = id;
    this.type = type;
  }
}
