/*
 * Holds an invoice heading: its name, tax number, type and creation time.
 */
package com.hx100.chexiaoer.model;

public class InvoiceVo extends BaseVo {

    public int id;
    public String title;//发生方名称
    public String tax_no;//税号
    public int type;
    public String created_at;

}
