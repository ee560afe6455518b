/*
 * Describes one service offered by a store, with its id, name, number sold, image, price and
 * description.
 */
package com.hx100.chexiaoer.model;

public class StoreServiceVo extends BaseVo {
    /**
     * 服务编号
     */
    public int id;
    /**
     * 服务名称
     */
    public String name;
    /**
     * 售卖量
     */
    public int sold;
    /**
     * 图片
     */
    public String img;
    /**
     * 价格
     */
    public double price;
    /**
     * 描述信息
     */
    public String desc;
}
