/*
 * Holds a work mode, an expected destination with string coordinates, a destination state and an
 * appointment time window.
 */
package com.hx100.chexiaoer.model;

public class WorkModeVo {

    //0 听单 1填写目的地
    public int work_for;

    public String expect_destination;
    public String expect_lat;
    public String expect_lng;
    //传目的地时的状态 1 完成目的地 2 放弃
    public int state;

    public String  appointment_start_time;
    public String  appointment_end_time;
}
