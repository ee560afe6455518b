package com.hx100.chexiaoer.model;

/**
 * A coupon (优惠券): discount off a payment of at least use_condition. Both amounts are numeric
 * strings. ischeck is the local choice in the coupon lists, not server data.
 */
public class VolumeVo extends BaseVo {

    public int id;
    public String name;
    public String discount;        //优惠金额
    public String use_condition;   //满多少可用
    public String end_time;        //有效期
    public String use_for;         //适用范围
    public String tip;             //说明
    public boolean ischeck;

    public int getId() {
        return id;
    }

    public String getUse_condition() {
        return use_condition;
    }
}
