/*
 * Holds the session token, paging data and two token time points; both time points are kept as
 * strings.
 */
package com.hx100.chexiaoer.model;

public class MetaVo extends BaseVo {
    public String token;
    public PageVo pagination;
    /**
     * token提前刷新时间(timestamp)
     */
    public String refresh_expire_time;
    /**
     * token过期时间(timestamp)
     */
    public String expire_time;

}
