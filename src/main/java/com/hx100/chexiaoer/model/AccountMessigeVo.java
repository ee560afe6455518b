/*
 * Holds an account's current and withdrawable balances as doubles, plus a free-text note.
 */
package com.hx100.chexiaoer.model;

public class AccountMessigeVo {
    public double currentBalance;//当前余额
    public double withdrawalBalance;//可提现余额
    public String note;
}
