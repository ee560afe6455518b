/*
 * Describes one series with a string id, title and first, plus an item list of CarIndexVo.Brand
 * entries.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class CarSeriesVo extends BaseVo {
    public String id;
    public String title;
    public String first;
    public List<CarIndexVo.Brand> item;
}
