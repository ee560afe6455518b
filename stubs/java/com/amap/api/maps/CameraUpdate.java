/* Stand-in for the AMap 3D map SDK class com.amap.api.maps.CameraUpdate: a small working replacement written from this app's callers. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * A camera move for {@link AMap#moveCamera}; made by {@link CameraUpdateFactory}.
 */
public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
