/*
 * Presenter for the bank-card certification screen. getBankData fetches the stored
 * BankCertificationVo and upLoadBankMessige submits a filled one. Both calls run through the
 * shared scheduler and the view's lifecycle binding, report failures through ApiResultUtil.onFail,
 * and deliver the data payload to the view's onLoadData: a BankCertificationVo from the fetch and
 * an UploadIDVo from the upload.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.BankCertificationVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.UploadIDVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.BankCardCertificationActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: CertificationBankP
 */
public class CertificationBankP extends XBasePresent<BankCardCertificationActivity> {

    public void getBankData() {
        // The parameter set is empty but still goes through bindGetApiParams with the activity, as
        // the other GET calls in these presenters do.
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getCertificationBank(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<BankCertificationVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<BankCertificationVo> infosVoResultVo) {
                        getV().onLoadData(infosVoResultVo.data);
                    }
                });
    }

    /**
     * Copies four card fields into a string map. A null field is stored as null in the HashMap,
     * and Api.getRequestBody decides how it is sent.
     */
    public void upLoadBankMessige(BankCertificationVo vo) {
        Map<String, String> params = new HashMap<>();

        params.put("card_number", vo.card_number);
        params.put("name", vo.name);
        params.put("bank_name", vo.bank_name);
        params.put("bank_city", vo.bank_city);

        Api.getApiService()
                .uploadBankMessige(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<UploadIDVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<UploadIDVo> userInfo) {
                        getV().onLoadData(userInfo.data);
                    }
                });
    }

}
