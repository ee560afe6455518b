/* Stand-in for the AMap location SDK class com.amap.api.location.AMapLocationClientOption: a small working replacement written from this app's callers. */
package com.amap.api.location;

/**
 * How an {@link AMapLocationClient} reports: once or every interval. The mode, GPS-first, cache and
 * protocol settings are accepted; the stand-in has one position source, so they change nothing.
 */
public class AMapLocationClientOption {
    private long interval = 2000;
    private boolean onceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        return this;
    }

    /** Milliseconds between fixes; the SDK's floor of one second applies. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(1000, interval);
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    /** Positioning mode. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /** Protocol of the SDK's network requests. */
    public enum AMapLocationProtocol {
        HTTP
    }
}
