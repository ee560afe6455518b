/*
 * Describes one home-page cell: its tip text and colours, its place in a grid, and whether the
 * user must log in.
 */
package com.hx100.chexiaoer.model;

public class HomeEntityVo extends BaseIndexVo {

    public int    subject_id;
    public String tips;
    public String tips_bg;
    public String tips_pos;
    public String cell_bg;
    public String deleted_at;
    public int    sort;
    public int    status;
    public String updated_at;
    public String created_at;

    /**
     * The four grid numbers are ints and fall back to 0 when absent, so a missing span reads as 0
     * rather than 1.
     */
    public int columnstart;
    public int columnspan;
    public int rowstart;
    public int rowspan;
    public int need_login;//1=需要登陆;

}
