/* Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.Polyline: a small working replacement written from this app's callers. */
package com.amap.api.maps.model;

import java.util.Collection;

/**
 * A line drawn on a map by {@code AMap.addPolyline}.
 */
public final class Polyline {
    private final PolylineOptions options;
    private final Collection<Polyline> owner;

    /**
     * @param owner the map's line list, which {@link #remove()} takes this line out of
     */
    public Polyline(PolylineOptions options, Collection<Polyline> owner) {
        this.options = options;
        this.owner = owner;
    }

    /** Takes the line off its map. */
    public void remove() {
        owner.remove(this);
    }
}
