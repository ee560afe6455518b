/*
 * Describes a store in full: its logo, title, opening hours, distance, address, phone and
 * coordinates, along with its categories, brands, pictures, rating and type. It also carries the
 * service id and name used when an order refers to the store.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class StoreVo extends BaseVo {
    public int is_collection;
    public String logo;
    public String title;
    public String desc;
    public String business_hours;
    /**
     * Kept as a string, so it arrives already formatted and cannot be compared as a number without
     * parsing.
     */
    public String distance;
    public String address;
    public String mobile;
    public double longitude;
    public double latitude;
    public List<CategoryVo> category_list;
    /**
     * Both brand lists reuse the nested Brand type from CarIndexVo.
     */
    public List<CarIndexVo.Brand> brands;
    public List<CarIndexVo.Brand> brands_list;
    public List<String> pics;
    public int certified;
    public String icon;
    public String special_desc;
    public float rating_star;

    public String thumb;
    public String store_info;
    public int id;
    public int shop_type;

    //订单的服务信息
    public int serviceId;
    public String serviceName;
}
