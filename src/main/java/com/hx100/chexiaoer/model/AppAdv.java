/*
 * Groups two advertisement lists, each holding a height, width, spacing and BaseIndexVo items.
 */
package com.hx100.chexiaoer.model;

import java.util.ArrayList;

public class AppAdv {
    public AdvList home_flzq;
    public AdvList sys_adv;

    /**
     * AdvList is an inner class rather than a static one, so each instance is tied to an enclosing
     * AppAdv.
     */
    public class AdvList {
        public int height;
        public int width;
        public int space;
        public ArrayList<BaseIndexVo> list;
    }
}
