/*
 * Presenter behind the Alipay withdrawal screens, whose view is either AlipayWithdrawActivity or
 * AliPayWithDrawFragment. The private activity() and bindToLifecycle() helpers pick the right
 * host, so every request gets a Context and is bound to that host's lifecycle. It loads account
 * information, denomination data, the last account and a withdrawal's detail; it also checks
 * whether a payment password is set and submits an Alipay withdrawal. Most results reach the view
 * through onLoadData. The password check instead calls notSetPassWord or hasSetPassWord on the
 * concrete host.
 */
package com.hx100.chexiaoer.mvp.p;

import android.app.Activity;
import android.util.Log;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.AccountMessigeVo;
import com.hx100.chexiaoer.model.DenominatedVo;
import com.hx100.chexiaoer.model.IDVo;
import com.hx100.chexiaoer.model.LastAccountVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.WithdrawalDetailVo;
import com.hx100.chexiaoer.mvp.v.IBaseView;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.account.AlipayWithdrawActivity;
import com.hx100.chexiaoer.ui.fragment.AliPayWithDrawFragment;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;

public class AccountAlipayP extends XBasePresent<IBaseView<AccountAlipayP>> {

    /** The view is AlipayWithdrawActivity or the Alipay tab of NewWithdrawActivity (AliPayWithDrawFragment). */
    private Activity activity() {
        // Any view that is not an AlipayWithdrawActivity is cast to AliPayWithDrawFragment, so
        // attaching any other IBaseView type throws ClassCastException here.
        if (getV() instanceof AlipayWithdrawActivity) return ((AlipayWithdrawActivity) getV()).activity;
        else return ((AliPayWithDrawFragment) getV()).activity;
    }

    /**
     * Makes the same two-way choice as activity() and returns that host's lifecycle transformer,
     * so a request's stream ends when the activity or fragment goes away.
     */
    private <T> LifecycleTransformer<T> bindToLifecycle() {
        if (getV() instanceof AlipayWithdrawActivity) return ((AlipayWithdrawActivity) getV()).bindToLifecycle();
        else return ((AliPayWithDrawFragment) getV()).bindToLifecycle();
    }

    /**
     * Overloaded with getData(String), which loads a withdrawal detail into the same onLoadData,
     * so the view has to tell AccountMessigeVo and WithdrawalDetailVo results apart by type.
     */
    public void getData() {
        Api.ApiParams param = new Api.ApiParams();
        Api.getApiService().getAccountMessige(Api.bindGetApiParams(activity(), param)).compose(Api.getScheduler()).compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<AccountMessigeVo>>(activity()) {

                    @Override
                    protected void onFail(NetError error) {
                        UiUtil.toastImgNo(activity(), "获取账户信息失败");
                    }

                    @Override
                    public void onSuccess(ResultVo<AccountMessigeVo> resultObjectResultVo) {
                        getV().onLoadData(resultObjectResultVo.data);
                    }
                });
    }

    /**
     * Requests denomination data with only the parameters that bindGetApiParams adds; of the two
     * callbacks, only the failure one shows anything, a retry toast.
     */
    public void getUrl(int type) {
        Api.ApiParams param = new Api.ApiParams();
        Api.getApiService().getDenominated(Api.bindGetApiParams(activity(), param)).compose(Api.getScheduler()).compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<DenominatedVo>>(activity()) {

                    @Override
                    protected void onFail(NetError error) {
                        UiUtil.toastImgNo(activity(),"出错了，请稍后重试");
                    }

                    @Override
                    public void onSuccess(ResultVo<DenominatedVo> resultObjectResultVo) {
                    }
                });
    }

    public void checkPayPswSet() {
        Api.ApiParams param = new Api.ApiParams();
        // The endpoint URL is combined with the user id cached under chexiaoer_user_id, so the
        // check is made for whichever id is stored there, and the usual GET parameters are bound
        // as well.
        Api.getApiService().checkPayPswSet(SimpleUtil.getWrapperUrl("https://api.service.example/api/card/checksettedpwd", CacheUtil.getSpUtil().getString("chexiaoer_user_id")),
                Api.bindGetApiParams(activity(), param)).compose(Api.getScheduler()).compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(activity()) {

                    // A refusal means no payment password is set; a network failure (a negative
                    // type) is reported as an error.
                    @Override
                    protected void onFail(NetError error) {
                        // Only negative types go to ApiResultUtil.onFail; any other type, e.g. 0
                        // or a server code, falls through and is read as no password set.
                        if (error.getType() < 0) {
                            ApiResultUtil.onFail(getV(), error);
                            return;
                        }
                        // The host is chosen as in activity(): anything that is not an
                        // AlipayWithdrawActivity is treated as the fragment.
                        if (getV() instanceof AlipayWithdrawActivity) ((AlipayWithdrawActivity) getV()).notSetPassWord();
                        else ((AliPayWithDrawFragment) getV()).notSetPassWord();
                    }

                    @Override
                    public void onSuccess(ResultVo result) {
                        // Any successful response, whatever its data, counts as a password being
                        // set.
                        if (getV() instanceof AlipayWithdrawActivity) ((AlipayWithdrawActivity) getV()).hasSetPassWord();
                        else ((AliPayWithDrawFragment) getV()).hasSetPassWord();
                    }
                });
    }

    /**
     * Unlike the other calls, this one builds its request body from a plain map through
     * Api.getRequestBody instead of using bindGetApiParams. price is sent under amount and email
     * under account.
     */
    public void applywithdrawal(String psw, String price,String name,String email) {
        Log.e("applywithdrawal", "applywithdrawal: "+name+email );
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("amount", price);
        apiParams.put("password", psw);
        apiParams.put("name", name);
        apiParams.put("account", email);
        Api.getApiService().withdrawal_ali(Api.getRequestBody(apiParams)).compose(Api.getScheduler()).compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<IDVo>>(activity()) {
                    @Override
                    protected void onFail(NetError error) {
                        // The view receives the NetError itself, so its onLoadData has to handle
                        // three result kinds from this call: a NetError, a message String or IDVo
                        // data.
                        getV().onLoadData(error);
                    }

                    @Override
                    public void onSuccess(ResultVo<IDVo> result) {
                        // A success callback can still carry a non-zero error_code, in which case
                        // the server's message replaces the data; e.g. error_code 1 delivers
                        // result.message as a String.
                        if (result.error_code == 0){
                            getV().onLoadData(result.data);
                        }else {
                            getV().onLoadData(result.message);
                        }
                    }
                });
    }

    /**
     * Loads one withdrawal's detail by id. A failure shows a toast, and a success reaches
     * onLoadData as a WithdrawalDetailVo.
     */
    public void getData(String id) {
        Api.ApiParams param = new Api.ApiParams();
        param.put("id",id+"");
        Api.getApiService().withdrawDetail(Api.bindGetApiParams(activity(), param)).compose(Api.getScheduler()).compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<WithdrawalDetailVo>>(activity()) {
                    @Override
                    protected void onFail(NetError error) {
                        UiUtil.toastImgNo(activity(), "获取信息失败");
                    }

                    @Override
                    public void onSuccess(ResultVo<WithdrawalDetailVo> result) {
                        getV().onLoadData(result.data);
                    }
                });
    }

    /**
     * Fetches LastAccountVo.Data. A failure is ignored, so the view then gets no callback at all.
     */
    public void getLastAccount() {
        Api.ApiParams param = new Api.ApiParams();
        Api.getApiService().getLastAccount(Api.bindGetApiParams(activity(), param)).compose(Api.getScheduler()).compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<LastAccountVo.Data>>(activity()) {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onSuccess(ResultVo<LastAccountVo.Data> result) {
                        getV().onLoadData(result.data);
                    }
                });
    }
}
