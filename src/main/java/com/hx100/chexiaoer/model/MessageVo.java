/*
 * Describes one message for a user: title, body, read flag, type, link kind, summary, thumbnail
 * and a count. The ints are 0 when missing.
 */
package com.hx100.chexiaoer.model;

public class MessageVo extends BaseVo {

    public int id;
    public String title;
    public String body;
    public String created_at;
    public int is_read;
    public int type;
    //article_agreement	内部链接(系统链接/服务指南/常见问题)
    //android	外链(竞品)
    //order_detail	订单详情
    public String external_link;
    public String desc;
    public String thumb;
    public int count;

}
