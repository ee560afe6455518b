/*
 * Issues the requests behind the pay password screen: it asks for a code for a mobile number,
 * checks that code, sets or re-finds the pay password, calls setEpurePassword, and loads ID
 * certification and driver details. Each method builds an Api.ApiParams map, binds it as GET or
 * POST parameters with the view's activity, applies the Api scheduler and the view's lifecycle
 * binding, then reports back to the view. Most failures go to ApiResultUtil.onFail, but checkCode
 * reports a fixed message instead. Several results share the view's onLoadData, so the view must
 * tell them apart by argument type or value.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CodeVo;
import com.hx100.chexiaoer.model.DriverInfoVo;
import com.hx100.chexiaoer.model.IDCertificationVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.SimpleResVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.account.SetPayPassWordActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.UiUtil;

public class SetPassWordP extends XBasePresent<SetPayPassWordActivity> {

    /**
     * type only selects the check_register flag: 1 sends "1", and any other value, such as 0 or 2,
     * sends "0". The POST result's data field goes to getCodeRes.
     */
    public void getCode(int type, String mobile) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("mobile", mobile);
        params.put("check_register", type == 1 ? "1" : "0");
        Api.getApiService()
                .getCode(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<SimpleResVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }


                    @Override
                    public void onSuccess(ResultVo<SimpleResVo> data) {
                        getV().getCodeRes(data.data);
                    }
                });

    }

    /**
     * Sends an empty parameter map through bindGetApiParams, and the IDCertificationVo payload
     * goes to onLoadData.
     */
    public void getIDData() {
        Api.ApiParams apiParams = new Api.ApiParams();
        Api.getApiService()
                .getCertificationID(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<IDCertificationVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<IDCertificationVo> startPointVoResultVo) {
                        getV().onLoadData(startPointVoResultVo.data);
                    }
                });
    }

    public void setPayPsw(String psw) {
        Api.ApiParams params = new Api.ApiParams();
        // The user id is read from CacheUtil's store under the key chexiaoer_user_id, so it must
        // already be stored there before this call.
        params.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("password", psw);
        // The same psw fills both password and password_confirmation, so the two fields always
        // match in the request.
        params.put("password_confirmation", psw);
        Api.getApiService()
                .setPayPsw(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo data) {
                        // The server's message is shown as a long toast first, and then the whole
                        // ResultVo, not its data field, goes to onLoadData.
                        UiUtil.toastLong(getV(), data.getMessage());
                        getV().onLoadData(data);
                    }
                });
    }
    public void setEpurePassword(String mobile,String password,String code,String setFlag) {
        Api.ApiParams params = new Api.ApiParams();

        params.put("mobile", mobile);
        params.put("password", password);
        params.put("code", code);
        params.put("setFlag", setFlag);
        Api.getApiService()
                .setEpurePassword(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo data) {
                        // The response is not passed on. The view gets the constant 1 through
                        // onLoadData, which separates this outcome from the ResultVo objects that
                        // setPayPsw and refindPayPsw pass.
                        getV().onLoadData(1);
                    }
                });
    }
    public void checkCode(int type, String mobile,String code) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("mobile", mobile);
        params.put("code", code);
        Api.getApiService()
                .checkCode(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CodeVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        // Every failure, whether a wrong code or a network error, shows the same
                        // fixed message "验证码错误！" with code 0 and skips ApiResultUtil.
                        getV().onLoadError(0,"验证码错误！");
                    }

                    @Override
                    public void onSuccess(ResultVo<CodeVo> data) {
                        // On success the CodeVo payload goes to oncheckCode rather than
                        // onLoadData.
                        getV().oncheckCode(data.data);
                    }
                });
    }

    /**
     * Sends the same fields as setPayPsw plus mobile and voucher, and reports the result the same
     * way: a long toast of the message, then the whole ResultVo to onLoadData.
     */
    public void refindPayPsw(String psw, String mobile,String voucher) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("password", psw);
        params.put("password_confirmation", psw);
        params.put("mobile", mobile);
        params.put("voucher", voucher);
        Api.getApiService()
                .refindPayPsw(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo data) {
                        UiUtil.toastLong(getV(), data.getMessage());
                        getV().onLoadData(data);
                    }
                });

    }

    /**
     * Loads driver details with an empty GET parameter map and passes the DriverInfoVo to
     * onLoadData, the same callback that the password results above use.
     */
    public void getData() {
        Api.ApiParams apiParams = new Api.ApiParams();
        Api.getApiService()
                .driverDetail(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<DriverInfoVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<DriverInfoVo> listResultVo) {
                        getV().onLoadData(listResultVo.data);
                    }
                });
    }
}
