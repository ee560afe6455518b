/*
 * Models account data at three levels. The outer class is one record with user, account, an
 * income/expense flag, a float amount, time and type. EpurseAccount is a summary holding amount
 * and frozen amount as strings plus a category list. Each EpurseAccountCategory holds per-account
 * name, type, flags and balances. The same balance names are strings in the summary but double and
 * float in each category, so they need parsing before comparison.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

/**
 * 账户记录信息类
 */

public class EpurseAccountRecordVo extends BaseVo {
    public int id;
    public int userId;
    public String account;
    public String accountType;
    public int flag;//0 支出 1收入
    public float amount;
    public String time;
    public String type;

    public static class EpurseAccount extends BaseVo {
        public String cuepAmount;
        public String cuepForzenAmount;

        public List<EpurseAccountCategory> list;
    }

    public static class EpurseAccountCategory extends BaseVo {
        public String account;
        public String accountName;
        public String accountType;
        public String isCharge;
        public String isDefaultAccount;
        public String isPresent;
        public String amount;
        public double cuepAmount;
        /**
         * The frozen amount is a float while cuepAmount above is a double, so mixing them in
         * arithmetic widens to double and can expose float rounding.
         */
        public float cuepForzenAmount;
        public int accountTypeCode;
        public String imageUrl;
    }
}
