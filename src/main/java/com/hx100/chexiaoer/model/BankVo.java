/*
 * Lists bound accounts as BindAccount entries, alongside a ccbaId and ccbaName and two integers,
 * aliData and bankData. Each BindAccount records the account number, bank id and name, head
 * office, branch, holder, account type and code, under-account and city. Every BindAccount field
 * is a String.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class BankVo extends BaseVo {
    public List<BindAccount> list;
    public String ccbaId;
    public String ccbaName;
    public int aliData;
    public int bankData;

    public static class BindAccount extends BaseVo {
        public String account;
        public String bankId;
        public String bankName;
        public String headOffice;
        public String branch;
        public String userName;
        public String accountType;
        public String accountTypeCode;
        public String underAccount;
        public String city;
    }
}
