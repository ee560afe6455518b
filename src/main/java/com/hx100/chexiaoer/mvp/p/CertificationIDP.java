/*
 * Presenter for the identity certification screen. getIDData loads the saved IDCertificationVo
 * into onReciveID, getOssSetting loads an OSSVo into onLoadData, and upLoadIdMessige posts the
 * filled record and passes the returned UploadIDVo to onLoadData as well. Every failure goes to
 * ApiResultUtil.onFail. The presenter keeps no state between calls, so any order between fetching
 * settings and uploading is set by the view.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.IDCertificationVo;
import com.hx100.chexiaoer.model.OSSVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.UploadIDVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.IDCertifitionActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: CertificationIDP
 */
public class CertificationIDP extends XBasePresent<IDCertifitionActivity> {

    public void getIDData() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getCertificationID(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<IDCertificationVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<IDCertificationVo> infosVoResultVo) {
                        getV().onReciveID(infosVoResultVo.data);
                    }
                });
    }

    /**
     * Calls osssetting with no arguments, so no activity-bound parameters go with this request.
     * This result and the upload result both arrive through onLoadData, so the view must accept
     * OSSVo and UploadIDVo under that name.
     */
    public void getOssSetting() {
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
                    public void onSuccess(ResultVo<OSSVo> infosVoResultVo) {
                        getV().onLoadData(infosVoResultVo.data);
                    }
                });
    }

    /**
     * Nine fields are sent. The request key passport_photo is filled from profile_pucture, so
     * renaming either side must keep that pairing. The image fields are sent as the strings the
     * record holds.
     */
    public void upLoadIdMessige(IDCertificationVo idCertificationVo) {
        Map<String, String> params = new HashMap<>();

        params.put("front_img", idCertificationVo.front_img);
        params.put("back_img", idCertificationVo.back_img);
        params.put("name", idCertificationVo.name);
        params.put("sex", idCertificationVo.sex);
        params.put("nation", idCertificationVo.nation);
        params.put("birthday", idCertificationVo.birthday);
        params.put("residence_address", idCertificationVo.residence_address);
        params.put("idcard", idCertificationVo.idcard);
        params.put("passport_photo", idCertificationVo.profile_pucture);

        Api.getApiService()
                .uploadIDMessige(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<UploadIDVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<UploadIDVo> userInfo) {
                        // The view learns that the upload succeeded only when onLoadData receives
                        // the UploadIDVo. That value is null if the response carried no data.
                        getV().onLoadData(userInfo.data);
                    }
                });
    }

}
