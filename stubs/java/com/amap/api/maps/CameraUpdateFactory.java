/* Stand-in for the AMap 3D map SDK class com.amap.api.maps.CameraUpdateFactory: a small working replacement written from this app's callers. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Makes {@link CameraUpdate}s.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
