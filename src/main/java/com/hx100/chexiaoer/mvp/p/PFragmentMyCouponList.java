/*
 * Loads one page of the user's coupons filtered by status and passes the typed result to the
 * shared list helper, which updates MyCouponListFragment. Errors go to the shared failure helper.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.MyCouponListFragment;
import com.hx100.chexiaoer.utils.CacheUtil;

public class PFragmentMyCouponList extends XBasePresent<MyCouponListFragment>{

    /**
     * status and page are sent as decimal strings next to the cached user id; for example, status
     * 1 and page 2 become status="1", page="2". Both are final so the anonymous callback can hand
     * page back to onSuccessList.
     */
    public void loadData(final int status, final int page) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id",CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("status", ""+status);
        params.put("page", ""+page);
        Api.getApiService().getCouponV3List(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<ListVo<CouponVo>>>getScheduler())
                .compose(getV().<ResultVo<ListVo<CouponVo>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<CouponVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<CouponVo>> result) {
                        ApiResultUtil.onSuccessList(getV(), result, page);
                    }
                });
    }
}
