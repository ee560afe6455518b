/* Stand-in for the AMap trace SDK class com.amap.api.trace.LBSTraceClient (an online trace-correction
 * service that can't run here): a small working replacement written from this app's callers. */
package com.amap.api.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Corrects a recorded trip. Without the road-matching service the corrected line is the given points
 * themselves, with repeats of one place dropped; the listener hears the answer on the main thread.
 */
public class LBSTraceClient {
    /** Below this many metres between two points the trip counts as standing still. */
    private static final float STILL_METRES = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LBSTraceClient(Context context) {
    }

    /**
     * Answers {@code onFinished(lineID, points, distance, waitingTime)}, or {@code onRequestFailed}
     * for an empty list. The points are read now, so the caller may change its list afterwards.
     *
     * @param type the coordinate system of the points (1 = AMap's own); no conversion is done
     */
    public void queryProcessedTrace(final int lineID, List<TraceLocation> locations, int type,
                                    final TraceListener listener) {
        if (locations == null || locations.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestFailed(lineID, "轨迹点为空");
                }
            });
            return;
        }
        final List<LatLng> line = new ArrayList<>();
        float distance = 0;
        long waitingMs = 0;
        TraceLocation previous = null;
        for (TraceLocation location : locations) {
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            if (previous == null) {
                line.add(point);
            } else {
                float step = AMapUtils.calculateLineDistance(line.get(line.size() - 1), point);
                if (step < STILL_METRES && location.getTime() > previous.getTime()) {
                    waitingMs += location.getTime() - previous.getTime();
                }
                if (!point.equals(line.get(line.size() - 1))) {
                    line.add(point);
                    distance += step;
                }
            }
            previous = location;
        }
        final int metres = Math.round(distance);
        final int waitingSeconds = (int) (waitingMs / 1000);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinished(lineID, line, metres, waitingSeconds);
            }
        });
    }
}
