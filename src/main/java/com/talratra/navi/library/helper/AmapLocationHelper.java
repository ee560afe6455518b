package com.talratra.navi.library.helper;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 单次定位: asks the location client for one fix and hands it to the listener.
 */
public class AmapLocationHelper {

    /**
     * Starts a one-shot, high-accuracy fix. The client is released when the fix arrives; a fix
     * with an error code other than 0 goes to {@link OnLocationGetListener#onLocationGetFail}.
     */
    public static void startSingleLocate(Context context, final OnLocationGetListener listener) {
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                client.onDestroy();
                if (listener == null) {
                    return;
                }
                if (location != null && location.getErrorCode() == 0) {
                    listener.onLocationGetSuccess(location);
                } else {
                    listener.onLocationGetFail(location);
                }
            }
        });
        client.startLocation();
    }

    public interface OnLocationGetListener {
        void onLocationGetSuccess(AMapLocation loc);

        void onLocationGetFail(AMapLocation loc);
    }
}
