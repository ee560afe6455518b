/*
 * Presenter for the timed navigation screen. It reports trip milestones to the server, looks up
 * order data, and passes each outcome back to the attached NavigaTimeLimitActivity. Each public
 * method builds its parameters and issues one request. It then runs the request through
 * Api.getScheduler() and the view's lifecycle binding, so callbacks stop once the screen's
 * lifecycle ends, and finally calls a view method. The arrival and finish calls report a plain
 * integer: the server's error_code on success and -1 on any failure. The lookup calls send
 * failures to ApiResultUtil.onFail instead.
 */
package com.hx100.chexiaoer.mvp.p;

import android.util.Log;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.QueryBillVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.NavigaTimeLimitActivity;
import com.talratra.navi.library.data.OrderDetailVo;
import com.talratra.navi.library.data.OrderLineVo;

import java.util.ArrayList;
import java.util.HashMap;

public class NavigaTimeP extends XBasePresent<NavigaTimeLimitActivity> {

    /**
     * Posts oid and the coordinates as a request body built from a plain HashMap, while the
     * lookups below use Api.ApiParams with GET binding. Callers pass lng before lat, but each
     * value is stored under its own key, so argument order only matters at the call site.
     */
    public void driver_arrive(String oid, String lng, String lat) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("oid", oid);
        stringStringHashMap.put("lat", lat);
        stringStringHashMap.put("lng", lng);
        Api.getApiService().driver_arrive(Api.getRequestBody(stringStringHashMap))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        // The view gets -1 here and the server code on success, through the same
                        // callback, so onDriverArrive has to tell the two apart by value.
                        getV().onDriverArrive(-1);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        // error_code is passed on unchanged and nothing here checks it, so what a
                        // non-zero code means is decided in onDriverArrive.
                        getV().onDriverArrive(resultVo.error_code);
                    }
                });
    }

    /**
     * Same request shape as driver_arrive, sent to the user-arrival endpoint, with the result
     * going to onUserArrive.
     */
    public void user_arrive(String oid, String lng, String lat) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("oid", oid);
        stringStringHashMap.put("lat", lat);
        stringStringHashMap.put("lng", lng);
        Api.getApiService().user_arrive(Api.getRequestBody(stringStringHashMap))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        getV().onUserArrive(-1);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        getV().onUserArrive(resultVo.error_code);
                    }
                });
    }

    /**
     * Reports the end of the drive with the same oid, lat and lng body, and logs the three values
     * before sending.
     */
    public void drivefinish(String oid, String lng, String lat) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("oid", oid);
        stringStringHashMap.put("lat", lat);
        stringStringHashMap.put("lng", lng);
        Log.e("drivefinish", "drivefinish: " + oid + "/" + lng + "/" + lat);
        Api.getApiService().drivefinish(Api.getRequestBody(stringStringHashMap))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        getV().onDriveFinish(-1);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        getV().onDriveFinish(resultVo.error_code);
                    }
                });
    }

    /**
     * Sends oid as a GET parameter bound with the view's activity; any failure is shown through
     * ApiResultUtil.onFail.
     */
    public void querybill(String oid) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("oid", oid);

        Api.getApiService().querybill(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ArrayList<QueryBillVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ArrayList<QueryBillVo>> resultVo) {
                    }
                });
    }

    /**
     * The server key here is orderId, not oid as in the other calls, even though the argument is
     * the same order id.
     */
    public void orderLine(String oid) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("orderId", oid);
        Api.getApiService().queryOrderLine(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ArrayList<OrderLineVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ArrayList<OrderLineVo>> resultVo) {
                    }
                });
    }

    /**
     * Fetches the order detail by oid and passes only the data part of the reply to the view's
     * checkOrder. On failure checkOrder is not called at all.
     */
    public void checkOrder(String orderid) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("oid", orderid);
        Api.getApiService().checkOrder(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<OrderDetailVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<OrderDetailVo> resultVo) {
                        getV().checkOrder(resultVo.data);
                    }
                });
    }
}
