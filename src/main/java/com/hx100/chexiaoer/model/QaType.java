package com.hx100.chexiaoer.model;

/**
 * A question category of the circle (问答分类): one tab, and one choice when asking.
 */
public class QaType extends BaseVo {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
