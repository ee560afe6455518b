/* Stand-in for the AMap location SDK class com.amap.api.location.DPoint: a small working replacement written from this app's callers. */
package com.amap.api.location;

/**
 * A latitude/longitude pair used by {@link CoordinateConverter}.
 */
public class DPoint {
    private final double latitude;
    private final double longitude;

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
