/*
 * Owns one static location client and fans its fixes out to registered listeners. startGetLocation
 * destroys any earlier client and builds a new one with the current interval. Its listener caches
 * each fix with non-zero longitude in preferences and in lat, lng and sLocation, then calls every
 * listener in registration order. The listener list is separate from the client, so registrations
 * survive a restart. convertGCJ02ToBD09 is an independent coordinate conversion.
 */
package com.hx100.chexiaoer.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.hx100.chexiaoer.constants.CacheConstants;

import java.util.ArrayList;

public class LocationUtils {
    private static AMapLocationClient mlocationClient;
    public static AMapLocationClientOption mLocationOption = null;
    public static AMapLocation sLocation = null;
    /**
     * Interval in ms used by init; the overloads taking a time overwrite it for later calls as
     * well.
     */
    private static int timed = 2000;
    /**
     * Coordinates of the last accepted fix, 0,0 until one arrives.
     */
    private static double lat, lng;
    private static ArrayList<Locationlistenner> listennerlist;

    public static void init(Context context) {
        // Creates and configures a client without starting it; startGetLocation destroys any
        // earlier client before calling this.
        mlocationClient = new AMapLocationClient(context);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy).setInterval(timed);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    public static void init(Context context, int time) {
        timed = time;
        init(context);
    }

    public static boolean isInit() {
        if (mlocationClient == null) return false;
        else return true;
    }

    /*
     * 获取当前最后一次定位的位置
     * */
    public static LatLng getLocation() {

        // Returns 0,0 until a fix with non-zero longitude has been received.
        return new LatLng(lat, lng);
    }


    public static void startGetLocation(Context context, int time) {
        timed = time;
        startGetLocation(context);
    }

    public static void startGetLocation(Context context) {
        destroy();
        init(context);
        if (mlocationClient == null) return;
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null && aMapLocation.getLongitude() != 0) {
                    CacheUtil.getSpUtil().putString("longitude", String.valueOf(aMapLocation.getLongitude()));
                    CacheUtil.getSpUtil().putString("latitude", String.valueOf(aMapLocation.getLatitude()));
                    CacheUtil.getSpUtil().putString("city", String.valueOf(aMapLocation.getCity()));
                    CacheUtil.getSpUtil().putString("province", String.valueOf(aMapLocation.getProvince()));
                    CacheUtil.getSpUtil().putString(CacheConstants.DISTRICT, String.valueOf(aMapLocation.getDistrict()));
                    CacheUtil.getSpUtil().putString(CacheConstants.STREET, String.valueOf(aMapLocation.getStreet()));
                    CacheUtil.getSpUtil().putString(CacheConstants.COUNTRY, String.valueOf(aMapLocation.getCountry()));
                    lat = aMapLocation.getLatitude();
                    lng = aMapLocation.getLongitude();
                    sLocation = aMapLocation;
                    // Only fixes passing the longitude check reach listeners.
                    if (listennerlist != null)
                        for(Locationlistenner a:listennerlist)
                        a.onLocation(aMapLocation);
                }
            }
        });

        // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
        // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
        // 在定位结束后，在合适的生命周期调用onDestroy()方法
        // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
        //启动定位
        mlocationClient.startLocation();
    }

    public static void destroy() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Cleared even when already null, so isInit returns false afterwards.
        mlocationClient = null;
    }


    public interface Locationlistenner {
        public void onLocation(AMapLocation aMapLocation);
    }

    /***
     * 将高德坐标转换为百度坐标
     * @param gg_lat
     * @param gg_lon
     * @return
     */
    public static String convertGCJ02ToBD09(double gg_lat, double gg_lon) {
        double x_pi = 52.35987755982988;
        double x = gg_lon, y = gg_lat;
        // The point's radius and angle are each nudged by a small periodic term, turned back into
        // coordinates and shifted by fixed offsets.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        // Result is latitude first, comma-separated, unrounded.
        return bd_lat + "," + bd_lon;
    }

    public static void addListenner(Locationlistenner a) {
        if (listennerlist == null) listennerlist = new ArrayList<Locationlistenner>();
        // Duplicate registrations are ignored, so each listener is called once per fix.
        if (!listennerlist.contains(a)) listennerlist.add(a);
    }

    public static void removeListenner(Locationlistenner a) {
        if (listennerlist == null) return;
        if (listennerlist.contains(a)) listennerlist.remove(a);
    }
}
