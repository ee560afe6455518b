/*
 * Describes a payable schedule: the amount due, the bill lines, a discount and a timeout.
 */
package com.hx100.chexiaoer.model;

import java.util.ArrayList;

public class ScheduleVo {
    public String pay_amount;
    public ArrayList<Bills> bills;
    public String discount;
    public int wait_time;//订单超时时间

    /**
     * This is a non-static inner class, so each Bills instance needs an enclosing ScheduleVo; its
     * money field is a string.
     */
    public class Bills {
        public String title;
        public String value;
        public String money;
    }
}
