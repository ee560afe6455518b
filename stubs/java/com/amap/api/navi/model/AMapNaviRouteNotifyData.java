/* Stand-in for the AMap navigation SDK class com.amap.api.navi.model.AMapNaviRouteNotifyData: a small working replacement written from this app's callers. */
package com.amap.api.navi.model;

/**
 * A notice about the route (closure, changed conditions). The app only names it as a listener parameter, and the stand-in navigator never reports one.
 */
public class AMapNaviRouteNotifyData {
}
