/*
 * Presenter for MapTextActivity that pages through the driver's orders by state, loads an order's
 * route points and checks an order's detail. Requests use bindGetApiParams query parameters, and
 * every failure is passed to ApiResultUtil.onFail with the view.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.OrderListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.MapTextActivity;
import com.talratra.navi.library.data.OrderDetailVo;
import com.talratra.navi.library.data.OrderLineVo;

import java.util.ArrayList;

public class MapTextP extends XBasePresent<MapTextActivity> {

    /**
     * Page size is fixed at 10 and both numbers are sent as strings, so page 2 sends limit="10"
     * and page="2". page is final so the success callback can pass it to
     * ApiResultUtil.onSuccessList together with the view and the result.
     */
    public void getData(String sta, final int page){
        Api.ApiParams params = new Api.ApiParams();
        params.put("state", sta);
        params.put("limit", "10");
        params.put("page", ""+page);
        Api.getApiService().orderList(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<OrderListVo>>>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<OrderListVo>> result) {
                        ApiResultUtil.onSuccessList(getV(),result,page);
                    }
                });
    }

    /**
     * The order id goes under "orderId" here, while checkOrder uses "oid". The list of OrderLineVo
     * in result.data is handed to the view's onLoadData.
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
                        getV().onLoadData(result.data);
                    }
                });
    }

    /**
     * Requests the detail of one order, sending its id under the key "oid".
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

                    // On success nothing is passed to the view; only a failure produces a view
                    // call.
                    @Override
                    public void onSuccess(ResultVo<OrderDetailVo> result) {
                    }
                });
    }
}
