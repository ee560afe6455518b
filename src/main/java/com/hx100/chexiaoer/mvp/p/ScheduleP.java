/*
 * Fetches the bill for one order and hands it to the charge schedule screen. The request goes
 * through the shared Api pipeline: a GET with bound parameters, the Api scheduler transformer, and
 * the view's lifecycle binding. Failures are routed to ApiResultUtil.onFail, and the result's data
 * field is passed to onLoadData.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.ScheduleVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.ChargeScheduleActivity;

public class ScheduleP extends XBasePresent<ChargeScheduleActivity> {

    public void orderbill(String orderid) {
        Api.ApiParams apiParams = new Api.ApiParams();
        // Concatenating with an empty string turns a null order id into the text "null" instead of
        // a null value.
        apiParams.put("oid", "" + orderid);
        Api.getApiService()
                .orderBill(Api.bindGetApiParams(getV().activity,apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ScheduleVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ScheduleVo> listResultVo) {
                        getV().onLoadData(listResultVo.data);
                    }
                });
    }
}
