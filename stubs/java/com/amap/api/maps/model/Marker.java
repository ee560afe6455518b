/* Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.Marker: a small working replacement written from this app's callers. */
package com.amap.api.maps.model;

import java.util.Collection;

/**
 * A marker placed on a map by {@code AMap.addMarker}; it keeps the options it was made from.
 */
public final class Marker {
    private final MarkerOptions options;
    private final Collection<Marker> owner;

    /**
     * @param owner the map's marker list, which {@link #remove()} takes this marker out of
     */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.options = options;
        this.owner = owner;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    /** Takes the marker off its map. */
    public void remove() {
        owner.remove(this);
    }
}
