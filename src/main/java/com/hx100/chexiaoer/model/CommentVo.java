/*
 * Summarizes reviews with a float star rating, a total comment count, the CommentItemVo list and
 * an integer next.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class CommentVo extends BaseVo {
    public float rating_star;
    public int total_comments;//评论总数
    public List<CommentItemVo> comments;
    public int next;
}
