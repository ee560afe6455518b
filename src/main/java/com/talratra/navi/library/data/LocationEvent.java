/*
 * Wraps a list of LatLng points, storing the caller's list reference itself.
 */
package com.talratra.navi.library.data;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class LocationEvent {
    public List<LatLng> list;

    public LocationEvent(List<LatLng> list) {
        this.list = list;
    }
}
