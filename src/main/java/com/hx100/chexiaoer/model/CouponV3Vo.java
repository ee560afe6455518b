package com.hx100.chexiaoer.model;

/**
 * Shares CouponVo's first sixteen fields but neither class extends the other, so a change must be
 * made in both.
 */
public class CouponV3Vo extends BaseVo {
    public int id;//优惠券类型ID
    public String name;//优惠券名称
    public String top_title;//优惠券标题(右上角小标题)
    public String title;//优惠券标题(中部大标题)
    public String service;//使用范围(比如 适用所有服务)
    public String start_time;//开始时间
    public String end_time;//截止时间
    public String amount;//优惠券金额
    public String message;//说明
    public int number;//优惠券编号
    public int status;
    public String type_name;
    public String time; //交易时间
    public String coupon_no;//兑换券编号
    public String trade_no; //交易流水号
    public String shop_url_qrcode;//加密后的兑换码
}
