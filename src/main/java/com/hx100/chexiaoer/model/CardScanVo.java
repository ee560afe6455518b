/*
 * Reports a scan result as a boolean state, an integer error code and a message.
 */
package com.hx100.chexiaoer.model;

public class CardScanVo extends BaseVo {
    public boolean state;
    public int errCode;
    public String message;
}
