/*
 * Presenter for the recharge screen that sends three requests: creating a recharge payment,
 * looking up a user by mobile number, and loading the wallet. Each method fills an Api.ApiParams
 * and calls the API service. It applies the shared scheduler and binds the subscription to the
 * view's lifecycle. Failures go to ApiResultUtil.onFail, and successes are handed back to the
 * view.
 */
package com.hx100.chexiaoer.mvp.p;

import android.text.TextUtils;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.MyWalletVo;
import com.hx100.chexiaoer.model.PayInfoVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.UserVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.order.RechargeActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class PActivityRecharge extends XBasePresent<XActivity> {

    public void loadData(String amount , final int pay_type,
                         final String user_id, int account_type){
        Api.ApiParams params = new Api.ApiParams();
        params.put("amount", amount);
        //0 支付宝通道  1 微信通道
        if (pay_type != 1){
            params.put("channel", "alipay");
        }else{
            params.put("channel", "wxpay");
        }
        // TextUtils.isEmpty is true for both null and "", so a missing user id leaves the key out
        // entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(user_id)){
            params.put("user_id", user_id);
        }
        params.put("version", SimpleUtil.getAppVersionName());
        params.put("app_type", "android");
        // The int is sent as its decimal string, so an account_type of 3 goes out as "3".
        params.put("account_type", account_type + "");
        // A POST request; the chained compose calls apply the shared scheduler and end the
        // subscription with the view's lifecycle.
        Api.getApiService().getRechargePay(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.<ResultVo<PayInfoVo>>getScheduler())
                .compose(getV().<ResultVo<PayInfoVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<PayInfoVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<PayInfoVo> data) {
                        // The presenter is typed to any XActivity, but only a RechargeActivity
                        // receives the payment info; for other views a successful response is
                        // dropped.
                        if (getV() instanceof RechargeActivity){
                            // Only pay_type 0 gets the whole PayInfoVo; every other value gets
                            // just its wxpay field.
                            if (pay_type == 0){
                                ((RechargeActivity) getV()).onLoadPayInfoRes(pay_type, data.getData());
                            }else{
                                ((RechargeActivity) getV()).onLoadPayInfoRes(pay_type, data.getData().wxpay);
                            }
                        }
                    }
                });
    }


    /**
     * The mobile number goes into the request URL through SimpleUtil.getWrapperUrl, so params
     * stays empty apart from whatever bindGetApiParams adds.
     */
    public void loadUserByPhone(String mobile){
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService().getUserByPhone(SimpleUtil.getWrapperUrl("https://api.autocare.example/api/user/mobile", mobile),
                Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<UserVo>>getScheduler())
                .compose(getV().<ResultVo<UserVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<UserVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<UserVo> data) {
                        if (getV() instanceof RechargeActivity){
                            ((RechargeActivity) getV()).onLoadUserByPhoneRes(data.getData());
                        }
                    }
                });
    }

    /**
     * Unlike the other two requests, this success path calls onLoadData on any attached view, with
     * no RechargeActivity check.
     */
    public void loadData(){
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService().getMyWallet(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<MyWalletVo>>getScheduler())
                .compose(getV().<ResultVo<MyWalletVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<MyWalletVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<MyWalletVo> data) {
                        getV().onLoadData(data.data);
                    }
                });
    }

}
