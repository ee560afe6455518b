/*
 * Presenter for SettingActivity that reads the driver's work mode and saves a changed WorkModeVo.
 * getData passes the loaded mode to the view. setData posts the mode as a request body; if the
 * server's error_code is 0 it reports success, otherwise it sends a fixed prompt string to the
 * view.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.WorkModeVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.SettingActivity;

import java.util.HashMap;

public class God_SettingP extends XBasePresent<SettingActivity> {

    public void getData(){
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService().getMode(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<WorkModeVo>>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<WorkModeVo> result) {
                        getV().onLoadData(result.data);
                    }
                });
    }

    /**
     * Appointment times are sent only when work_for is 1 or 3; for example, work_for 2 sends
     * work_for plus the destination and coordinate keys only. expect_destination must not be null,
     * since equals is called on it.
     */
    public void setData(WorkModeVo vo){
        HashMap<String, Object> params = new HashMap<>();
        params.put("work_for", vo.work_for);
        if (vo.work_for==1 || vo.work_for==3){
            params.put("appointment_start_time", vo.appointment_start_time);
            params.put("appointment_end_time", vo.appointment_end_time);
        }
        String s = vo.expect_destination;
        if (!s.equals(""))
            params.put("expect_destination", vo.expect_destination);
        else
            params.put("expect_destination", "");

        // Coordinates travel as a pair: if either is null, both are sent as "0".
        if (vo.expect_lat!=null && vo.expect_lng!=null){
            params.put("expect_lat", vo.expect_lat);
            params.put("expect_lng", vo.expect_lng);
        } else {
            params.put("expect_lat", "0");
            params.put("expect_lng", "0");
        }


        Api.getApiService().setMode(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo result) {
                        if (result.error_code == 0) {
                            getV().onSettingSuccess(result);
                        } else {
                            // Any non-zero error_code from the server is shown as the fixed prompt
                            // asking the user to finish certification first, whatever the code
                            // was.
                            getV().onLoadData("请先完成认证");
                        }
                    }
                });
    }
}
