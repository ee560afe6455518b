/*
 * Holds one review: the reviewing UserVo, a float star rating, the comment text, picture strings
 * and a rating time.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class CommentItemVo extends BaseVo {
    public UserVo user;
    public float rating_star;
    public String comment;
    public List<String> pics;
    public String rating_time;//评论时间
}
