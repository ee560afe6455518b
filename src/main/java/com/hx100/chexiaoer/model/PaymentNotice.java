/*
 * Holds a notice link, a title, a show flag, a count of tips and a description.
 */
package com.hx100.chexiaoer.model;

public class PaymentNotice extends BaseVo{
    public String url;
    public String title;
    public int needNotice;//是否显示提示 0 不显示 1显示
    public int num;//提示个数
    public String des;

}
