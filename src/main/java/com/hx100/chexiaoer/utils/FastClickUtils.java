package com.hx100.chexiaoer.utils;

import android.os.SystemClock;

/**
 * Guards against double taps that would open a screen or a dialog twice.
 */
public class FastClickUtils {
    /** Taps closer together than this count as one. */
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * true when this tap comes less than 500 ms after the last accepted one and should be ignored;
     * false accepts the tap and starts a new interval.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
