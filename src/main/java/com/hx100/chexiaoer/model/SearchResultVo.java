/*
 * Groups search hits into three lists: stores, news and Q&A entries.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

/**
 * 搜索结果
 */

public class SearchResultVo extends BaseVo {

    public List<StoreVo> store;
    public List<NewsVo> news;
    public List<CircleVo> qa;
}
