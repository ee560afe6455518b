/*
 * Extends TagVo with a single tradeCode string.
 */
package com.hx100.chexiaoer.model;

public class BillTypeVo extends TagVo{
    public String tradeCode;
}
