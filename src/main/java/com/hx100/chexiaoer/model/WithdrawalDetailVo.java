/*
 * Data holder for one withdrawal record: an id, a double amount, the receipt, pay and withdrawal
 * times as strings, the bank name and account, and a numeric status.
 */
package com.hx100.chexiaoer.model;

public class WithdrawalDetailVo {

    /**
     * recordId : 10
     * amount : 500.0
     * receiptTime : 2019-04-15
     * playTime : 2019-04-16 11:17:34
     * drawalsTime : 2019-04-16 11:17:34
     * bankName : 中国银行 ****8628
     * bankAccount : 9
     * status : 4
     */
    public int recordId;

    public double amount;

    public String receiptTime;

    public String playTime;

    public String drawalsTime;

    public String bankName;

    public String bankAccount;

    public int status;

}
