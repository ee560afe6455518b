/*
 * Holds an integer next, a title, an advert image and a list of CommenProblemVo entries.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class CommenProblemEntityVo extends BaseVo {
    public int next;
    public String title;
    public String adv_img;
    public List<CommenProblemVo> lists;
}
