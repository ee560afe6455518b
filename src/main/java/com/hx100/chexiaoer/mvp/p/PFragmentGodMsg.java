/*
 * Runs the requests behind GodmessigeFragment: a DummyContent list from appointment, a SocketVo
 * list from canOrder for a lat/lng pair, a cancalOrder call for an order id, and a ResponsVo
 * lookup for an order. Each request is tied to the fragment's lifecycle and routes failures to
 * ApiResultUtil.onFail. The last three all report through onLoadData, so the fragment receives a
 * SocketVo list, an error code or a ResponsVo through the same method, depending on which call
 * finished.
 */
package com.hx100.chexiaoer.mvp.p;

import android.util.Log;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResponsVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.SocketVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.GodmessigeFragment;
import com.hx100.chexiaoer.ui.fragment.dummy.DummyContent;

import java.util.ArrayList;
import java.util.HashMap;

public class PFragmentGodMsg extends XBasePresent<GodmessigeFragment> {

    public void getData() {

        // appointment takes no parameters, so neither parameter binding is applied and the payload
        // goes to onLoadAppData rather than onLoadData.
        Api.getApiService().appointment().compose(Api.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<ResultVo<ArrayList<DummyContent>>>(getV().activity) {
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(), error);
            }

            @Override
            public void onSuccess(ResultVo<ArrayList<DummyContent>> result) {

                getV().onLoadAppData(result.data);
            }
        });


    }

    public void getOrderList(String lat, String lng) {
        Api.ApiParams apiParams = new Api.ApiParams();
        // The coordinates are sent exactly as the caller's strings, with no parsing or formatting.
        apiParams.put("lat", lat);
        apiParams.put("lng", lng);
        apiParams = Api.bindGetApiParams(getV().activity, apiParams);
        Api.getApiService().canOrder(apiParams).compose(Api.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<ResultVo<ArrayList<SocketVo>>>(getV().activity) {
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(), error);
                // After the shared failure handling, the error message is also written to the log
                // under the tag onFail.
                Log.e("onFail", "onFail: " + error.getMessage());
            }

            @Override
            public void onSuccess(ResultVo<ArrayList<SocketVo>> datas) {

                getV().onLoadData(datas.data);
            }
        });
    }

    /**
     * The parameter order is oid, lng, lat, while the map is filled as oid, lat, lng, so callers
     * must pass longitude before latitude or the two values are sent under each other's keys.
     */
    public void cancalorder(String oid, String lng, String lat) {
        HashMap<String, String> map = new HashMap<>();
        map.put("oid", oid);
        map.put("lat", lat);
        map.put("lng", lng);
        // Unlike the other calls, the map goes through Api.getRequestBody, so neither
        // bindGetApiParams nor bindPostApiParams is applied to it.
        Api.getApiService().cancalOrder(Api.getRequestBody(map)).compose(Api.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(), error);
            }

            @Override
            public void onSuccess(ResultVo result) {
                // The raw ResultVo carries no typed data, so only its error_code is forwarded to
                // onLoadData.
                getV().onLoadData(result.error_code);
            }
        });
    }


    //得到责任人信息
    public void checkResponsibility(String orderid) {
        Api.ApiParams apiParams = new Api.ApiParams();
        // The order id is sent under the key oid, the same key cancalorder uses.
        apiParams.put("oid", orderid);
        apiParams = Api.bindGetApiParams(getV().activity, apiParams);
        Api.getApiService().checkResponsibility(apiParams).compose(Api.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<ResultVo<ResponsVo>>(getV().activity) {
            // Failures go through the shared ApiResultUtil.onFail handling, as in the other requests.
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(), error);
            }

            @Override
            public void onSuccess(ResultVo<ResponsVo> result) {
                getV().onLoadData(result.data);
            }
        });

    }

}
