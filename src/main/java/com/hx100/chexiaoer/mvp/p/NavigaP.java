/*
 * Presenter for NavigaActivity that reports trip milestones and fetches order data during
 * navigation. driver_arrive, user_arrive and drivefinish each post the order id with latitude and
 * longitude in a request body. Each reports one int to the view: the server's error_code on
 * success and -1 on any failure. querybill, orderLine and checkOrder send the order id as a query
 * parameter. Of these three, only checkOrder forwards its result, to the view's checkOrder, and
 * failures of all three go to ApiResultUtil.onFail.
 */
package com.hx100.chexiaoer.mvp.p;

import android.util.Log;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.QueryBillVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.NavigaActivity;
import com.talratra.navi.library.data.OrderDetailVo;
import com.talratra.navi.library.data.OrderLineVo;

import java.util.ArrayList;
import java.util.HashMap;

public class NavigaP extends XBasePresent<NavigaActivity> {

    /**
     * Arguments arrive as oid, lng, lat while the map is filled oid, lat, lng. Key order does not
     * matter in a HashMap, but callers must pass longitude before latitude.
     */
    public void driver_arrive(String oid, String lng, String lat) {
        HashMap<String, String> params = new HashMap<>();
        params.put("oid", oid);
        params.put("lat", lat);
        params.put("lng", lng);
        Api.getApiService().driver_arrive(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        // -1 stands for the request itself failing, so onDriverArrive receives one
                        // int for both outcomes.
                        getV().onDriverArrive(-1);
                    }
                    @Override
                    public void onSuccess(ResultVo result) {
                        getV().onDriverArrive(result.error_code);
                    }
                });
    }

    /**
     * Same request shape as driver_arrive, posted to user_arrive; the result code, or -1 on
     * failure, goes to onUserArrive.
     */
    public void user_arrive(String oid, String lng, String lat) {
        HashMap<String, String> params = new HashMap<>();
        params.put("oid", oid);
        params.put("lat", lat);
        params.put("lng", lng);
        Api.getApiService().user_arrive(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        getV().onUserArrive(-1);
                    }

                    @Override
                    public void onSuccess(ResultVo result) {
                        getV().onUserArrive(result.error_code);
                    }
                });
    }

    /**
     * Same shape as the other milestone posts; the outcome code, or -1 on failure, goes to
     * onDriveFinish.
     */
    public void drivefinish(String oid, String lng, String lat) {
        HashMap<String, String> params = new HashMap<>();
        params.put("oid", oid);
        params.put("lat", lat);
        params.put("lng", lng);
        // Logs the values being sent at error level, joined by slashes in oid/lng/lat order, for
        // example "drivefinish: 42/120.1/30.2".
        Log.e("drivefinish", "drivefinish: "+oid+"/"+lng+"/"+lat );
        Api.getApiService().drivefinish(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        getV().onDriveFinish(-1);
                    }

                    @Override
                    public void onSuccess(ResultVo result) {
                        getV().onDriveFinish(result.error_code);
                    }
                });
    }

    /**
     * Requests the bill lines of an order. A success does not reach the view, while a failure is
     * reported through ApiResultUtil.onFail.
     */
    public void querybill(String oid){
        Api.ApiParams params = new Api.ApiParams();
        params.put("oid", oid);
        Api.getApiService().querybill(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ArrayList<QueryBillVo>>>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ArrayList<QueryBillVo>> result) {

                    }
                });
    }

    /**
     * The key here is "orderId", not "oid". The returned OrderLineVo list is not passed on to the
     * view.
     */
    public void orderLine(String oid){
        Api.ApiParams params = new Api.ApiParams();
        params.put("orderId", oid);
        Api.getApiService().queryOrderLine(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ArrayList<OrderLineVo>>>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ArrayList<OrderLineVo>> result) {

                    }
                });
    }

    /**
     * Sends the order id as "oid" and hands the resulting OrderDetailVo, as result.data, to the
     * view's checkOrder.
     */
    public void checkOrder(String orderid){
        Api.ApiParams params = new Api.ApiParams();
        params.put("oid", orderid);
        Api.getApiService().checkOrder(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<OrderDetailVo>>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<OrderDetailVo> result) {
                        getV().checkOrder(result.data);
                    }
                });
    }

}
