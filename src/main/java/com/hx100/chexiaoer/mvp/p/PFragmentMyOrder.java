/*
 * Drives MyOrderListFragment. loadData fetches one page of orders for a status and hands it to the
 * shared list helper, while cacelOrder asks the server to cancel one order and returns the result
 * to the fragment. Both read the user id from the shared-preference cache at call time.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CarVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.OrderVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.MyOrderListFragment;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class PFragmentMyOrder extends XBasePresent<MyOrderListFragment>{

    public void loadData(final int status, final int page) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        // Status and page are sent as strings; page is also handed to the shared helper with the
        // result.
        params.put("status", ""+status);
        params.put("page", ""+page);
        Api.getApiService().getMyOrderListV3(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<ListVo<OrderVo>>>getScheduler())
                .compose(getV().<ResultVo<ListVo<OrderVo>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<OrderVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<OrderVo>> result) {
                        ApiResultUtil.onSuccessList(getV(), result, page);
                    }
                });
    }

    //取消订单
    public void cacelOrder( String order_id) {
        Api.ApiParams params = new Api.ApiParams();
        // The user id is sent twice: once as a query param here and once built into the request
        // url below.
        params.put("user_id",CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        // The url is built by applying getWrapperUrl twice, first with order_id and then, on that
        // result, with the user id, so their order in the address follows this nesting.
        Api.getApiService().cancelOrder(SimpleUtil.getWrapperUrl(SimpleUtil.getWrapperUrl("https://api.service-host.example/api/user/order/cancel",order_id),CacheUtil.getSpUtil().getString("chexiaoer_user_id")),Api.bindGetApiParams(getV().activity,params))
                .compose(Api.<ResultVo<CarVo>>getScheduler())
                .compose(getV().<ResultVo<CarVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CarVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CarVo> resultVo) {
                        // The whole ResultVo, including its message and code, is passed on, not
                        // only its CarVo data.
                        getV().onLoadData(resultVo);
                    }
                });
    }


}
