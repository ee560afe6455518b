/* Stand-in for the AMap navigation SDK class com.amap.api.navi.model.AMapNaviCross: a small working replacement written from this app's callers. */
package com.amap.api.navi.model;

import android.graphics.Bitmap;

/**
 * An enlarged picture of a junction ahead. The stand-in navigator has no junction pictures, so it
 * never reports one.
 */
public class AMapNaviCross {
    private final Bitmap bitmap;

    public AMapNaviCross(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
