/*
 * Holds a bank-card verification entry: its state, the holder name, bank name, card number and
 * bank city.
 */
package com.hx100.chexiaoer.model;

public class BankCertificationVo {
    public int state;//银行卡认证信息的state（0,尚未提交审核，1提交审核）
    public String name;
    public String bank_name;
    public String card_number;
    public String bank_city;
}
