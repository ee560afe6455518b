/*
 * Stores one bank card's id, bank name and type, holder name, card number, icon, color, ID-card
 * number and mobile number.
 */
package com.hx100.chexiaoer.model;

public class BankCardVo extends BaseVo {
    public int id;
    public String bank_name;
    public String bank_type;
    public String name;
    public String number;
    public String icon;
    public String color;
    public String idcard_number;
    public String mobile;
}
