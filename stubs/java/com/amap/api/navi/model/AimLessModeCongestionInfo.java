/* Stand-in for the AMap navigation SDK class com.amap.api.navi.model.AimLessModeCongestionInfo: a small working replacement written from this app's callers. */
package com.amap.api.navi.model;

/**
 * Congestion met while driving without a route. The app only names it as a listener parameter, and the stand-in navigator never reports one.
 */
public class AimLessModeCongestionInfo {
}
