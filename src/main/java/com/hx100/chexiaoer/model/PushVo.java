package com.hx100.chexiaoer.model;

public class PushVo extends BaseVo {

    public String title;
    public String description;
    public String topic;
    public String userAccount;
    public String content;
    public String passThrough;
    public String alias;
    public String messageId;
    public String id;
    public String link;
    /*
     车来了到达后弹窗点击立即支付跳转orders/pays;
     车来了取消后弹窗点击立即预定跳转车来了;
     车来了支付后弹窗点击立即评价跳转orders/assess/xxxx
    */

    public String type;
    /*
    统一定义如下:
    1=>车来了到达后弹窗
    2=>车来了取消后弹窗
    3=>车来了支付后弹窗
    4=>挖客等业务消息推送
    5=>通知类->通知类->通知中心
    6=>新闻类->畅爽购活动中心
    7=>新闻类 ->最新优惠
    8=>悬赏信息
    */

}
