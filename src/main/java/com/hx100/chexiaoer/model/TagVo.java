/*
 * Plain data holder for a tag: ids, a name, a value and a trade code.
 */
package com.hx100.chexiaoer.model;

public class TagVo extends BaseVo {
    public int id;
    public String name;
    public String value;
    public String tradeCode;
    public int tag_id;
}
