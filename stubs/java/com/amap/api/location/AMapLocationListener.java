/* Stand-in for the AMap location SDK interface com.amap.api.location.AMapLocationListener: a small working replacement written from this app's callers. */
package com.amap.api.location;

/**
 * Receives the fixes of an {@link AMapLocationClient}, on the thread that started it.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
