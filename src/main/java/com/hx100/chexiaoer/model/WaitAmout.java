/*
 * Wraps a single amount, kept as a string rather than a number.
 */
package com.hx100.chexiaoer.model;

public class WaitAmout extends BaseVo {
    public String amount;
}
