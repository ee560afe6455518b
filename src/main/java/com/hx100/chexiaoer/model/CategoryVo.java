/*
 * Extends TagVo with the list of StoreServiceVo services under this category.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class CategoryVo extends TagVo{
    public List<StoreServiceVo> services;
}
