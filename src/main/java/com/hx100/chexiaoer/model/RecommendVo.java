/*
 * Holds an advert and a list of recommended items, each of which has a store type.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class RecommendVo extends BaseVo {
    public AdVo ad;
    public List<ItemVo> list;

    public static class ItemVo extends BaseIndexVo {
        public String store_type;
    }
}
