/*
 * Plain holder of one order's fields, read and written directly, with no behaviour.
 */
package com.hx100.chexiaoer.ui.fragment.dummy;

public class DummyContent {

    public int id;//订单编号
    public int type;//类型
    public String meal_title;//套餐标题
    public String booking_time;//预约时间
    public String push_time;
}
