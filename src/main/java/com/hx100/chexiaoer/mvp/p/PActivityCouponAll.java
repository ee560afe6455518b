/*
 * Presenter for the all-coupons screen. It loads the coupon list one page at a time and lets the
 * user claim a single coupon by id. List results and failures go through ApiResultUtil, while a
 * successful claim is reported straight to the view.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.index.CouponAllActivity;

public class PActivityCouponAll extends XBasePresent<CouponAllActivity> {

    /**
     * The page is sent as a string param and is also handed to ApiResultUtil.onSuccessList with
     * the result, so the list handling knows which page arrived.
     */
    public void loadData(final int page){
        Api.ApiParams params = new Api.ApiParams();
        params.put("page",String.valueOf(page));
        Api.getApiService()
                .getCouponList(Api.bindGetApiParams(getV(), params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<CouponVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) throws Exception {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo<ListVo<CouponVo>> resultVo) throws Exception {
                        ApiResultUtil.onSuccessList(getV(), resultVo, page);
                    }
                });
    }


    public void getCouponCard(final int id){
        Api.ApiParams params = new Api.ApiParams();
        params.put("coupon_id", String.valueOf(id));

        Api.getApiService()
                .getCoupon(Api.bindPostApiParams(getV(), params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) throws Exception {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo resultVo) throws Exception {
                        // The claimed id and the server message go back to the view before the
                        // loading indicator is hidden. Passing the id lets the view match the
                        // response to the coupon that was tapped.
                        getV().recCardSuccess(id, resultVo.message);
                        getV().onHideLoading();
                    }
                });
    }
}
