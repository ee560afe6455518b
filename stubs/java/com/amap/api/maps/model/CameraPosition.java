/* Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.CameraPosition: a small working replacement written from this app's callers. */
package com.amap.api.maps.model;

/**
 * Where the map camera looks: target point, zoom level, tilt and bearing in degrees.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
