/*
 * Presenter for the order-cancel screen. It sends a cancel request with the order id and position,
 * fetches the order detail and a ResponsVo for the order, and loads the cancellation rules. Each
 * method builds its parameters, runs the call through the shared scheduler transformer and a
 * lifecycle binding, and passes the result to a callback on the view. Failures go to
 * ApiResultUtil.onFail, except in checkOrder. No state is kept between calls, so the view chooses
 * which requests to make and in what order.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.DenominatedVo;
import com.hx100.chexiaoer.model.ResponsVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.CancalOrderActivity;
import com.talratra.navi.library.data.OrderDetailVo;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: CancalOrderP
 */
public class CancalOrderP extends XBasePresent<CancalOrderActivity> {

    /**
     * Posts oid, lat and lng as a request body built from the map. The caller passes longitude
     * before latitude, but the server reads the values by their keys, not by argument order.
     */
    public void cancalorder(String oid, String lng, String lat) {

        Map<String, String> params = new HashMap<>();

        params.put("oid", oid);
        params.put("lat", lat);
        params.put("lng", lng);

        Api.getApiService().cancalOrder(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo Infosbean) {
                        // Only the numeric error_code reaches the view, so onCancalOrder1 decides
                        // whether the code means success or refusal.
                        getV().onCancalOrder1(Infosbean.error_code);
                    }
                });
    }

    /**
     * GET parameters go through bindGetApiParams with the activity. The returned OrderDetailVo is
     * passed to setbluedata unchanged, so a null data field reaches the view as null.
     */
    public void checkOrder(String orderId) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("oid", orderId);
        Api.getApiService()
                .checkOrder(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<OrderDetailVo>>(getV().activity) {
                    // A failed lookup leaves the view untouched: nothing is reported and
                    // setbluedata is not called.
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onSuccess(ResultVo<OrderDetailVo> infosVoResultVo) {
                        getV().setbluedata(infosVoResultVo.data);
                    }
                });
    }

    public void checkResponsibility(String orderId) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("oid", orderId);
        Api.getApiService()
                .checkResponsibility(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ResponsVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ResponsVo> infosVoResultVo) {
                        getV().onLoadData(infosVoResultVo.data);
                    }
                });
    }

    public void cancel_rule() {

        // This chain binds to the activity's lifecycle rather than the view's own binder. The
        // rules reach the view through the same onLoadData name that checkResponsibility uses, so
        // the view must accept both DenominatedVo and ResponsVo.
        Api.getApiService().cancel_rule().compose(Api.getScheduler())
                .compose(getV().activity.bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<DenominatedVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<DenominatedVo> infosVoResultVo) {
                        getV().onLoadData(infosVoResultVo.data);
                    }
                });
    }
}
