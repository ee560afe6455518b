/*
 * Holds two build-time flags, DEBUG and TESTING, both fixed to false.
 */
package com.hx100.chexiaoer.widget.imageselect.boxing.model;

/**
 * @Description: 构建时使用的缺省值
 */
public class BoxingBuilderConfig {

    public final static boolean DEBUG = false;
    public final static boolean TESTING = false;
}
