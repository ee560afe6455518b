/* Stand-in for the AMap location SDK class com.amap.api.location.AMapLocationClient (a positioning
 * service and device that can't run here): a small working replacement written from this app's callers. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports the device position to its listener, once or every interval, on the thread that started it.
 * The position is the one a test set with {@link #setTestPosition}, else the one the Java system
 * properties {@code chexiaoer.lat} and {@code chexiaoer.lng} give. The address parts come from
 * {@code chexiaoer.country}, {@code .province}, {@code .city}, {@code .district}, {@code .street},
 * {@code .aoi} and {@code .address} (empty when unset). With no position the fix carries error code
 * 13, as the SDK reports on a device with no GPS, Wi-Fi or cell fix.
 */
public class AMapLocationClient {
    /** The SDK's code for "no GPS, Wi-Fi or cell information to locate with". */
    private static final int ERROR_NO_FIX = 13;

    private static volatile double[] testPosition;

    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private Handler handler;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(currentFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** Sets the position every client reports from now on (overrides the system properties). */
    public static void setTestPosition(double latitude, double longitude) {
        testPosition = new double[]{latitude, longitude};
    }

    /** Drops the position a test set; the system properties apply again. */
    public static void clearTestPosition() {
        testPosition = null;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Reports the first fix at once (posted), then every interval unless the option says once. */
    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        if (handler != null) {
            handler.removeCallbacks(report);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Builds a fix from the test position or the settings, or an error fix when there is none. */
    private static AMapLocation currentFix() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        double[] position = testPosition;
        if (position == null) {
            String lat = System.getProperty("chexiaoer.lat");
            String lng = System.getProperty("chexiaoer.lng");
            if (lat != null && lng != null) {
                position = new double[]{Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim())};
            }
        }
        if (position == null) {
            location.setError(ERROR_NO_FIX, "定位失败，没有可用的GPS、WIFI或基站信息");
            return location;
        }
        location.setLatitude(position[0]);
        location.setLongitude(position[1]);
        location.setAccuracy(30);
        location.setAddressParts(setting("country"), setting("province"), setting("city"),
                setting("district"), setting("street"), setting("aoi"), setting("address"));
        return location;
    }

    private static String setting(String name) {
        return System.getProperty("chexiaoer." + name, "");
    }
}
