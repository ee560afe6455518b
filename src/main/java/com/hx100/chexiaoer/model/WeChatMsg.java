/*
 * Holds a WeChat id, a display flag and a name, with no BaseVo parent.
 */
package com.hx100.chexiaoer.model;

public class WeChatMsg{
    public String wechat;
    public int display;
    public String name;
}
