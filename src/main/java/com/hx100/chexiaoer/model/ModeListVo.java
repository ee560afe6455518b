/*
 * Holds one page of questions, each with an id, name, intro and content; next is an int used for
 * paging.
 */
package com.hx100.chexiaoer.model;

import java.util.ArrayList;

public class ModeListVo {
    public int next;
    public ArrayList<Questions> list;
    public static class Questions{
        public int id;
        public String name;
        public String intro;
        public String content;
    }
}
