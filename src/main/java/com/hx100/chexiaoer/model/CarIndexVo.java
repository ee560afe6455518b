/*
 * Groups car brands under one index letter. Each nested Brand holds a string id, title, logo,
 * first, series and icon, and BrandVo and CarSeriesVo reuse the same Brand type.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class CarIndexVo extends BaseVo {
    public String letter;
    public List<Brand> brands;

    public static class Brand extends BaseVo {
        public String id;
        public String title;
        public String logo;
        public String first;
        public String series;
        public String icon;
    }
}
