/*
 * Groups a list of phone numbers under one name, along with a display flag.
 */
package com.hx100.chexiaoer.model;

import java.util.ArrayList;

public class MobilesVo {
    public String name;
    public ArrayList<String> mobiles;
    public int display; // 是否隐藏
}
