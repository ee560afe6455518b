/*
 * Holds the text of a notice dialog: title, head, body, a link caption and URL, and a button name.
 */
package com.hx100.chexiaoer.model;

public class NoticeVo {
    public String title;
    public String head;
    public String body;
    public String link_title;
    public String link_url;
    public String btn_name;
}
