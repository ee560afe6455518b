/*
 * Models a coupon with display text, amount and validity fields, exchange fields such as coupon
 * and trade numbers, and scoring, discount, condition, reduce-price, shop and enable values. One
 * constructor sets only the id; the other sets nothing. The nested CouponTrade pairs a coupon
 * trade id with a shop id.
 */
package com.hx100.chexiaoer.model;

public class CouponVo extends BaseVo {
    public int id;//优惠券类型ID
    public String name;//优惠券名称
    public String top_title;//优惠券标题(右上角小标题)
    public String title;//优惠券标题(中部大标题)
    public String service;//使用范围(比如 适用所有服务)
    public String start_time;//开始时间
    public String end_time;//结束时间
    public String amount;//优惠券金额
    public String message;//说明
    public int number;//优惠券编号
    public int status;
    public String type_name;
    public String time; //交易时间
    public String coupon_no;//兑换券编号
    public String trade_no; //交易流水号
    public String shop_url_qrcode;//加密后的兑换码
    public String type;

    /*抵扣金额/兑换券*/
    public int is_score;
    public int user_received;
    public float score;
    public int discount;
    /*消费满多少使用(兑换券没有)*/
    public String valid_dates;  //兑换券的有效日期
    public double condition_price;
    public String ended_at;
    public String started_at;
    public int shop_id;
    public String intro;
    public double reduce_price;
    public int enable;

    /**
     * Builds a coupon known only by its id; every other field stays null, 0 or 0.0 until it is
     * filled.
     */
    public CouponVo(int id) {
        this.id = id;
    }

    /**
     * Kept explicitly because declaring CouponVo(int) removes the implicit no-argument
     * constructor.
     */
    public CouponVo() {
    }


    public static class CouponTrade extends BaseVo{
        public int coupon_trade_id;
        public int shop_id;
    }
}
