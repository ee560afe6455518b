/*
 * Stores a latitude and longitude; null constructor arguments throw on unboxing.
 */
package com.talratra.navi.library.data;

public class PositionEvent {
    public double lat;
    public double lng;

    public PositionEvent(Double latit, Double longit) {
        lat = latit;
        lng = longit;
    }
}
