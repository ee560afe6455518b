/*
 * Submits a new oil card application: applyNew posts the cached user id together with the car
 * number, name, type, target and device number. On success it hands the raw ResultVo to the host's
 * onLoadData, and on failure it passes the error to ApiResultUtil.onFail.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CacheUtil;

public class POilCard extends XBasePresent<XActivity> {
    /**
     * type and target are turned into strings, so 2 becomes "2", and imei is sent under the
     * device_num key.
     */
    public void applyNew(String car_number, String name, int type, int target, String imei) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        apiParams.put("car_number", car_number);
        apiParams.put("name", name);
        apiParams.put("type", "" + type);
        apiParams.put("device_num", imei);
        apiParams.put("target", "" + target);

        // The explicit ResultVo type argument on bindToLifecycle matches the raw ResultVo
        // subscriber below.
        Api.getApiService().oilcardApplyNew(Api.bindPostApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().<ResultVo>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        getV().onLoadData(resultVo);
                    }
                });
    }
}
