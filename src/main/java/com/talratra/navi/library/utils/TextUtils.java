/*
 * Small string helpers: wrapping text in an HTML font colour tag, and writing a track point as one
 * comma-separated line.
 */
package com.talratra.navi.library.utils;

import com.amap.api.trace.TraceLocation;

public class TextUtils {
    public static String changeTextColor(String front, String change, String end, textColor color) {
        // For example ("a", "b", "c", red) gives "a<font color='#FF5B4F'>b</font>c".
        return front + "<font color='" + color.getColor() + "'>" + change + "</font>" + end;
    }


    public static String savelog(TraceLocation point) {
        StringBuffer tv_distance = new StringBuffer();
        // Produces latitude, longitude, bearing, speed, time, the five-field order that
        // DropLogUtil.Read parses.
        tv_distance.append(point.getLatitude() + "," + point.getLongitude() + "," + point.getBearing() + "," + point.getSpeed() + "," + point.getTime());
        return tv_distance.toString();
    }

    /**
     * Hex colour codes used by changeTextColor.
     */
    public enum textColor {
        blue("#3378FF"),
        red("#FF5B4F");
        private String color;

        textColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

}
