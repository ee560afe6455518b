/*
 * Presenter for CancalOrderDetailActivity with two independent requests. One loads an order's
 * details by id into setData; the other loads the cancellation rules into onLoadData. Both are
 * bound to the activity's lifecycle and hand failures to ApiResultUtil.onFail.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.DenominatedVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.CancalOrderDetailActivity;
import com.talratra.navi.library.data.OrderDetailVo;

public class CancalOrderDetailP extends XBasePresent<CancalOrderDetailActivity> {

    /**
     * The order id goes out under the key oid, and the OrderDetailVo in the response is passed to
     * the activity's setData.
     */
    public void checkOrder(String orderid) {
        Api.ApiParams param = new Api.ApiParams();
        param.put("oid",orderid);
        Api.getApiService().checkOrder(Api.bindGetApiParams(getV().activity, param)).compose(Api.getScheduler()).compose(getV().activity.bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<OrderDetailVo>>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo<OrderDetailVo>  resultObjectResultVo) {
                        getV().setData(resultObjectResultVo.data);
                    }
                });
    }

    public void cancel_rule() {
        // Unlike checkOrder, this call takes no parameters, not even the ones Api.bindGetApiParams
        // adds.
        Api.getApiService().cancel_rule().compose(Api.getScheduler()).compose(getV().activity.bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<DenominatedVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo<DenominatedVo> result) {
                        getV().onLoadData(result.data);
                    }
                });
    }
}
