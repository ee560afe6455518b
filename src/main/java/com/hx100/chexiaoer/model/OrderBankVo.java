package com.hx100.chexiaoer.model;

public class OrderBankVo {
    public String imgUrl; //图片地址
    public String serviceItemName; //服务项目名称
    public String serviceItemContent; //服务项目内容
    public String serviceItemPrice; //服务项目价格
    public int id; //订单id
    /**
     * checked is false until set.
     */
    public boolean checked; //是否选中

}
