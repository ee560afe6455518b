/*
 * Converts a point from the converter's BAIDU coordinate type to AMap coordinates, and checks
 * whether AMap has data for a point.
 */
package com.hx100.chexiaoer.utils;

import android.content.Context;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;

public class AMapConverterUtils {

    /**
     * 百度转高德
     * @param context
     * @param latitude
     * @param longitude
     * @return
     */
    public static DPoint convert(Context context, double latitude, double longitude) {
        DPoint desDPoint = null;

        // Any exception from building or converting is swallowed, so convert returns null on
        // failure and callers must check for it.
        try {
            DPoint sourceDPoint = new DPoint(latitude, longitude);
            CoordinateConverter converter = new CoordinateConverter(context);
            converter.from(CoordinateConverter.CoordType.BAIDU);
            converter.coord(sourceDPoint);
            desDPoint = converter.convert();
        } catch (Exception e) {

        }

        return desDPoint;
    }

    /**
     * 判断如果经纬度只在中国的适用
     * @param context
     * @param latitude
     * @param longitude
     * @return
     */
    private boolean checkIsAvaliable(Context context, double latitude, double longitude) {
        boolean isAvaliable = false;

        // The result comes straight from the library's isAMapDataAvailable for this latitude and
        // longitude.
        isAvaliable = CoordinateConverter.isAMapDataAvailable(latitude, longitude);

        return isAvaliable;
    }
}
