/*
 * Builds the JSON text a driver client sends over a socket, with one static method per operation,
 * each returning the serialized object. Every message carries userType "driver" and an operType
 * naming the operation. Depending on the operation it also carries an order id, coordinates or an
 * epoch-second timestamp. The only shared inputs are the public PART_1 and PART_2 operType strings
 * and the values read through CacheUtil. Most methods swallow a JSONException and return the
 * fields already put. sendPosition, sendRealPosition and sendCharter return the exception's text
 * instead.
 */
package com.hx100.chexiaoer.utils;

import android.util.Log;

import com.amap.api.maps.model.LatLng;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketMsgUtils {
    /**
     * The position is not passed in; it is read from the cached "longitude" and "latitude" strings
     * at call time, so the heartbeat reports whatever is stored under those keys.
     */
    public static String heartBeat() {
        JSONObject obj = new JSONObject();
        try {


            obj.put("userType", "driver");
            obj.put("operType", "heartBeat");
            obj.put("lng", CacheUtil.getSpUtil().getString("longitude"));
            obj.put("lat", CacheUtil.getSpUtil().getString("latitude"));

        } catch (JSONException e) {

        }
        return obj.toString();
    }
    /**
     * 开始工作
     * @param lont  经度
     * @param lat   纬度
     * @return
     */
    public static String startWork(String lont, String lat) {
        JSONObject obj = new JSONObject();
        try {

            obj.put("userType", "driver");
            obj.put("operType", "startWork");
            obj.put("lng", lont);
            obj.put("lat", lat);

        } catch (JSONException e) {

        }
        return obj.toString();
    }

    /**
     * 抢单
     */
    public static String grabSingle(String orderid, String lng, String lat) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userType", "driver");
            obj.put("operType", "grabSingle");
            obj.put("orderId", orderid);
            obj.put("immediateLng", lng);
            obj.put("immediateLat", lat);
            // Unix time in seconds: the millisecond clock is integer-divided by 1000, so 12345678
            // ms becomes 12345 and the fraction is dropped.
            obj.put("immediateTime", new Date().getTime() / 1000);

        } catch (JSONException e) {

        }
        return obj.toString();
    }

    /**
     * 取消订单
     * @param orderid  订单id
     * @return
     */
    public static String cancalOrder(String orderid) {
        Log.e("cancalOrder", "cancalOrder: " + orderid);
        JSONObject obj = new JSONObject();
        try {

            obj.put("userType", "driver");
            obj.put("operType", "cancel");
            obj.put("orderId", orderid);
        } catch (JSONException e) {

        }
        return obj.toString();
    }

    /**
     * Sends a batch of track points under operType correctionBias; serialNo and the cached user id
     * are passed through unchanged.
     */
    public static String sendPosition(String orderid, String num, List<LatLng> lists) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userType", "driver");
            obj.put("operType", "correctionBias");
            obj.put("orderId", orderid);
            obj.put("userId", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
            obj.put("serialNo", num);
            JSONArray jsonArray = new JSONArray();
            long date = new Date().getTime() / 1000;
            // The list is walked from its last element to its first, and the times count back one
            // second from now. For [A, B, C] at time T this gives C@T, B@T-1, A@T-2, whatever
            // times the points were actually recorded at.
            for (int i = 0; i < lists.size(); i++) {
                JSONObject obj1 = new JSONObject();
                obj1.put("lng", lists.get(lists.size() - i - 1).longitude);
                obj1.put("lat", lists.get(lists.size() - i - 1).latitude);
                obj1.put("time", date - i);
                jsonArray.put(obj1);
            }
            // An empty list yields an empty locationList array; a null list throws a
            // NullPointerException, which the JSONException catch does not handle.
            obj.put("locationList", jsonArray);
        } catch (JSONException e) {
            return e.toString();
        }
        return obj.toString();
    }

    /**
     * 司机到达预约上车点
     * @param orderid   订单id
     * @param lng       经度
     * @param lat       纬度
     * @return
     */
    public static String driverArrive(String orderid, String lng, String lat) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userType", "driver");
            obj.put("operType", "reachStartPoint");
            obj.put("orderId", orderid);
            obj.put("immediateLng", lng);
            obj.put("immediateLat", lat);
            obj.put("immediateTime", new Date().getTime() / 1000);
        } catch (JSONException e) {

        }
        return obj.toString();
    }

    /**
     * 乘客上车
     * @param orderid   订单id
     * @param lng       经度
     * @param lat       纬度
     * @return
     */
    public static String userArrive(String orderid, String lng, String lat) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userType", "driver");
            obj.put("operType", "beganTravel");
            obj.put("orderId", orderid);
            obj.put("immediateLng", lng);
            obj.put("immediateLat", lat);
            obj.put("immediateTime", new Date().getTime() / 1000);
        } catch (JSONException e) {

        }
        return obj.toString();
    }

    /**
     * 到达终点
     * @param orderid   订单id
     * @param lng       经度
     * @param lat       纬度
     * @return
     */
    public static String arriveDestination(String orderid, String lng, String lat) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userType", "driver");
            obj.put("operType", "arriveDestination");
            obj.put("orderId", orderid);
            obj.put("immediateLng", lng);
            obj.put("immediateLat", lat);
            obj.put("immediateTime", new Date().getTime() / 1000);
        } catch (JSONException e) {

        }
        return obj.toString();
    }

    /**
     * These are public and not final, so any caller that reassigns them changes the operType that
     * sendRealPosition emits.
     */
    public static String PART_1 = "appointedPlace";
    public static String PART_2 = "headDestinate";


    public static String sendRealPosition(String orderid, String lng, String lat, int type) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userType", "driver");
            // Only type 4 selects PART_2; every other value, including unknown ones, falls through
            // to PART_1.
            if (type == 4) {
                obj.put("operType", PART_2);
            } else {
                obj.put("operType", PART_1);
            }
            obj.put("orderId", orderid);
            obj.put("immediateLng", lng);
            obj.put("immediateLat", lat);
            obj.put("immediateTime", new Date().getTime() / 1000);

        } catch (JSONException e) {
            return e.toString();
        }
        return obj.toString();
    }


    public static String pay(String orderid) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userType", "driver");
            obj.put("operType", "initPayment");
            obj.put("orderId", orderid);
        } catch (JSONException e) {

        }
        return obj.toString();
    }
    /**
     * Same operType as the list overload below, but this one also carries the orderId.
     */
    public static String pay_offline(String orderid) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userType", "driver");
            obj.put("operType", "finishOrder");
            obj.put("orderId", orderid);
        } catch (JSONException e) {

        }
        return obj.toString();
    }

    /**
     * The list argument is not read; the message holds only userType and operType.
     */
    public static String pay_offline(List<LatLng> lists) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userType", "driver");
            obj.put("operType", "finishOrder");

        } catch (JSONException e) {

        }
        return obj.toString();
    }


    /**
     * Returns a bare JSON array with no userType or operType wrapper, and the points are reversed:
     * [A, B] becomes [{B}, {A}], each with only lng and lat.
     */
    public static String sendCharter(List<LatLng> lists) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < lists.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("lng", lists.get(lists.size() - i - 1).longitude);
                obj.put("lat", lists.get(lists.size() - i - 1).latitude);
                array.put(obj);
            }
        } catch (JSONException e) {
            return e.toString();
        }
        return array.toString();
    }
}
