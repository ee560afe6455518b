/*
 * Presenter for lLcenseCertificationActivity covering driving-licence certification: it loads
 * saved licence data, fetches OSS settings and submits the licence form. All three successes call
 * the view's onLoadData, each with a different payload type (LenceCertificationVo, OSSVo,
 * UploadIDVo). The view's overloads therefore decide how each result is handled. Every failure
 * goes through ApiResultUtil.onFail with the view.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.LenceCertificationVo;
import com.hx100.chexiaoer.model.OSSVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.UploadIDVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.lLcenseCertificationActivity;

import java.util.HashMap;

public class LcnseCertificationIDP extends XBasePresent<lLcenseCertificationActivity> {

    /**
     * Fetches the saved licence data; the request carries only the parameters that
     * bindGetApiParams adds for the activity.
     */
    public void getIDData(){
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService().getLenceMessige(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<LenceCertificationVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<LenceCertificationVo> result) {
                        getV().onLoadData(result.data);
                    }
                });
    }

    /**
     * Unlike the other requests here, this call takes no parameter map and does not go through
     * bindGetApiParams. Its OSSVo result reaches the onLoadData(OSSVo) overload.
     */
    public void getOssSetting(){
        Api.getApiService().osssetting()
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
     * Copies nine string fields of vo into the request body without changes. A null field stays in
     * the map as a null value, because HashMap accepts null values.
     */
    public void upLoadLicenceMessige(LenceCertificationVo vo){
        HashMap<String, String> params = new HashMap<>();
        params.put("front_img", vo.front_img);
        params.put("back_img", vo.back_img);
        params.put("name", vo.name);
        params.put("license_number", vo.license_number);
        params.put("driver_model", vo.driver_model);
        params.put("first_receive_time", vo.first_receive_time);
        params.put("validity_period_start", vo.validity_period_start);
        params.put("validity_period_end", vo.validity_period_end);
        params.put("gearbox_type", vo.gearbox_type);

        Api.getApiService().uploadLicenceMessige(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<UploadIDVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    // The UploadIDVo payload is routed to its own onLoadData overload, separate
                    // from the licence-data and OSS results.
                    @Override
                    public void onSuccess(ResultVo<UploadIDVo> result) {
                        // 信息提交成功
                        getV().onLoadData(result.data);
                    }
                });

    }

}
