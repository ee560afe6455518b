/*
 * Holds an ordered list of rule strings, null until it is assigned.
 */
package com.hx100.chexiaoer.model;

import java.util.ArrayList;

public class CheckRulesVo {
    public ArrayList<String> rule;
}
