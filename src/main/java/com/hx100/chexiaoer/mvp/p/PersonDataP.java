/*
 * Personal-data presenter with three independent requests: driver details, OSS settings and an
 * avatar change. All three report success through the single onLoadData callback, passing a
 * DriverInfoVo, an OSSVo or the raw ResultVo respectively, so the view tells them apart by
 * argument type. Every failure is handed to ApiResultUtil.onFail.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.DriverInfoVo;
import com.hx100.chexiaoer.model.OSSVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.PersonalDataActivity;

import java.util.HashMap;

public class PersonDataP extends XBasePresent<PersonalDataActivity> {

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
                        getV().onLoadData(result.data);
                    }
                });
    }

    /**
     * 获取OSS信息
     */
    public void getOssSetting() {
        // osssetting takes no arguments, so unlike getData no parameters are bound from the
        // activity.
        Api.getApiService()
                .osssetting()
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<OSSVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<OSSVo> result) {
                        getV().onLoadData(result.data);
                    }
                });
    }

    /**
     * 上传头像到网络
     */
    public void changeAvatar(String avatar) {
        // The avatar value goes into a plain HashMap and is turned into a request body with
        // Api.getRequestBody, instead of the Api.ApiParams binding the other requests use.
        HashMap<String, String> params = new HashMap<>();
        params.put("avatar", avatar);
        Api.getApiService()
                .uploadAvatar(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo result) {
                        // The whole ResultVo reaches the view, not result.data.
                        getV().onLoadData(result);
                    }
                });
    }
}
