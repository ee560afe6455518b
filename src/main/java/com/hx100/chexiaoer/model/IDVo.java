/*
 * Pairs an id with an array of tip strings; the array may be null.
 */
package com.hx100.chexiaoer.model;

public class IDVo {

    public String[] tips;
    public String id;

}
