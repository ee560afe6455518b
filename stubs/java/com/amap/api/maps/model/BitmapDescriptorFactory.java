/* Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.BitmapDescriptorFactory: a small working replacement written from this app's callers. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Makes {@link BitmapDescriptor}s for marker icons.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
