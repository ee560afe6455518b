/*
 * Four private counters (total, overdue, used and waiting to use), each with a getter and a
 * setter. Nothing ties them together, so total is never checked against the sum of the other
 * three.
 */
package com.hx100.chexiaoer.model;

public class VolumeCountVo {
    private int total;
    private int overdue_num;
    private int used_num;

    public int getWait_use_num() {
        return wait_use_num;
    }

    public void setWait_use_num(int wait_use_num) {
        this.wait_use_num = wait_use_num;
    }

    private int wait_use_num;

    public int getUsed_num() {
        return used_num;
    }

    public void setUsed_num(int used_num) {
        this.used_num = used_num;
    }

    public int getOverdue_num() {
        return overdue_num;
    }

    public void setOverdue_num(int overdue_num) {
        this.overdue_num = overdue_num;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
