package com.hx100.chexiaoer.utils;

import android.util.Log;

import com.hx100.chexiaoer.BuildConfig;

/**
 * App log through android.util.Log under one tag. Debug and info lines are written only in debug
 * builds; errors always. A null message is logged as "null" instead of failing.
 */
public class LogUtil {
    private static final String TAG = "chexiaoer";

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
