/*
 * Presenter for order screens. It fetches order details (by URL path, or by a V3 query parameter)
 * and store service details, submits a V3 order, and cancels an order. Detail results are
 * unwrapped with getData() before reaching onLoadData. Submitting notifies
 * OrderV3Activity.onSubmitOrderRes when the view has that type, and cancelling passes null to
 * onLoadData. The user id and push regId are read from CacheUtil's preference store at call time,
 * and every failure goes to ApiResultUtil.onFail.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CarVo;
import com.hx100.chexiaoer.model.OrderVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.StoreServiceVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.order.OrderV3Activity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class PActivityOrder extends XBasePresent<XActivity> {

    public void loadOrderDetail(String order_id) {
        Api.ApiParams params = new Api.ApiParams();
        // The order id travels only in the wrapped URL path; the parameter set is empty.
        Api.getApiService().getMyOrderDetail(SimpleUtil.getWrapperUrl("https://api.carapp.example/api/user/order", order_id),Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<OrderVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo<OrderVo> resultVo) {
                        getV().onLoadData(resultVo.getData());
                    }
                });
    }

    public void loadOrderDetailV3(String order_id) {
        Api.ApiParams params = new Api.ApiParams();
        // Concatenating with "" turns a null order_id into the text "null" rather than leaving the
        // key out.
        params.put("order_id",order_id+"");
        Api.getApiService().getMyOrderDetailV3(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<OrderVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo<OrderVo> resultVo) {
                        getV().onLoadData(resultVo.getData());
                    }
                });
    }

    public void loadStoreServiceDetail(String id) {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService().getStoreServiceDetail(SimpleUtil.getWrapperUrl("https://api.carapp.example/api/store/service_detail", id), Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<StoreServiceVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo<StoreServiceVo> resultVo) {
                        getV().onLoadData(resultVo.getData());
                    }
                });
    }

    public void loadSubmitOrder(String service_id, String car_id) {
    }

    /**
     * The int ids are sent as decimal strings, for example car_id 12 becomes "12". subscribe_at is
     * passed through unchanged, and user_id and regId come from stored preferences.
     */
    public void loadSubmitOrderV3(int car_id,int shop_id,int category_id,String subscribe_at) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("car_id", car_id+"");
        params.put("shop_id", shop_id+"");
        params.put("category_id", category_id+"");
        params.put("subscribe_at", subscribe_at);
        params.put("regId", CacheUtil.getSpUtil().getString("regId"));
        Api.getApiService().getStoreOrderV3(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        // The presenter accepts any XActivity, so only an OrderV3Activity view
                        // hears of success. The response body is not read.
                        if(getV() instanceof OrderV3Activity)
                            ((OrderV3Activity)getV()).onSubmitOrderRes();
                    }
                });
    }

    public void cacelOrder(String order_id) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        // The URL is wrapped twice, first with order_id and then with the stored user id. The same
        // user id is also sent as a parameter.
        Api.getApiService().cancelOrder(SimpleUtil.getWrapperUrl(SimpleUtil.getWrapperUrl("https://api.carapp.example/api/user/order/cancel", order_id), CacheUtil.getSpUtil().getString("chexiaoer_user_id")), Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CarVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CarVo> resultVo) {
                        // The CarVo payload is ignored; null tells the view that cancellation
                        // succeeded.
                        getV().onLoadData(null);
                    }
                });
    }
}
