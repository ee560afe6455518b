package com.talratra.navi.library.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.trace.TraceLocation;

import java.util.List;

/**
 * Helpers for the trace-correction buffers: turning a location fix into a trace point and telling
 * whether a point is already buffered.
 */
public class NaviUtils {

    /**
     * True when the list already holds a point at the same place (same latitude and longitude), so
     * a repeated fix, e.g. while standing still, is not buffered twice.
     */
    public boolean hasMessige(List<TraceLocation> list, TraceLocation location) {
        if (list == null || location == null) {
            return false;
        }
        for (TraceLocation item : list) {
            if (item.getLatitude() == location.getLatitude() && item.getLongitude() == location.getLongitude()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 定位点转换为纠偏点: position, speed (m/s), bearing and time (ms) of the fix.
     */
    public static TraceLocation parseTraceLocation(AMapLocation location) {
        return new TraceLocation(location.getLatitude(), location.getLongitude(), location.getSpeed(),
                location.getBearing(), location.getTime());
    }
}
