/* Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.MarkerOptions: a small working replacement written from this app's callers. */
package com.amap.api.maps.model;

/**
 * Describes a marker to add to the map: its position and icon. The setters chain.
 */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
