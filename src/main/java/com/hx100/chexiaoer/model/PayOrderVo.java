/*
 * Holds the amounts still to pay and to pay on credit, a credit flag, and an expiry time stored as
 * a long.
 */
package com.hx100.chexiaoer.model;

public class PayOrderVo extends BaseVo {

    public double pay_amount;//待支付费用
    public double baepay_amount;//待赊账费用
    public int is_baepay;//是否可使用信用支付，0=>否，1=>是。如否，在pay_amount=0时，自动直接完成支付
    public long expire_time; //超时时间

}
