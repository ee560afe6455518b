/*
 * Presenter for the user's own coupon list, loading it page by page with a status filter and an
 * optional service filter.
 */
package com.hx100.chexiaoer.mvp.p;

import android.text.TextUtils;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.user.CouponListActivity;

public class PActivityCouponList extends XBasePresent<CouponListActivity> {

    public void loadData(final int page, final int type, String service_id){
        Api.ApiParams params = new Api.ApiParams();
        params.put("page","" + page);
        // type 0 maps to status 1 and every other type maps to -1; for example, type 1 and type 2
        // both send -1.
        params.put("status",type == 0 ? "1" : "-1");
        // service_id is left out entirely when it is null or empty. This is how the two-argument
        // overload below requests an unfiltered list.
        if(!TextUtils.isEmpty(service_id)){
            params.put("service_id",service_id);
        }

        Api.getApiService()
                .getMyCouponList(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<CouponVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<CouponVo>> resultVo) {
                        ApiResultUtil.onSuccessList(getV(), resultVo, page);
                    }
                });
    }

    /**
     * Same as the three-argument form, sending no service_id param.
     */
    public void loadData(final int page, final int type){
        loadData(page, type, null);
    }
}
