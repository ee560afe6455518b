/*
 * Carries the message and notice text of a fuel recharge reminder.
 */
package com.hx100.chexiaoer.model;

public class GasRechargeRemindVo extends BaseVo {

    public String message;
    public String notice;

}
