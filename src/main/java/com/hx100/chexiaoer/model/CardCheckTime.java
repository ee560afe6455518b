/*
 * Holds the text pieces of a prompt: title, strong, content and red text, plus continue and cancel
 * button labels.
 */
package com.hx100.chexiaoer.model;

public class CardCheckTime {
    public String title;
    public String strong;
    public String content;
    public String red;
    public String btn_continue;
    public String btn_cancel;
}
