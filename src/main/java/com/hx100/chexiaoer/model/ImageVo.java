/*
 * Refers to an image by id and path, and records its position through index.
 */
package com.hx100.chexiaoer.model;

public class ImageVo extends BaseVo {

    public String id;
    public String path;
    public int index;

}
