/* Stand-in for the AMap trace SDK class com.amap.api.trace.TraceLocation: a small working replacement written from this app's callers. */
package com.amap.api.trace;

/**
 * One recorded point of a trip for {@link LBSTraceClient}: position, speed (m/s), bearing
 * (degrees) and time (ms since the epoch).
 */
public class TraceLocation {
    private double latitude;
    private double longitude;
    private float speed;
    private float bearing;
    private long time;

    public TraceLocation(double latitude, double longitude, float speed, float bearing, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.bearing = bearing;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    public long getTime() {
        return time;
    }

    public TraceLocation copy() {
        return new TraceLocation(latitude, longitude, speed, bearing, time);
    }

    @Override
    public String toString() {
        return "TraceLocation{lat=" + latitude + ", lng=" + longitude + ", speed=" + speed
                + ", bearing=" + bearing + ", time=" + time + "}";
    }
}
