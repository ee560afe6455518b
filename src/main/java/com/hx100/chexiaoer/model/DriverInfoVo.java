package com.hx100.chexiaoer.model;

/**
 * This class does not extend BaseVo, so it cannot be passed where a Serializable is required.
 */
public class DriverInfoVo {
    public int id;
    public String name;//司机名
    public String mobile;//手机号
    public String avatar;//头像
    public int state; //接单状态
    public int order_id;//如有此字段说明司机有接单
    public String driverAge;//驾龄
    public int order_num;//总订单数
    public float score;//星值
    public String number;
    public double income;//收入
    public int online_time;//上线时间
    public int round_second;
    public int work_state;//工作状态
    public int paid_order_num;
    public int wait_pay_num;
}
