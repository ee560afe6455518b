/* Stand-in for the AMap navigation SDK class com.amap.api.navi.model.AMapCalcRouteResult: a small working replacement written from this app's callers. */
package com.amap.api.navi.model;

/**
 * The outcome of a route planning request: an error code (0 on success) and the ids of the planned
 * routes.
 */
public class AMapCalcRouteResult {
    private final int errorCode;
    private final int[] routeIds;

    public AMapCalcRouteResult(int errorCode, int[] routeIds) {
        this.errorCode = errorCode;
        this.routeIds = routeIds;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int[] getRouteid() {
        return routeIds;
    }
}
