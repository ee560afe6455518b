/*
 * Holds an order number together with the payment data and QR image paths for each payment
 * channel.
 */
package com.hx100.chexiaoer.model;

public class PayInfoVo extends BaseVo {

    public String order_no;
    public String wxpay;
    public String pay_img_alipay;
    public String pay_img_wechatpay;
    public String payment;

}
