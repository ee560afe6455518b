/*
 * Runs a repeating high-accuracy location request and copies each usable fix into the shared
 * preference cache: coordinates, city, address, province, district, street and country.
 * initLocation must be called to create and start the client. The listener stops the client as
 * soon as a fix carries a non-empty city name. These cached latitude and longitude strings are
 * what FloatWindowServiceUtils.start reads.
 */
package com.hx100.chexiaoer.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hx100.chexiaoer.constants.CacheConstants;

public class GaodeUtil {

    private Context mContext;
    /**
     * Nothing in the class assigns these, so a null fix writes 0 to the cached coordinates.
     */
    private static double longitude = 0;
    private static double latitude = 0;
    public AMapLocationClient locationClient = null;

    public GaodeUtil(Context mContext) {
        this.mContext = mContext;
    }


    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            Log.e("TAG", "onLocationChanged: "+aMapLocation );
            // A fix with longitude exactly 0 leaves the cache untouched.
            if (aMapLocation != null && aMapLocation.getLongitude() != 0) {
                CacheUtil.getSpUtil().putString("longitude", String.valueOf(aMapLocation.getLongitude()));
                CacheUtil.getSpUtil().putString("latitude", String.valueOf(aMapLocation.getLatitude()));
                CacheUtil.getSpUtil().putString("city", String.valueOf(aMapLocation.getCity()));
                // Address is cached as the street followed by the area-of-interest name in
                // parentheses.
                CacheUtil.getSpUtil().putString("address", String.valueOf(aMapLocation.getStreet()+"("+aMapLocation.getAoiName()+")"));
                aMapLocation.getAddress();
                CacheUtil.getSpUtil().putString("province", String.valueOf(aMapLocation.getProvince()));
                CacheUtil.getSpUtil().putString(CacheConstants.DISTRICT, String.valueOf(aMapLocation.getDistrict()));
                CacheUtil.getSpUtil().putString(CacheConstants.STREET, String.valueOf(aMapLocation.getStreet()));
                CacheUtil.getSpUtil().putString(CacheConstants.COUNTRY, String.valueOf(aMapLocation.getCountry()));

                // Without a city name the client keeps requesting every 5 seconds until a fix
                // supplies one.
                if (!android.text.TextUtils.isEmpty(aMapLocation.getCity())) {
                    locationClient.stopLocation();//停止定位
                    LogUtil.i("gaode===123", "stop");
                } else {
                    LogUtil.i("gaode===123", "城市名称获取失败");
                }
            } else if (aMapLocation == null) {
                // A null fix writes zero coordinates and a fixed default city.
                CacheUtil.getSpUtil().putString("longitude", longitude + "");
                CacheUtil.getSpUtil().putString("latitude", latitude + "");
                CacheUtil.getSpUtil().putString("city", "重庆");
            }
        }
    };

    /**
     * 初始化定位
     */
    public void initLocation() {
        Log.e("TAG", "initLocation: " );
        //初始化client
        locationClient = new AMapLocationClient(mContext.getApplicationContext());
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(true);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        // Delay in milliseconds between repeated requests.
        mOption.setInterval(5000);

        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP

        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

}
