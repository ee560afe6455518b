/* Stand-in for the AMap navigation SDK class com.amap.api.navi.model.AMapNaviLocation: a small working replacement written from this app's callers. */
package com.amap.api.navi.model;

/**
 * The vehicle's position during guidance.
 */
public class AMapNaviLocation {
    private final NaviLatLng coord;

    public AMapNaviLocation(NaviLatLng coord) {
        this.coord = coord;
    }

    public NaviLatLng getCoord() {
        return coord;
    }
}
