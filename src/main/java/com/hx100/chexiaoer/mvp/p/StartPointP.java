/*
 * Loads the start point details for the star points screen and delivers them to the view.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.StartPointVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.StarpointsActivity;

public class StartPointP extends XBasePresent<StarpointsActivity> {

    /**
     * Sends an empty GET parameter map. Failures go to ApiResultUtil.onFail, and the StartPointVo
     * payload goes to onReciveData rather than onLoadData.
     */
    public void getData() {
        Api.ApiParams apiParams = new Api.ApiParams();
        Api.getApiService()
                .startDetail(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<StartPointVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<StartPointVo> listResultVo) {
                        getV().onReciveData(listResultVo.data);
                    }
                });
    }
}
