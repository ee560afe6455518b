package com.hx100.chexiaoer.utils;

import android.os.Build;

/**
 * Facts about the phone the app runs on.
 */
public class DeviceUtils {
    /** The brand the maker gives the device, e.g. "Xiaomi" or "HUAWEI". */
    public static String getDeviceBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }
}
