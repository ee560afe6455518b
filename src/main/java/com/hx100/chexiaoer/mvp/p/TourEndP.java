/*
 * Backs the tour end screen with two requests on one order id: checkOrder fetches the order's
 * detail through bound GET parameters, and collection posts the order id in a request body. Both
 * run on the Api scheduler, are bound to the view's lifecycle, and send failures to
 * ApiResultUtil.onFail. Both hand their data field to the view's onLoadData, so the view receives
 * an OrderDetailVo from one call and the collection payload from the other.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.TourEndActivity;
import com.talratra.navi.library.data.OrderDetailVo;

import java.util.HashMap;
import java.util.Map;

public class TourEndP extends XBasePresent<TourEndActivity> {


    public void checkOrder(String orderid) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("oid", orderid);
        Api.getApiService()
                .checkOrder(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<OrderDetailVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<OrderDetailVo> listResultVo) {
                        getV().onLoadData(listResultVo.data);
                    }
                });
    }

    public void collection(String orderid) {
        // The plain map is turned into a body by Api.getRequestBody, so bindGetApiParams, which
        // checkOrder uses, is not applied here.
        Map<String, String> params = new HashMap<>();
        params.put("oid", "" + orderid);
        Api.getApiService()
                .collection(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo data) {
                        // Only the data field of the untyped ResultVo reaches onLoadData, not the
                        // result wrapper itself.
                        getV().onLoadData(data.data);
                    }
                });
    }

}
