/*
 * Describes one service category and its subcategories, which follow the id and name shape shown
 * in the block comment. It has two levels, and each ListBean holds only an id and a name.
 */
package com.hx100.chexiaoer.model;

import java.util.ArrayList;

public class ServiceCenterVo {


    /**
     * list : [{"id":2,"name":"车务"},{"id":3,"name":"通行"},{"id":4,"name":"违章"},{"id":5,"name":"金融"},{"id":6,"name":"保险"},{"id":15,"name":"新车购买"}]
     * id : 1
     * name : 交通
     */

    public int id;
    public String name;
    /**
     * Holds only ListBean children, which have no list of their own, so the tree stops at this
     * second level.
     */
    public ArrayList<ListBean> list;

    public static class ListBean {

        /**
         * id : 2
         * name : 车务
         */

        public int id;
        public String name;

    }
}
