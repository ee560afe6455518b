/*
 * Holds a list of tip strings and a duty_state int, which is 0 when missing.
 */
package com.hx100.chexiaoer.model;

import java.util.ArrayList;

public class ResponsVo {
    public ArrayList<String> tip;
    public int duty_state;
}
