/* Stand-in for the AMap navigation SDK class com.amap.api.navi.model.NaviLatLng: a small working replacement written from this app's callers. */
package com.amap.api.navi.model;

/**
 * A point for route planning, in degrees.
 */
public class NaviLatLng {
    private final double latitude;
    private final double longitude;

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "NaviLatLng [latitude=" + latitude + ", longitude=" + longitude + "]";
    }
}
