/*
 * Data holder for a user's profile: ids, contact details, balance, verification and insurance
 * flags, merchant type, and the ID card number and photo references. Its toString prints every
 * field.
 */
package com.hx100.chexiaoer.model;

public class UserVo extends BaseVo {
    //注意：在xml里修改同步修改toString

    public int id;
    public String name;
    public String avatar;
    public String mobile;
    public String balance;
    public int is_identity;
    public int state;
    public int is_insurance;
    //3-无商户，4-银联，5-阿里，6-微信，7-富友
    public String identity_type;

    public int shop_type;
    public String idcard_number;
    public String idcard_front_photo;
    public String idcard_back_photo;

    /**
     * Prints all thirteen fields. identity_type is a String even though its listed codes are
     * numbers, so it prints quoted, e.g. identity_type='4', while int fields such as shop_type
     * print bare.
     */
    @Override
    public String toString() {
        return "UserVo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", mobile='" + mobile + '\'' +
                ", balance='" + balance + '\'' +
                ", is_identity=" + is_identity +
                ", state=" + state +
                ", is_insurance=" + is_insurance +
                ", identity_type='" + identity_type + '\'' +
                ", shop_type=" + shop_type +
                ", idcard_number='" + idcard_number + '\'' +
                ", idcard_front_photo='" + idcard_front_photo + '\'' +
                ", idcard_back_photo='" + idcard_back_photo + '\'' +
                '}';
    }
}
