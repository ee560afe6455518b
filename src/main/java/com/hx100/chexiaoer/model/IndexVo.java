/*
 * Adds a recommendation block, a Q&A block, banners and server items to a paged list of NewsVo.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class IndexVo extends ListVo<NewsVo> {
    public RecommendVo recommend;
    public QaVo qa;
    public List<BannerVo> banner;
    public List<ServerVo> server;
}
