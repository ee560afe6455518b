/*
 * Bundles a GodWindow.orderStatus value, a SocketVo and an integer time into one object; the
 * constructor stores all three without checks, so the status or vo may be null and time may be
 * zero or negative.
 */
package com.hx100.chexiaoer.event;

import com.hx100.chexiaoer.model.SocketVo;
import com.hx100.chexiaoer.widget.popupwindows.GodWindow;

/**
 * 抢单的Event
 */

public class GodRobberEvent {
  public GodWindow.orderStatus status;
  public SocketVo vo;
  public int time;

  public GodRobberEvent(GodWindow.orderStatus status, SocketVo vo, int time) {
    this.status = status;
    this.vo = vo;
    this.time = time;
  }
}
