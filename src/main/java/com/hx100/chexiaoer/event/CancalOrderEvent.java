/*
 * Carries one integer order id, fixed by the constructor and exposed only through a getter, since
 * the field is private and has no setter.
 */
package com.hx100.chexiaoer.event;

/**
 * 取消订单event
 */

public class CancalOrderEvent {
  private int orderid;

  public CancalOrderEvent(int orderId){
    this.orderid = orderId;
  }

  public int getOrderid() {
    return orderid;
  }
}
