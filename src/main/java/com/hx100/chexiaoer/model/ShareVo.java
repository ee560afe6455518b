/*
 * Holds a collected flag and the image, title, description and link used for sharing.
 */
package com.hx100.chexiaoer.model;

public class ShareVo extends BaseVo {
    public String collected;
    public String share_img;
    public String share_title;
    public String share_desc;
    public String share_link;
}
