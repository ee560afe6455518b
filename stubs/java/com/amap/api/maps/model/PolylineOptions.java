/* Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.PolylineOptions: a small working replacement written from this app's callers. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a line to draw on the map: its points, width, colour and dash style. The setters chain.
 */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10;
    private int color = 0xff000000;
    private boolean dotted;

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng latLng : latLngs) {
            points.add(latLng);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions setDottedLine(boolean dotted) {
        this.dotted = dotted;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}
