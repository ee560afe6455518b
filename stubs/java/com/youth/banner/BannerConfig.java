/*
 * Stand-in for the youth Banner library (com.youth.banner): a small working replacement written
 * from this app's callers. Not the library's code.
 */
package com.youth.banner;

/**
 * Values for {@link Banner#setBannerStyle} and {@link Banner#setIndicatorGravity}.
 */
public final class BannerConfig {

    /** Banner style: pages only. */
    public static final int NOT_INDICATOR = 0;
    /** Banner style: pages with a row of dots. */
    public static final int CIRCLE_INDICATOR = 1;

    /** Indicator gravity: dots at the bottom centre. */
    public static final int CENTER = 6;

    private BannerConfig() {
    }
}
