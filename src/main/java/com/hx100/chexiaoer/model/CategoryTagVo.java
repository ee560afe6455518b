/*
 * Extends TagVo with a nested list of TagVo services, so tags can form a two-level tree.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class CategoryTagVo extends TagVo{
    public List<TagVo> services;
}
