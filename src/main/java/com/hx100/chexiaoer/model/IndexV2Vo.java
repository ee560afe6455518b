/*
 * Collects the home-page blocks into separate lists, one for each section key. The banner-style
 * sections use BannerVo, the grid sections use HomeEntityVo, and server uses ServerVo.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

/**
 * Description:首页参数
 */
public class IndexV2Vo extends BaseVo {

    public List<BannerVo> notice;//公告
    public List<HomeEntityVo> phmc;//配件买查
    public List<HomeEntityVo> zdb;//众多保
    public List<HomeEntityVo> wkjq;//挖客集勤
    public List<HomeEntityVo> zsh;//智深行
    public List<HomeEntityVo> rbkh;//热闭卡呼
    public List<BannerVo> adv;//广告
    public List<BannerVo> footer_adv;//头部活动广告
    public List<BannerVo> footer_pinpai;//头部品牌广告
    /**
     * This is the only list here typed as ServerVo, so server menu items are read differently from
     * the banner and grid entries.
     */
    public List<ServerVo> server;
    public List<BannerVo> banner;
    public List<BannerVo> midlle_adv;//中间活动

}
