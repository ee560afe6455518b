/*
 * Streams the device's position for one order to a server as numbered batches. start records the
 * order id, clearing the stored counter and queue when the id changes. It then queues the cached
 * position as the first batch, tries an upload and subscribes to LocationUtils fixes. Each fix
 * joins a small rolling window that, once it holds six points, goes to TraceUtils, whose corrected
 * points are filtered by check and queued. Batches wait in a DataBaseOpertor table keyed by serial
 * number; a successful reply deletes the batch and pushes totals to the view. All state is static,
 * so the constructor must set context and view before start.
 */
package com.hx100.chexiaoer.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.trace.TraceLocation;
import com.arcsoft.arcfacedemo.util.SharedPreferencesHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CharterVo;
import com.hx100.chexiaoer.model.DataBaseVo;
import com.hx100.chexiaoer.mvp.FloatWindowServiceMode;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.talratra.navi.library.utils.NaviUtils;
import com.talratra.navi.library.utils.map.TraceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FloatWindowServiceUtils {
    /**
     * Points returned by the previous check call; the next call drops any point equal to one of
     * these, so consecutive batches share no coordinates.
     */
    private static List<LatLng> lasttime = null;

    public static final String LOCATION_NUMBER = "LOCATION_NUMBER";
    public static final String ORDER_ID = "ORDER_ID";
    /**
     * Fix interval in milliseconds handed to LocationUtils, here 10 000 ms.
     */
    public static final int INTERVAL = 10 * 1000;

    static String TAG = "CharterUtils";
    public static Context context;

    /**
     * Makes startLocation set up the listener and TraceUtils once; stopLocation resets it.
     */
    private static boolean hasStart = false;
    /**
     * Rolling window of raw fixes fed to trace correction; after each correction it is reset to
     * just the corrected last point.
     */
    private static List<TraceLocation> mTracelocationlist = new ArrayList<TraceLocation>();
    private static NaviUtils naviUtils = new NaviUtils();
    private static DataBaseOpertor dataBaseOpertor;
    private static FloatWindowServiceMode view;
    private static String orderid;
    /**
     * Newest fix sent for correction; onFinish moves it onto the final corrected point and seeds
     * the window with a copy.
     */
    private static TraceLocation last;

    /**
     * Writes the static context and view, so the most recently constructed instance's values serve
     * every static path.
     */
    public FloatWindowServiceUtils(Context TContext, FloatWindowServiceMode view) {
        this.context = TContext;
        this.view = view;
    }


    public static void startLocation() throws Exception {
        if (!hasStart) {
            //开始定位

            if (!LocationUtils.isInit())
                LocationUtils.startGetLocation(context, INTERVAL);
            LocationUtils.addListenner(locationlistenner);
            //开始纠偏
            if (traceUtils == null) {
                traceUtils = new TraceUtils(context);
                traceUtils.setListenner(listenner);
            }
            hasStart = true;
        }
    }


    private static LocationUtils.Locationlistenner locationlistenner = new LocationUtils.Locationlistenner() {

        @Override
        public void onLocation(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                Log.e(TAG, "onLocation: mTracelocationlist.size()=" + mTracelocationlist.size());
                TraceLocation mtrancelocation = NaviUtils.parseTraceLocation(aMapLocation);
                //数组长度控制
                if (mTracelocationlist.size() > 6) {
                    mTracelocationlist.remove(3);
                }
                // A fix for which hasMessige returns true is discarded and triggers no upload.
                if (naviUtils.hasMessige(mTracelocationlist, mtrancelocation)) return;
                mTracelocationlist.add(mtrancelocation);

                Log.e(TAG, "onLocation: mTracelocationlist.size()=" + mTracelocationlist.size());
                // Correction runs on every accepted fix once six or more are held.
                if (mTracelocationlist.size() >= 6) {
                    last = mTracelocationlist.get(mTracelocationlist.size() - 1);
                    traceUtils.start(mTracelocationlist, mTracelocationlist.size());
                }
                // Each accepted fix retries one queued batch, so the queue drains at most one
                // batch per fix.
                sendMessige();
            }
        }
    };


    /**
     * Destroys the shared client for every LocationUtils user, not just this listener, and empties
     * the window.
     */
    private void stopLocation() {
        LocationUtils.destroy();
        LocationUtils.removeListenner(locationlistenner);
        mTracelocationlist.clear();
        hasStart = false;
    }

    private static void writeMessige(List<LatLng> locations)  {
        // The counter is reset to 0 by start for a new order, so its first batch gets serial 1.
        Integer serialNo = SharedPreferencesHelper.getInt(LOCATION_NUMBER, 0) + 1;
        SharedPreferencesHelper.putInt(LOCATION_NUMBER, serialNo);
        dataBaseOpertor.adddata(SocketMsgUtils.sendCharter(locations), "" + serialNo);
    }

    private static void sendMessige() {
        // Only the first row from queryAlldata(1) is uploaded; an empty queue sends nothing.
        ArrayList<DataBaseVo> datas = dataBaseOpertor.queryAlldata(1);
        if (datas == null || datas.isEmpty()) return;
        Log.e(TAG, "sendMessige: " + datas.get(0).msg + ":" + datas.get(0).serialNo);
        uploadCharter(datas.get(0).serialNo, datas.get(0).msg);
    }


    /**
     * Double.parseDouble throws if the cached latitude or longitude string is not a number.
     */
    public boolean start(final String id) throws Exception {
        // 上传包车信息
        orderid = id;
        if (dataBaseOpertor == null) {
            dataBaseOpertor = new DataBaseOpertor(context,"CHARTER");
        }
        String old_oid = SharedPreferencesHelper.getString(ORDER_ID, "");
        // A new order id resets the serial counter and deletes all queued batches; restarting the
        // same order keeps both, so unsent batches still go out.
        if (!old_oid.equals(orderid)) {
            SharedPreferencesHelper.putString(ORDER_ID, id);
            SharedPreferencesHelper.putInt(LOCATION_NUMBER, 0);
            dataBaseOpertor.deletedata();
        }
        LatLng now = new LatLng(Double.parseDouble(CacheUtil.getSpUtil().getString("latitude")), Double.parseDouble(CacheUtil.getSpUtil().getString("longitude")));
        List<LatLng> locations = new ArrayList<LatLng>();
        locations.add(now);
        writeMessige(locations);
        sendMessige();
        if (!hasStart)
            startLocation();
        UiUtil.toastShort(context, "服务已经启动！");
        return true;
    }


    public void stop() {
        stopLocation();
        // Stores "0" as the order id, so the next start with any other id counts as a new order.
        SharedPreferencesHelper.putString(ORDER_ID, "0");
    }


    private static TraceUtils traceUtils;
    private static TraceUtils.checkListenner listenner = new TraceUtils.checkListenner() {
        @Override
        public void onFinish(List<LatLng> list) {
            //纠偏成果
            Log.e(TAG, "onFinish: 纠偏返回：" + list.size());
            // Returned points reset the window to a copy of the last fix moved onto the final
            // corrected point, so the next correction continues from there.
            if (list != null && list.size() > 0) {
                if (last != null && list.size() > 0) {
                    last.setLatitude(list.get(list.size() - 1).latitude);
                    last.setLongitude(list.get(list.size() - 1).longitude);
                    mTracelocationlist.clear();
                    mTracelocationlist.add(last.copy());
                }
                if (list.size() == 0) return;
                // An all-duplicate result makes check return null and nothing is queued.
                List<LatLng> mlist = check(list);
                if (mlist != null) writeMessige(mlist);
            }
        }
    };

    private static void uploadCharter(final String batchNo, final String locationList) {
        Map<String, Object> map = new HashMap();
        map.put("oid", orderid);
        map.put("batchNo", batchNo);
        // Timestamp in whole seconds since the epoch.
        map.put("timestamp", new Date().getTime() / 1000);
        map.put("locationList", locationList);
        Api.getApiService()
                .toCharter("application/json", "https://ws.charter-service.example/charterCar/api/location.do", Api.getRequestBody(map))
                .compose(Api.getScheduler())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onFail(NetError error) {
                        Log.e(TAG, "onFail: " + error.getMessage());
                    }

                    @Override
                    protected void onSuccess(JsonObject resultVo) {
                        Gson gson = new Gson();
                        CharterVo vo = gson.fromJson(resultVo.toString(), CharterVo.class);
                        // Only the batch number echoed by the server is deleted; a failed upload
                        // only logs, so its batch stays queued for a later fix.
                        dataBaseOpertor.deletedata(vo.datas.batchNo);
                        view.onDistanceChange(vo.datas.totalTime, vo.datas.totalDistance);
                    }

                });
    }


    /**
     * Mutates the given list: first removes repeated coordinates within it, then points equal to
     * any in lasttime; e.g. [A,B,A] with lasttime [B] gives [A]. A non-empty result is copied into
     * lasttime and that copy returned; an empty one returns null and leaves lasttime unchanged.
     */
    public static List<LatLng> check(List<LatLng> aa) {
        for (int i = 0; i < aa.size(); i++) {
            // Each removal also steps i back, and several removals can push it below zero; this
            // clamps it to the first index.
            if (i < 0) i = 0;
            LatLng latLng = aa.get(i);
            for (int j = 0; j < aa.size(); j++) {
                if (i == j) continue;
                if (aa.get(j).longitude == latLng.longitude &&
                        aa.get(j).latitude == latLng.latitude) {
                    aa.remove(j);
                    j--;
                    i--;
                }
            }
        }


        if (lasttime != null)
            for (int i = 0; i < lasttime.size(); i++) {
                // Removing through the iterator avoids skipping elements or a
                // concurrent-modification error.
                Iterator<LatLng> b = aa.iterator();
                while (b.hasNext()) {
                    LatLng a = b.next();
                    if (a.longitude == lasttime.get(i).longitude && a.latitude == lasttime.get(i).latitude)
                        b.remove();
                }
            }
        if (aa.size() > 0) {
            lasttime = new ArrayList<LatLng>(aa);
            return lasttime;
        } else {
            return null;
        }
    }

}
