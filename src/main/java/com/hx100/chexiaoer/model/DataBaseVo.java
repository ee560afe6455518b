/*
 * Holds a message string and a serial number string.
 */
package com.hx100.chexiaoer.model;

public class DataBaseVo {
    public String msg;
    public String serialNo;
}
