/*
 * Loads the payable order summary, then requests payment data for a chosen channel. loadPayOrder
 * sends order_id and, when present, cr_id, and passes the unwrapped PayOrderVo to onLoadData.
 * loadPayInfo turns pay_type into a channel name and returns the result together with the same
 * pay_type to onLoadPayInfoRes. The view can then tell which channel the data belongs to.
 */
package com.hx100.chexiaoer.mvp.p;

import android.text.TextUtils;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.PayInfoVo;
import com.hx100.chexiaoer.model.PayOrderVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.order.PayActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;

import java.io.IOException;

public class PActivityPay extends XBasePresent<PayActivity> {

    public void loadPayOrder(String order_id,String cr_id) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("order_id", order_id);
        if(!TextUtils.isEmpty(cr_id))
            params.put("cr_id", cr_id);
        Api.getApiService().getPayOrder(SimpleUtil.getWrapperUrl("https://api.carapp.example/api/store/ordering"), Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<PayOrderVo>>(getV().activity){
                    @Override
                    protected void onFail(NetError error) {
                        // This is the only failure path here that calls the three-argument onFail,
                        // passing true.
                        ApiResultUtil.onFail(getV(), error,true);
                    }

                    @Override
                    public void onSuccess(ResultVo<PayOrderVo> resultVo) {
                        getV().onLoadData(resultVo.getData());
                    }
                });
    }

    public void loadPayInfo(String order_id, final int pay_type,String cr_id) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("order_id", order_id);
        // pay_type 0 maps to "baepay", 1 to "alipay" and 2 to "wxpay". Any other value, such as 3,
        // sends no channel key at all.
        switch (pay_type) {
            case 0:
                params.put("channel", "baepay");
                break;
            case 1:
                params.put("channel", "alipay");
                break;
            case 2:
                params.put("channel", "wxpay");
                break;
            default:
                break;
        }
        if(!TextUtils.isEmpty(cr_id))
            params.put("cr_id", cr_id);
        Api.getApiService().getPayInfo(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<PayInfoVo>>(getV().activity){
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<PayInfoVo> resultVo) throws IOException {
                        // pay_type is final so the subscriber can echo it back with the result.
                        getV().onLoadPayInfoRes(pay_type,resultVo.getData());
                    }
                });
    }
}
