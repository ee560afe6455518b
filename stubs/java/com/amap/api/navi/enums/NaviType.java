/* Stand-in for the AMap navigation SDK class com.amap.api.navi.enums.NaviType: a small working replacement written from this app's callers. */
package com.amap.api.navi.enums;

/**
 * Guidance modes for {@code AMapNavi.startNavi}.
 */
public final class NaviType {
    /** Follows the device's real position. */
    public static final int GPS = 1;
    /** Drives the route by simulation at the emulator speed. */
    public static final int EMULATOR = 2;

    private NaviType() {
    }
}
