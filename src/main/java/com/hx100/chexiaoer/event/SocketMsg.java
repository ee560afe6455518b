/*
 * Wraps one string message; the empty-string initializer is always replaced by the constructor
 * argument, so getMsg returns null if null was passed in.
 */
package com.hx100.chexiaoer.event;

/**
 * 收到的socket消息
 */

public class SocketMsg {
  private String msg = "";

    public SocketMsg(String msg) {
        this.msg = msg;
    }

  public String getMsg() {
    return msg;
  }
}
