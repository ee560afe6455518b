/*
 * Holds the home-page template lists for each grid, advert and banner section. It has the same
 * shape as IndexV2Vo, but without the notice and adv lists.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

/**
 * 首页模板参数
 */
public class NewHomeVo extends BaseVo {

    public List<HomeEntityVo> phmc;//配件买查
    public List<HomeEntityVo> zdb;//众多保
    public List<HomeEntityVo> wkjq;//挖客集勤
    public List<HomeEntityVo> zsh;//智深行
    public List<HomeEntityVo> rbkh;//热闭卡呼
    public List<BannerVo> footer_adv;//头部活动广告
    public List<BannerVo> footer_pinpai;//头部品牌广告
    public List<ServerVo> server;
    public List<BannerVo> banner;
    public List<BannerVo> midlle_adv;//中间活动

}
