/*
 * Builds AMap navigation points from latitude and longitude, and converts Baidu coordinates into
 * AMap ones through the location SDK's CoordinateConverter.
 */
package com.talratra.navi.library.utils;

import android.content.Context;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.navi.model.NaviLatLng;

public class CoordinatesUtils {
    /**
     * 根据经纬度获取导航坐标点
     *
     * @param context
     * @param lat     纬度
     * @param lon     经度
     * @return
     */

    public static NaviLatLng getPosition(Context context, Double lat, Double lon) {
        // The point is only wrapped, not converted, and the context is not used; a null lat or lon
        // fails when unboxed.
        DPoint dPoint = new DPoint(lat, lon);
        return new NaviLatLng(dPoint.getLatitude(), dPoint.getLongitude());
    }

    /**
     * 高德坐标转换
     *
     * @param lat 纬度
     * @param lon 经度
     */

    public static DPoint convert(Context context, double lat, double lon) {
        // Stays null if any step throws, so callers must check for null before using the result.
        DPoint desDPoint = null;
        try {
            DPoint sourceDPoint = new DPoint(lat, lon);
            CoordinateConverter converter = new CoordinateConverter(context);
            // 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.BAIDU);
            // sourceDPoint 需要转换的坐标点 DPoint类型
            converter.coord(sourceDPoint);
            // 执行转换操作
            desDPoint = converter.convert();
        } catch (Exception e) {
            return desDPoint;
        }
        return desDPoint;
    }
}
