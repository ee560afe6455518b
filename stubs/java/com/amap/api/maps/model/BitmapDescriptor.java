/* Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.BitmapDescriptor: a small working replacement written from this app's callers. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * An image for a marker icon; made by {@link BitmapDescriptorFactory}.
 */
public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
