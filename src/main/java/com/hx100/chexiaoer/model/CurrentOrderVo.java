/*
 * Holds just an integer order id, which reads 0 when never set.
 */
package com.hx100.chexiaoer.model;

/**
 * 当前订单
 */

public class CurrentOrderVo {
    public int order_id;
}
