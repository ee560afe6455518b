/*
 * Describes the home page again, but wraps each section in an object built on BaseIndexVo that
 * holds its own list. A section can then carry BaseIndexVo's fields beside its entries. There are
 * three wrapper kinds, for banners, grid entries and server items.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

/**
 * 首页参数，去掉ListVo的包装
 */
public class IndexV3Vo extends BaseVo {

    public BannerContentVo notice;//公告
    public HomeEntityContentVo phmc;//配件买查
    public HomeEntityContentVo zdb;//众多保
    public HomeEntityContentVo wkjq;//挖客集勤
    public HomeEntityContentVo wkjy;//挖客借语
    public HomeEntityContentVo zsh;//智深行
    public HomeEntityContentVo rbkh;//热闭卡呼
    public BannerContentVo adv;//广告
    public BannerContentVo footer_adv;//头部活动广告
    public BannerContentVo footer_pinpai;//头部品牌广告
    public ServerContentVo server;//车宝贝云平台菜单
    public BannerContentVo banner;//首页banner
    public BannerContentVo midlle_adv;//中间活动

    /**
     * This wrapper is static, so it can be created on its own without an IndexV3Vo.
     */
    public static class BannerContentVo extends BaseIndexVo {
        public List<BannerVo> list;
    }

    /**
     * This wrapper is a non-static inner class, so every instance holds a reference to an
     * enclosing IndexV3Vo and cannot be created with new outside one.
     */
    public class HomeEntityContentVo extends BaseIndexVo {
        public List<HomeEntityVo> list;
    }

    /**
     * Also non-static, so it has the same need for an enclosing IndexV3Vo as HomeEntityContentVo.
     */
    public class ServerContentVo extends BaseIndexVo {
        public List<ServerVo> list;
    }
}
