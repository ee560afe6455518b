/*
 * Holds no data, so only its type distinguishes it; the sole constructor is empty.
 */
package com.hx100.chexiaoer.event;

public class RefreshAppointmentEvent {

  public RefreshAppointmentEvent() {

  }
}
