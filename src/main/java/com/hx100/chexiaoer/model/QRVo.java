/*
 * Describes a scanned QR code with its owner, times and number, plus the coupons that go with it.
 * The nested result class carries what a payment by QR code comes to.
 */
package com.hx100.chexiaoer.model;

import java.util.ArrayList;

public class QRVo extends BaseVo {
    public String id;
    public String qrcode;
    public String user_id;
    public String created_at;
    public String updated_at;
    public String qrcode_no;
    public ArrayList<VolumeVo> coupons;

    /**
     * The money fields here are floats, unlike the doubles in the other payment classes, so their
     * values are less precise.
     */
    public static class QRResultVo extends BaseVo {
        public String shop_name;
        public float discounts;             //折扣费用
        public float amount;                //消费总计
        public float payment;               //支付费用
        public ArrayList<BannerVo> adv;
    }
}
