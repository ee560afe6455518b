/*
 * Formats route distance, remaining seconds and clock times into Chinese display strings.
 */
package com.talratra.navi.library.utils;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

public class DistanceTimeUtils {
    /**
     * 计算预计到达时间的距离
     *
     * @param rice 距离米
     * @return 字符串
     */
    public static String caluaDistance(int rice) {
        String info = "";
        // Only distances strictly above 1000 m switch to kilometres, so 1000 shows as "1000米".
        if (rice > 1000) {
            double km = rice * 0.001;
            BigDecimal b = new BigDecimal(km);
            // Rounds half up to two decimals, e.g. 1234 m gives 1.234, then "1.23公里"; 1500 gives
            // "1.5", because the double drops trailing zeros.
            double m = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            info = m + "公里";
        } else {
            info = rice + "米";
        }
        return info;
    }

    /**
     * 将时间转换成小时分钟
     *
     * @param time 秒数
     * @return 字符串
     */
    public static String secToTime(int time) {
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        // Seconds are computed but never shown.
        int second = time % 60;
        String hourStr = "";
        if (hour != 0) {
            hourStr = hour + "小时";
        }
        String minuteStr;
        if (minute != 0) {
            minuteStr = minute + "分钟";
        } else {
            // A zero minute part is shown as one minute, so 30 seconds gives "1分钟" and 3725
            // seconds gives "1小时2分钟".
            minuteStr = "1分钟";
        }
        return hourStr + minuteStr;
    }

    @SuppressLint("SimpleDateFormat")
    public static String millis2String(long timeStamp) {
        // 24-hour hour:minute in the device's default time zone, e.g. a timestamp at 14:05 local
        // time gives "14:05".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String t = format.format(timeStamp);
        return t;
    }

}
