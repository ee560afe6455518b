package com.hx100.chexiaoer.model;

public class WithdrawalCenterVo {

    /**
     * recordId : 1
     * amount : 1000.0
     * status : 提现成功
     * time : 2019-04-02
     * drawalMode : 银联
     */

    public int recordId;
    /**
     * amount is a float here, not a double as in WithdrawalDetailVo.
     */
    public float amount;
    public String status;
    public String time;
    public String drawalMode;
    public String msg;

}
