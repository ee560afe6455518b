/*
 * Holds a shop's name, address and mobile number as strings.
 */
package com.hx100.chexiaoer.model;

public class CardShopVo extends BaseVo {
    public String mobile;
    public String address;
    public String shop_name;
}
