/*
 * Drives the trip center list. getData loads one page of orders for a state, collection posts a
 * request for an order, and toWork switches the working state. All three use the Api scheduler and
 * the fragment's lifecycle binding. getData and toWork report failures through ApiResultUtil,
 * while collection shows its failure or success only as short toasts and never calls back into the
 * fragment.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.OrderListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.TripCenterFragment;
import com.hx100.chexiaoer.utils.UiUtil;

import java.util.HashMap;
import java.util.Map;

public class TripcenterP extends XBasePresent<TripCenterFragment> {
    /**
     * The page size is fixed at 10, and the page number is sent as text, so page 3 becomes "3".
     * The same page value is handed to ApiResultUtil.onSuccessList along with the result.
     */
    public void getData(String sta,  int page) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("state", sta);
        apiParams.put("limit",  "10");
        apiParams.put("page", "" + page);
        Api.getApiService()
                .orderList(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<OrderListVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<OrderListVo>> listResultVo) {
                        ApiResultUtil.onSuccessList(getV(), listResultVo, page);
                    }
                });
    }
    public void collection(String orderid) {
        Map<String ,String> params = new HashMap<>();
        params.put("oid",""+orderid);
        Api.getApiService()
                .collection(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        // Failures skip ApiResultUtil and only toast the error's own message.
                        UiUtil.toastShort(getV().activity,error.getMessage());
                    }

                    @Override
                    public void onSuccess(ResultVo data) {
                        // The success toast "催收成功" appears only when error_code is 0, and any
                        // other code ends silently.
                        if (data.error_code==0){
                            UiUtil.toastShort(getV().activity,"催收成功");
                        }
                    }
                });
    }
    public void toWork(int status) {
        // Unlike the String maps elsewhere, this map holds Integer values, and Api.getRequestBody
        // turns it into the request body.
        Map<String ,Integer> params = new HashMap<>();
        params.put("state",status);
        Api.getApiService()
                .toWork(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo data) {
                        // The view is told the status that was requested, not a value read from
                        // the response, and only after the server call succeeds.
                        getV().onWork(status);
                    }
                });
    }
}
