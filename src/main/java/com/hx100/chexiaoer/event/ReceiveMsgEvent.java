package com.hx100.chexiaoer.event;

/**
 * 收到消息
 */

public class ReceiveMsgEvent {
}
