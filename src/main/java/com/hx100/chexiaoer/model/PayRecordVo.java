package com.hx100.chexiaoer.model;

public class PayRecordVo extends BaseVo {

    public String name;                   //	string,	推送文字
    /**
     * detail repeats most top-level fields. The comments give name and channel swapped meanings
     * between the two levels.
     */
    public AccountListDetailVo detail;   //	object	账单对象
    public int id                       ; //	int,	账单id
    public String order_no              ;    //	string	订单号
    public int action                   ; //	int,	收支类型
    public String channel               ; //	string,	身份
    public double amount                ; //	double,	消费金额
    public String desc                  ; //	string,	备注
    public String created_at            ; //	string	交易时间

    /**
     * Its only constructor takes label, name and color_status in that order. color_status 0 is
     * green and 1 is red.
     */
    public static class AccountListVo extends BaseVo {
        public String label; //	String	账单项
        public String name;  //	String	账单说明
        public int color_status;  //	int	颜色变换 0=>绿色 1=>红色

        /**
         * No no-argument constructor exists, so anything needing one cannot create this class.
         */
        public AccountListVo(String label,String name,int color_status){
            this.name = name;
            this.label = label;
            this.color_status = color_status;
        }
    }

    /**
     * Mirrors the billing fields of the outer class. Its fields read 0 or null until filled.
     */
    public static class AccountListDetailVo extends BaseVo {
        public int    id          ; //	int,	账单id
        public String order_no    ;    //	string	订单号
        public int    action      ; //	int,	收支类型
        public String name        ; //	string,	身份
        public String channel     ; //	string,	支付方式
        public double amount      ;  //	double,	消费金额
        public String desc        ; //	string,	备注
        public String created_at  ; //	string	交易时间

    }

}
