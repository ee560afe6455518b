/*
 * Models a bill page: time labels, income and expense totals as floats, a total count, an integer
 * next and a list of BillDetail entries. Each BillDetail holds user, account, flag, amount, time,
 * type, order number, business, count, id and image. AccountAlterType adds a tradeCode to TagVo.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class BillVo extends BaseVo {
    public List<String> time;
    public float incomeAmount;
    public float expendAmount;
    public int total;
    public List<BillDetail> list;

    public int next;

    public static class BillDetail extends BaseVo {
        public int userId;
        public int account;
        public String accountType;
        public int flag;
        public double amount;
        public String time;
        public String type;
        public String cueoTime;
        public String orderSn;
        public String business;
        public int count;
        public int id;
        public String imageUrl;
    }

    public static class AccountAlterType extends TagVo {
        public String tradeCode;
    }
}
