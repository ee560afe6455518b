/*
 * Holds the store list page: the shops, banners, the tag lists for sorting, category, area and
 * score filters, the brands, and a next value for paging.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class StoreIndexVo extends BaseVo {
    public List<StoreVo> shops;
    public List<BannerVo> banners;
    public List<TagVo> orders;
    public List<TagVo> categorytop;
    public List<TagVo> areas;
    public List<CategoryTagVo> category;
    public List<TagVo> scores;
    public BrandVo brands;
    public int next;
}
