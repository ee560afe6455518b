/*
 * Describes a fuel card and the money tied to it: the card number, the amount received, rebate and
 * discount figures, the reserve balances, and a list of coupons. All of it sits in public fields
 * on top of BaseIndexVo, and toString lists every field for logging.
 */
package com.hx100.chexiaoer.model;

import java.util.ArrayList;

public class GasCardVo extends BaseIndexVo {

    public int user_id;
    public String card_num;
    public String name;
    /**
     * This is a boxed Double, unlike the other money fields, so it can be null where they fall
     * back to 0.0.
     */
    public Double amount;//领取金额
    public String apply_no;
    public String time;
    public int status;
    public int card_type;
    public String msg;
    public int bind;
    public String created_at;
    public String updated_at;
    public String notice;
    public double rebatemoney;//返利金额
    public double rebate;//返利折扣
    public double actual;
    public double preBalance;//预留金
    public double balance;//预留金
    public String video_url;//使用方法
    public double discount;//卡折扣
    public ArrayList<VolumeVo> coupons;

    @Override
    public String toString() {
        // Prints coupons through the list's own toString, which calls toString on each VolumeVo; a
        // null list prints as null.
        return "GasCardVo{" +
                "user_id=" + user_id +
                ", card_num='" + card_num + '\'' +
                ", name='" + name + '\'' +
                ", amount=" + amount +
                ", apply_no='" + apply_no + '\'' +
                ", time='" + time + '\'' +
                ", status=" + status +
                ", card_type=" + card_type +
                ", msg='" + msg + '\'' +
                ", bind=" + bind +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", notice='" + notice + '\'' +
                ", rebatemoney=" + rebatemoney +
                ", rebate=" + rebate +
                ", actual=" + actual +
                ", preBalance=" + preBalance +
                ", balance=" + balance +
                ", video_url='" + video_url + '\'' +
                ",discount=" + discount +
                ", coupons=" + coupons +
                '}';
    }

    /**
     * Describes a coupon with discount, use condition and end time kept as text, so callers must
     * parse them before comparing or doing arithmetic.
     */
    public static class Coupons{
        public int id;
        public String name;
        public String discount;
        public String use_condition;
        public String end_time;
        @Override
        public String toString() {
            return "Coupons{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", discount='" + discount + '\'' +
                    ", use_condition='" + use_condition + '\'' +
                    ", end_time='" + end_time + '\'' +
                    '}';
        }
    }


}
