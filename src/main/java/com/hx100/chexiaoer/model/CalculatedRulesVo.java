/*
 * Holds withdrawal rule settings: income and time text, a count limit, a daily limit, a deadline
 * and a description.
 */
package com.hx100.chexiaoer.model;

public class CalculatedRulesVo {
    public String withdrawalIncome;
    public String drawalTime;
    public int timesLimit;
    public int dailyWithdrawalLimit;
    public String deadLineLimit;
    public String description;
}
