/*
 * Holds one application record's timestamp, remark, textual state, numeric status, receive type
 * and account type.
 */
package com.hx100.chexiaoer.model;

public class ApplyRecordVo extends BaseVo {
    public String created_at;//提现时间
    public String remark;
    public String state;//申请记录
    public int status;
    public String receive_type;
    public String type;//提现账户
}
