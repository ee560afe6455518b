/*
 * Serves the tour fragment with two order requests. checkOrder loads an order's detail through
 * bound GET parameters, and collection posts the order id in a request body. Each uses the Api
 * scheduler and the fragment's lifecycle binding, sends failures to ApiResultUtil.onFail, and
 * passes its result to onLoadData.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.TourFragment;
import com.talratra.navi.library.data.OrderDetailVo;

import java.util.HashMap;
import java.util.Map;

public class TourP extends XBasePresent<TourFragment> {
    public void checkOrder(String orderid) {
        Api.ApiParams apiParams = new Api.ApiParams();
        // Prefixing an empty string turns a null order id into the text "null" before it is bound.
        apiParams.put("oid",""+orderid);
        Api.getApiService()
                .checkOrder(Api.bindGetApiParams(getV().activity,apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<OrderDetailVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<OrderDetailVo> listResultVo) {
                        // Only the OrderDetailVo payload is passed, not its ResultVo wrapper.
                        getV().onLoadData(listResultVo.data);
                    }
                });
    }
    public void collection(String orderid) {
        // The map is turned into a body by Api.getRequestBody instead of going through
        // bindGetApiParams, so the activity-bound parameters used by checkOrder are not applied.
        Map<String ,String> params = new HashMap<>();
        params.put("oid",""+orderid);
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
                        // The view receives both the order detail and this result through
                        // onLoadData, which tells them apart by type.
                        getV().onLoadData(data);
                    }
                });
    }
}
