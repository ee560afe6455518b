/*
 * Carries integer result and code values together with a voucher string.
 */
package com.hx100.chexiaoer.model;

public class CodeVo extends BaseVo {
    public int result;
    public int code;
    public String voucher ;//如果code不为0，则voucher也是空字符串
}
