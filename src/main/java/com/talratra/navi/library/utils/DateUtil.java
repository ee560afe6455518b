package com.talratra.navi.library.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day stamps as eight digits (yyyyMMdd), which DropLogUtil uses to name log files and compares as
 * integers to find expired ones.
 */
public class DateUtil {
    private static final String PATTERN = "yyyyMMdd";

    /** Today, e.g. "20240131". */
    public static String getdate() {
        return getAssignDate(0);
    }

    /** The day that lies day days from today (negative for the past), as yyyyMMdd. */
    public static String getAssignDate(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat(PATTERN, Locale.US).format(calendar.getTime());
    }
}
