/* Stand-in for the AMap location SDK class com.amap.api.location.CoordinateConverter: a small working replacement written from this app's callers. */
package com.amap.api.location;

import android.content.Context;

/**
 * Converts a point from another map's coordinate system to AMap's (GCJ-02).
 */
public class CoordinateConverter {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordType from;
    private DPoint point;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(DPoint point) {
        this.point = point;
        return this;
    }

    /**
     * Converts the point given to {@link #coord}.
     *
     * @throws Exception when the point or its coordinate system is missing
     */
    public DPoint convert() throws Exception {
        if (point == null || from == null) {
            throw new Exception("coord and from must be set before convert");
        }
        // BD-09 to GCJ-02: undo Baidu's offset and its small rotation
        double x = point.getLongitude() - 0.0065;
        double y = point.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new DPoint(z * Math.sin(theta), z * Math.cos(theta));
    }

    /**
     * Whether AMap has map data at the point, i.e. the point lies within China's bounds.
     */
    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return latitude >= 0.8293 && latitude <= 55.8271 && longitude >= 72.004 && longitude <= 137.8347;
    }

    /** Coordinate systems that can be converted from. */
    public enum CoordType {
        BAIDU
    }
}
