/*
 * Presenter for the withdrawal screen. getBankData loads the user's BankCertificationVo,
 * checkPayPswSet asks whether a payment password exists, and applywithdrawal submits an amount
 * together with that password. The password check reports its answer only by which view callback
 * fires, not through returned data. A withdrawal ends in onLoadData whether it yields an IDVo, a
 * server message or a NetError, so the view must tell these apart by argument type.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.BankCertificationVo;
import com.hx100.chexiaoer.model.IDVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.account.WithdrawalActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: ForwardCashP
 */
public class ForwardCashP extends XBasePresent<WithdrawalActivity> {

    public void getBankData() {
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

    public void checkPayPswSet() {
        Api.ApiParams params = new Api.ApiParams();
        // This call targets a full URL built by SimpleUtil.getWrapperUrl from a fixed address and
        // the value stored under chexiaoer_user_id, while its GET parameter set stays empty.
        Api.getApiService()
                .checkPayPswSet(SimpleUtil.getWrapperUrl("https://api.carservice.example/api/card/checksettedpwd", CacheUtil.getSpUtil().getString("chexiaoer_user_id")), Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    // A network failure (a negative type) is reported as an error. A refusal from
                    // the server means no password is set, and any success counts as set.
                    @Override
                    protected void onFail(NetError error) {
                        if (error.getType() < 0) {
                            ApiResultUtil.onFail(getV(), error);
                        } else {
                            getV().notSetPassWord();
                        }
                    }

                    @Override
                    public void onSuccess(ResultVo infosVoResultVo) {
                        getV().hasSetPassWord();
                    }
                });
    }

    /**
     * The amount and password go into the body as the strings given; the amount is not checked or
     * formatted here.
     */
    public void applywithdrawal(String pwd, String amount) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
        params.put("password", pwd);

        Api.getApiService()
                .withdrawal(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<IDVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        getV().onLoadData(error);
                    }

                    @Override
                    public void onSuccess(ResultVo<IDVo> infosVoResultVo) {
                        // A non-zero error_code is not routed to onFail. Its message string goes
                        // to onLoadData, in the same way that a transport NetError does.
                        if (infosVoResultVo.error_code == 0) {
                            getV().onLoadData(infosVoResultVo.data);
                        } else {
                            getV().onLoadData(infosVoResultVo.message);
                        }
                    }
                });
    }
}
