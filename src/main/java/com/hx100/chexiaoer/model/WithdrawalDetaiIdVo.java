package com.hx100.chexiaoer.model;

public class WithdrawalDetaiIdVo {

    /**
     * recordId : 1
     * amount : 1000.0
     * drawalsDate : 2019-04-17
     * drawalsTime : 10:36:28
     * playTime : 2019-04-17 10:36:41
     * arriveTime : 2019-04-17 10:37:04
     * arrearTime : 2019-05-06 10:37:43
     * status : 提现成功
     * bankName : 农行
     * drawalMode : 银联
     */


    public int recordId;
    /**
     * A boxed Double that stays null when unset, so unboxing it then throws NullPointerException.
     */
    public Double amount;
    public String drawalsDate;
    public String drawalsTime;
    public String playTime;
    public String receiptTime;
    public String status;
    public String userName;
    public String bankName;
    public String bankAccount;
    public String drawalMode;

}
