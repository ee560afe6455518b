/* Stand-in for the AMap navigation SDK class com.amap.api.navi.model.AMapNaviInfo: a small working replacement written from this app's callers. */
package com.amap.api.navi.model;

/**
 * Older form of the guidance update (see {@link NaviInfo}). The app only names it as a listener parameter, and the stand-in navigator never reports one.
 */
public class AMapNaviInfo {
}
