/* Stand-in for the AMap trace SDK interface com.amap.api.trace.TraceListener: a small working replacement written from this app's callers. */
package com.amap.api.trace;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * Receives the answer of {@link LBSTraceClient#queryProcessedTrace}.
 */
public interface TraceListener {
    void onRequestFailed(int lineID, String errorInfo);

    void onTraceProcessing(int lineID, int index, List<LatLng> segments);

    /**
     * @param distance    length of the corrected line in metres
     * @param waitingTime seconds spent standing still
     */
    void onFinished(int lineID, List<LatLng> linePoints, int distance, int waitingTime);
}
