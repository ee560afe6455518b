/*
 * Presenter for the certification list screen. getData requests the list with no extra parameters
 * and passes the ArrayList of CertificationListVo to the view's own getData. A failure goes to
 * ApiResultUtil.onFail instead.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CertificationListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.CertificationActivity;

import java.util.ArrayList;

/**
 * @ClassName: CertificationP
 */
public class CertificationP extends XBasePresent<CertificationActivity> {

    public void getData() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getCertificationList(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ArrayList<CertificationListVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ArrayList<CertificationListVo>> infosVoResultVo) {
                        // The list is passed on as received, so a null or empty data field reaches
                        // the view unchanged and the view must handle both cases.
                        getV().getData(infosVoResultVo.data);
                    }
                });
    }
}
