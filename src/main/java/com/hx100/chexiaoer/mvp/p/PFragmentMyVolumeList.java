/*
 * Loads one page of the user's vouchers for a given state and hands the typed result to the shared
 * list helper for MyVolumeFragment. Failures go to the shared failure helper.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.VolumeVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.MyVolumeFragment;
import com.hx100.chexiaoer.utils.CacheUtil;

public class PFragmentMyVolumeList extends XBasePresent<MyVolumeFragment>{

    public void loadData(final int status, final int page) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        // The status argument is sent under the key "state", not "status" as in the coupon and
        // order lists; for example, status 0 becomes state="0".
        params.put("state", ""+status);
        params.put("page", ""+page);
        Api.getApiService().getVolumeList(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<ListVo<VolumeVo>>>getScheduler())
                .compose(getV().<ResultVo<ListVo<VolumeVo>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<VolumeVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<VolumeVo>> result) {
                        // page comes from loadData's final parameter, captured by the callback, so
                        // the helper receives the page that was requested.
                        ApiResultUtil.onSuccessList(getV(), result, page);
                    }
                });
    }
}
