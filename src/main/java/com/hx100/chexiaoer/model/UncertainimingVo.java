/*
 * Data holder for a titled item with a state, a show count, a switch time and a list of content
 * entries. Each entry carries platform values, a link, a picture, a title and jump settings.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class UncertainimingVo extends BaseVo{


    /**
     * id : 2
     * title : 测试前车迪
     * state : 1
     * show_times : 1
     */
    public int id;
    public String title;
    public int state;
    public int show_times;
    public int switch_time;
    public List<Content> content;

    /**
     * An inner class, not a static one, so every Content instance is tied to an enclosing
     * UncertainimingVo.
     */
    public class Content{

        /**
         * android : 2
         * ios : 2
         * url : -
         * title : 测试汇战
         * extend : 测试
         * show_state : 1
         * jump_type : 2
         * need_userinfo : 1
         */

        public String android;
        public String url;
        public String pic;
        public String title;
        public String extend;
        public int show_state;
        public int jump_type;
        public int need_userinfo;
    }


}
