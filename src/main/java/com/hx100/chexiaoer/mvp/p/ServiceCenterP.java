/*
 * Loads the list of service questions for the service center screen and passes it to the view.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.ServiceCenterVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.ServiceCenterActivity;

import java.util.ArrayList;

public class ServiceCenterP extends XBasePresent<ServiceCenterActivity> {


    /**
     * Unlike the other requests here, this one is called with no parameter map at all. The
     * subscription is bound to the view's lifecycle. On failure the error goes to
     * ApiResultUtil.onFail; on success only the data field, the list itself, reaches onLoadData.
     */
    public void getData() {
        Api.getApiService()
                .getServiceQuestion()
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ArrayList<ServiceCenterVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ArrayList<ServiceCenterVo>> listResultVo) {
                        getV().onLoadData(listResultVo.data);
                    }
                });
    }

}
