/*
 * Sums up a user's wallet: the balance, the bank-card count and amount, insurance, and the number
 * of coupon records.
 */
package com.hx100.chexiaoer.model;

public class MyWalletVo extends BaseVo {

    public String wallet;
    public double balance;
    public int  bank_count;
    public double bank_amount;
    public double insurance;
    public int coupon_record;

    @Override
    public String toString() {
        return "MyWalletVo{" +
                "wallet='" + wallet + '\'' +
                ", balance=" + balance +
                ", bank_count=" + bank_count +
                ", bank_amount=" + bank_amount +
                ", insurance=" + insurance +
                ", coupon_record=" + coupon_record +
                '}';
    }
}
