/* Stand-in for the AMap navigation SDK class com.amap.api.navi.model.AMapNaviPath: a small working replacement written from this app's callers. */
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A planned route: its points from start to end.
 */
public class AMapNaviPath {
    private final List<NaviLatLng> coordList;

    public AMapNaviPath(List<NaviLatLng> coordList) {
        this.coordList = new ArrayList<>(coordList);
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }
}
