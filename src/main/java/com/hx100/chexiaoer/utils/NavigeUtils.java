/*
 * Formats distances from the last known fix, durations and elapsed seconds as display strings.
 */
package com.hx100.chexiaoer.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.text.DecimalFormat;
import java.util.Date;

public class NavigeUtils {
    private static DecimalFormat df = new DecimalFormat("#.00");

    /**
     * Parameters are longitude then latitude, as strings.
     */
    public static String getDestance(String lng, String lat) {
        LatLng now = LocationUtils.getLocation();
        LatLng nn = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        // Straight-line metres from LocationUtils' last fix; e.g. 1534.7 gives "1.53千米" and 850.6
        // gives "850米", truncated.
        float distance = AMapUtils.calculateLineDistance(now, nn);
        if (distance > 1000) {
            float mm = distance / 1000;
            return df.format(mm) + "千米";
        } else {
            return (int) distance + "米";
        }
    }

    public static String f(double a) {
        return df.format(a);
    }

    public static String getTimeStoH(int time_s) {
        String str_time_big = "";
        int hh = 0;
        int mm = 0;

        // e.g. 3725 s: 3725/3600 = 1 hour, 125/60 = 2 minutes, giving "1小时2分".
        if (time_s < 60) {
            //时间小于1分钟
            str_time_big = "<1" + "分钟";
        } else {
            if (time_s < 3600) {
                //时间大于1分钟小于1小时，以分钟为单位
                mm = time_s / 60;
                str_time_big = mm + "分钟";
            } else {
                //时间大于等于1小时
                hh = time_s / 3600;
                mm = time_s % 3600 / 60;
                str_time_big = hh + "小时" + mm + "分";
            }
        }
        return str_time_big;
    }

    /**
     * Seconds elapsed since arr_time in epoch seconds; negative when arr_time lies in the future.
     */
    public static int getLateTime(long arr_time) {
        Date date = new Date();
        long nowtime = date.getTime() / 1000;
        return (int) (nowtime - arr_time);

    }

}
