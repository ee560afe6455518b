/*
 * Presenter for the login, registration and password screens. Each public method builds an
 * Api.ApiParams map from its arguments and cached values, sends it through Api.getApiService(),
 * and routes the reply back to the attached XActivity. Every request is composed with the shared
 * scheduler and then the host's bindToLifecycle, which ties the subscription to the host's
 * lifecycle. All failures go to ApiResultUtil.onFail. Most successes are dispatched by checking
 * the host's activity class and calling that class's result method, so a host of any other class
 * gets nothing. The only shared state read is the cached city and coordinates used by login.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CodeVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.LoginVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.SimpleResVo;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.login.ForgetPwdActivity;
import com.hx100.chexiaoer.ui.activity.login.LoginActivity;
import com.hx100.chexiaoer.ui.activity.login.RegisterActivity;
import com.hx100.chexiaoer.ui.activity.login.RegisterSetPwdActivity;
import com.hx100.chexiaoer.ui.activity.login.SetNewPwdActivity;
import com.hx100.chexiaoer.ui.activity.purse.EpurePasswordSetActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.EmptyUtils;

/**
 * Bound to XActivity so that getV().activity supplies the context that each request and each
 * subscriber takes.
 */
public class PLoginRegister extends XBasePresent<XActivity> {

    /**
     * Requests a verification code for mobile, and type decides whether the server is asked to
     * check registration: type 1 sends check_register "1", and any other value, such as 2, sends
     * "0".
     */
    public void getCode(int type, String mobile) {

        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("mobile", mobile);
        apiParams.put("check_register", (type==1?"1":"0"));

        Api.getApiService()
                .getCode(Api.bindPostApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<SimpleResVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<SimpleResVo> data) {
                        // The reply reaches only a RegisterActivity or ForgetPwdActivity host,
                        // each through its own getCodeRes, and the two checks are independent ifs.
                        if (getV() instanceof RegisterActivity) {
                            ((RegisterActivity)getV()).getCodeRes(data.data);
                        }
                        if (getV() instanceof ForgetPwdActivity) {
                            ((ForgetPwdActivity) getV()).getCodeRes(data.data);
                        }
                    }
                });
    }

    /**
     * Verifies a code for a mobile number; only mobile and code go into the request, and the
     * CodeVo reply is dispatched to RegisterActivity or ForgetPwdActivity.
     */
    public void checkCode(int type, String mobile, String code) {

        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("mobile", mobile);
        apiParams.put("code", code);

        Api.getApiService()
                .checkCode(Api.bindPostApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CodeVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CodeVo> data) {
                        if (getV() instanceof RegisterActivity) {
                            ((RegisterActivity)getV()).checkCodeRes(data.data);
                        }
                        if (getV() instanceof ForgetPwdActivity) {
                            ((ForgetPwdActivity) getV()).checkCodeRes(data.data);
                        }
                    }
                });
    }

    /**
     * Although it shares the checkCode name, this overload posts a full registration (code,
     * password pair, area, device tag and invite code) to the setRegisterPwd endpoint and expects
     * a LoginVo back.
     */
    public void checkCode(int type, String mobile, String code, String psw, String psw_confirm, String area, String invited_code) {

        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("mobile", mobile);
        apiParams.put("code", code);
        apiParams.put("password", psw);
        apiParams.put("password_confirmation", psw_confirm);
        apiParams.put("area", area);
        apiParams.put("device", "android");
        // invited_code must be non-null because it is upper-cased before sending; for example
        // "ab12" is sent as "AB12".
        apiParams.put("invited_code",invited_code.toUpperCase());

        Api.getApiService()
                .setRegisterPwd(Api.bindPostApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<LoginVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<LoginVo> data) {
                        // The loading indicator is hidden before dispatch, so it clears even when
                        // the host is neither a RegisterActivity nor an EpurePasswordSetActivity.
                        getV().onHideLoading();
                        if (getV() instanceof RegisterActivity) {
                            ((RegisterActivity)getV()).setPwdRes(data.data);
                        } else if (getV() instanceof EpurePasswordSetActivity){
                            ((EpurePasswordSetActivity)getV()).setPwdRes(data.data);
                        }
                    }
                });
    }

    /**
     * Sets the password at the end of registration, with a voucher instead of a code; role_id is
     * sent under the company_id key, and the reply reaches only a RegisterSetPwdActivity host.
     */
    public void setRegisterPwd(String mobile, String password, String voucher, String role_id) {

        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("mobile", mobile);
        apiParams.put("password", password);
        // The confirmation field gets the same value as password, so the request always carries a
        // matching pair.
        apiParams.put("password_confirmation", password);
        apiParams.put("voucher", voucher);
        apiParams.put("company_id", role_id);

        Api.getApiService()
                .setRegisterPwd(Api.bindPostApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<LoginVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<LoginVo> data) {
                        if (getV() instanceof RegisterSetPwdActivity) {
                            ((RegisterSetPwdActivity)getV()).setPwdRes(data.data);
                        }
                    }
                });
    }

    /**
     * Resets a forgotten password with mobile, password and voucher, repeating password as its
     * confirmation; the LoginVo reply reaches only a SetNewPwdActivity host.
     */
    public void setForgetPwd(String mobile, String password, String voucher) {

        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("mobile", mobile);
        apiParams.put("password", password);
        apiParams.put("password_confirmation", password);
        apiParams.put("voucher", voucher);

        Api.getApiService()
                .setForgetPwd(Api.bindPostApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<LoginVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<LoginVo> data) {
                        if (getV() instanceof SetNewPwdActivity) {
                            ((SetNewPwdActivity)getV()).setPwdRes(data.data);
                        }
                    }
                });
    }

    /**
     * Logs in with mobile and password plus the cached city and location, and the result goes only
     * to a LoginActivity host through loginRes.
     */
    public void login(String mobile, String password) {

        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("mobile", mobile);
        apiParams.put("password", password);
        apiParams.put("area", CacheUtil.getSpUtil().getString("city"));
        apiParams.put("device", "android");
        // Both coordinates fall back to "0.0" when either cached value is empty, so a half pair is
        // never sent: a cached longitude with an empty latitude still sends lng "0.0" and lat
        // "0.0".
        if (EmptyUtils.isEmpty(CacheUtil.getSpUtil().getString("longitude")) || EmptyUtils.isEmpty(CacheUtil.getSpUtil().getString("latitude"))) {
            apiParams.put("lng", "0.0");
            apiParams.put("lat", "0.0");
        } else {
            apiParams.put("lng", CacheUtil.getSpUtil().getString("longitude"));
            apiParams.put("lat", CacheUtil.getSpUtil().getString("latitude"));
        }

        Api.getApiService()
                .login(Api.bindPostApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<LoginVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<LoginVo> data) {
                        if (getV() instanceof LoginActivity) {
                            ((LoginActivity)getV()).loginRes(data.data);
                        }
                    }
                });
    }

    /**
     * Fetches the role tags with a GET request and no parameters, then hands the list inside the
     * ListVo straight to the host's onLoadData.
     */
    public void getRoles() {

        Api.ApiParams apiParams = new Api.ApiParams();

        Api.getApiService()
                .roles(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<TagVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo<ListVo<TagVo>> resultVo) {
                        getV().onLoadData(resultVo.data.list);
                    }
                });
    }

    /**
     * Posts mobile, password, code and setFlag to the setEpurePassword endpoint; setFlag is passed
     * through unchanged.
     */
    public void setEpurePassword(String mobile,String password,String code,String setFlag){
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("mobile",mobile);
        apiParams.put("password",password);
        apiParams.put("code",code);
        apiParams.put("setFlag",setFlag);
        // The explicit ResultVo type argument on bindToLifecycle matches the raw ResultVo type
        // used by the subscriber.
        Api.getApiService()
                .setEpurePassword(Api.bindPostApiParams(getV().activity,apiParams))
                .compose(Api.getScheduler())
                .compose(getV().<ResultVo>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        // On success the host receives the constant 1 instead of the response
                        // body, so all it learns is that the call succeeded.
                        getV().onLoadData(1);
                    }
                });
    }
}
