package com.hx100.chexiaoer.event;

/**
 * 客户取消订单,或者客服后台删除订单
 */

public class SocketFinish {
}
