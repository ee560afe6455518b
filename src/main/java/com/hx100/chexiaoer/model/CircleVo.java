/*
 * Adds author avatar, nickname, description, creation time, uid and comment count to a BaseIndexVo
 * item.
 */
package com.hx100.chexiaoer.model;

public class CircleVo extends BaseIndexVo {
    public String avatar;
    public String nickname;
    public String desc;
    public String create_time;
    public int uid;
    public String comment_num;
}
