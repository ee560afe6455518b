/*
 * Presenter for the place-search screen. getAddress sends the typed text as the keyword parameter
 * and passes the returned list of DropOrderVo to onLoadData; a failure goes to
 * ApiResultUtil.onFail.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.DropOrderActivity;
import com.talratra.navi.library.data.DropOrderVo;

import java.util.ArrayList;

/**
 * @ClassName: DropOrderP
 */
public class DropOrderP extends XBasePresent<DropOrderActivity> {
    /**
     * Each call starts its own request and nothing here cancels an earlier one. Overlapping
     * searches therefore each deliver their list to onLoadData, in whatever order the responses
     * come back.
     */
    public void getAddress(String address) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("keyword", address);
        Api.getApiService().getsearch_place(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ArrayList<DropOrderVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ArrayList<DropOrderVo>> infosVoResultVo) {
                        getV().onLoadData(infosVoResultVo.data);
                    }
                });
    }
}
