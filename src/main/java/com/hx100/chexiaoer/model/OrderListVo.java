package com.hx100.chexiaoer.model;

public class OrderListVo {

    /**
     * Unset ints read 0. For duty_party, 0 is the "other party fully at fault" case.
     */
    public int id;                   //	int	订单id
    /**
     * total_amount is a String. Parse it before doing arithmetic.
     */
    public String total_amount       ;  //	string,	订单金额
    public int duty_party            ; //	int,	0-对方全责，1-己方全责，2-各半
    public String destination_address;//		string,	实际目的地
    public int cancel_type           ;//	int,	取消方类型
    public int state                 ; //	int,	订单状态
    public String duty_info          ;//	string,	答复文案
    public int duty_state            ; //	int,	答复类型
    public String created_at         ;    //	string	创建时间
    public String start_address      ; //	string,	实际出发地址
}
