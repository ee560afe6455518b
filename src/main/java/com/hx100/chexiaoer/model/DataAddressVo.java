/*
 * Holds an address id plus its main and detailed address text.
 */
package com.hx100.chexiaoer.model;

public class DataAddressVo {
    public int id;
    public String address;
    public String detailAddress;
}
