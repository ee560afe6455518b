/*
 * Stand-in for GalleryPick's utilities (com.yancy.gallerypick.utils): a small working replacement
 * written from this app's callers. Not the library's code.
 */
package com.yancy.gallerypick.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtils {

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
