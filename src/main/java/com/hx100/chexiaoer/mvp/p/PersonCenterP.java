/*
 * Personal-center presenter that fetches driver details with driverDetail and hands result.data to
 * the view's onDriverDetail; failures go to ApiResultUtil.onFail.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.DriverInfoVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.PersonalCenterActivity;

public class PersonCenterP extends XBasePresent<PersonalCenterActivity> {

    /**
     * 获取用户信息
     */
    public void getData() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .driverDetail(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<DriverInfoVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<DriverInfoVo> result) {
                        // PersonDataP calls the same driverDetail endpoint but delivers the result
                        // through onLoadData instead.
                        getV().onDriverDetail(result.data);
                    }
                });
    }


}
