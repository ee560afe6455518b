package com.hx100.chexiaoer.event;

/**
 * 收工event
 */

public class AfterWorkEvent {
}
