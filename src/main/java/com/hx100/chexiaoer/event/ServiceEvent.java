/*
 * Couples a SocketStatus value with a message string, both stored unchecked; the nested enum has
 * seven constants, covering connect success and error, send success and error, close, receive and
 * reconnect.
 */
package com.hx100.chexiaoer.event;

/**
 * socket事件
 */
public class ServiceEvent {
  public ServiceEvent(SocketStatus status, String msg) {
    this.status = status;
    this.messige = msg;
  }

  public SocketStatus status;
  public String messige;

  public enum SocketStatus {
    CONNECT_SUCESS,
    CONNECT_ERROR,
    SEND_MASSIGE_SUCCESS,
    SEND_MASSIGE_ERROR,
    CLOSE_SUCCESS,
    RECEIVE_MESSIGE,
    RECONNECT
  }

}
