/*
 * Adds description, tips and body text to a BaseIndexVo item; the inherited toString still prints
 * only the base fields.
 */
package com.hx100.chexiaoer.model;

public class CommenProblemVo extends BaseIndexVo {
    public String desc;
    public String tips;
    public String body;
}
