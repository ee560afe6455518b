/*
 * Loads one page of payment records and hands it to MyPayRecordFragment through the shared list
 * helper. Unlike the other list presenters here, it puts no user id into its params.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.PayRecordVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.MyPayRecordFragment;

public class PFragmentMyPayRecord extends XBasePresent<MyPayRecordFragment>{

    public void loadData(final int status, final int page) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("page", ""+page);
        // Status 0 sends no action filter. Status 1 sends action "2", and any other non-zero
        // status sends "1"; for example, status 2 gives action="1".
        if (status != 0 ) {
            params.put("action", status == 1 ? "2" : "1");
        }
        Api.getApiService().getMyPayRecord(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<ListVo<PayRecordVo>>>getScheduler())
                .compose(getV().<ResultVo<ListVo<PayRecordVo>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<PayRecordVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<PayRecordVo>> result) {
                        ApiResultUtil.onSuccessList(getV(), result, page);
                    }
                });
    }

}
