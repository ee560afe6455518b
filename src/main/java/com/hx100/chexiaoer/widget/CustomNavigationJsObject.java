/*
 * Bridge object exposed to a WebView's JavaScript. Page scripts can start navigation in an
 * installed map app, hand over one extra header key/value pair, and show an order summary dialog.
 * startNavigate offers only the maps SimpleUtil lists, and parses the coordinate strings only when
 * the user picks one. Native code reads the stored header through the getters.
 */
package com.hx100.chexiaoer.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.hx100.chexiaoer.utils.LocationUtils;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;

/**
 * js get data object
 */
public class CustomNavigationJsObject {
    private String key;
    private String value;
    private Activity activity;

    public CustomNavigationJsObject(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void startNavigate(String startLat, String startLng, String endLat, String endLng) {
        // All four coordinates must be non-empty, but only the end point is passed to the map app;
        // a non-numeric string throws NumberFormatException when a map is chosen.
        if (!TextUtils.isEmpty(startLat) && !TextUtils.isEmpty(startLng)
                && !TextUtils.isEmpty(endLat) && !TextUtils.isEmpty(endLng)) {
            String[] ss = {"高德", "百度"};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // With no map app listed, a toast is shown and no chooser appears.
            if (SimpleUtil.getMapList().length == 0) {
                UiUtil.toastLong(activity, "您还未安装地图APP");
                return;
            }
            builder.setItems(SimpleUtil.getMapList(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Matches by label: the Gaode app gets the end point unchanged.
                    if (SimpleUtil.getMapList()[which].equals("高德"))
                        SimpleUtil.startGaodeNavi(activity, Double.parseDouble(endLat), Double.parseDouble(endLng));
                    else if (SimpleUtil.getMapList()[which].equals("百度")) {
                        // Baidu expects BD09 coordinates, so the end point is converted and the
                        // "a,b" result is split, with the first part passed in the latitude
                        // position.
                        String[] util = LocationUtils.convertGCJ02ToBD09(
                                Double.parseDouble(endLat),
                                Double.parseDouble(endLng)
                        ).split(",");
                        SimpleUtil.startBaiduNavi(activity, Double.parseDouble(util[0]), Double.parseDouble(util[1]));
                    }
                }
            });
            builder.create().show();
        } else {
            Toast.makeText(activity, "有不正确的数据", Toast.LENGTH_LONG).show();
        }
    }

    @JavascriptInterface
    public void setExtraInfoHead(String key, String value) {
        setKey(key);
        setValue(value);
        Log.e("添加头信息", key);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @JavascriptInterface
    public void requestPayment(String outTradeNo, String totalAmount) {
        if (!TextUtils.isEmpty(outTradeNo) && !TextUtils.isEmpty(totalAmount)) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("订单号：" + outTradeNo + "\n金额:" + totalAmount);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.show();
        } else {
            Toast.makeText(activity, "有不正确的数据", Toast.LENGTH_LONG).show();
        }
    }
}
