/*
 * One bill line: a title, a text value and a float money amount.
 */
package com.hx100.chexiaoer.model;

public class QueryBillVo {

    public String title;
    public String value;
    public float money;//负数  正数No

}
