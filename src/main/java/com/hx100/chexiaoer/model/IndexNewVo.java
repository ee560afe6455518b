/*
 * Describes a home-page section with a title, image, type and sort order. It holds a flat list of
 * advert items and a two-level list of items, where each inner list is one group of Ttems.
 */
package com.hx100.chexiaoer.model;

import java.util.ArrayList;

public class IndexNewVo extends BaseVo {
    public String title;
    public String image;
    public int type;
    public int sort;
    public ArrayList<Ttems> advs;
    public ArrayList<ArrayList<Ttems>> items;

    /**
     * A single tappable entry, with links for each platform, a thumbnail and a need_userinfo flag.
     */
    public static class Ttems{
        public int id;
        public int type;
        public int sort;
        public String ios;
        public String android;
        public String extend;
        public String title;
        public String thumb;
        public String link;
        public int need_userinfo;//是否跟换链接内容获取资料 1=>是;0=>否
    }
}
