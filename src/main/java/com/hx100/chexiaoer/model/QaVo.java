/*
 * Holds a list of CircleVo Q&A entries and one advert.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class QaVo extends BaseIndexVo {
    public List<CircleVo> list;
    public AdVo ad;
}
