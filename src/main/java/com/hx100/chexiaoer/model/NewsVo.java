/*
 * Adds a summary, a comment count and a creation time to BaseIndexVo; the count is a string.
 */
package com.hx100.chexiaoer.model;

public class NewsVo extends BaseIndexVo {
    public String desc;
    public String comment_num;
    public String create_time;
}
