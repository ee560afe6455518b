/*
 * Presenter for coupon screens. getCouponTradeDetail loads a trade detail and couponListen sends a
 * listen request for one coupon. Both pass the payload to the view's onLoadData, so the view must
 * tell a CouponVo from a CouponVo.CouponTrade by its type.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;

public class PCoupon extends XBasePresent<XActivity> {

    /**
     * The int id is sent as text under "id" with GET-style parameters. For example, 42 goes out as
     * "42".
     */
    public void getCouponTradeDetail(int id) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("id", "" + id);
        Api.getApiService().getCouponTradeDetail(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.<ResultVo<CouponVo>>getScheduler())
                .compose(getV().<ResultVo<CouponVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CouponVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CouponVo> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }
                });
    }

    /**
     * Posts the coupon id under "couponId". The reply payload is a single CouponTrade rather than
     * a full CouponVo.
     */
    public void couponListen(int couponId) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("couponId", "" + couponId);
        Api.getApiService().couponListen(Api.bindPostApiParams(getV().activity, apiParams))
                .compose(Api.<ResultVo<CouponVo.CouponTrade>>getScheduler())
                .compose(getV().<ResultVo<CouponVo.CouponTrade>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CouponVo.CouponTrade>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CouponVo.CouponTrade> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }
                });
    }
}
