/* Stand-in for the AMap navigation SDK class com.autonavi.tbt.TrafficFacilityInfo: a small working replacement written from this app's callers. */
package com.autonavi.tbt;

/**
 * A traffic facility (camera, speed bump) ahead on the route. The app only names it as a listener
 * parameter, and the stand-in navigator reports no facilities.
 */
public class TrafficFacilityInfo {
}
