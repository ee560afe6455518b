/*
 * Wallet presenter: each public method builds an Api.ApiParams set, sends one request through
 * Api.getApiService(), passes the stream through Api.getScheduler() and the view's
 * bindToLifecycle() transformer, then subscribes with an ApiSubscriber built on the view's
 * activity. Results go back to the bound view, mostly through its onLoadData overloads, so the
 * view has to tell replies apart by the type of payload it receives. Most failures are handed to
 * ApiResultUtil.onFail; the password checks and the cash withdrawal also call methods on
 * GasCardRechargeActivity or WithdrawCashActivity when the view is one of those. The presenter
 * keeps no state of its own, and every method reads the view through getV() at once, so a view has
 * to be attached before any call.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.BankVo;
import com.hx100.chexiaoer.model.BillVo;
import com.hx100.chexiaoer.model.EpurseAccountRecordVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.model.TransactionVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.gas.GasCardRechargeActivity;
import com.hx100.chexiaoer.ui.activity.purse.WithdrawCashActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;

import java.util.Collection;

/**
 * 钱包 P
 */

public class PPurse extends XBasePresent<XActivity> {

    /**
     * 获取账户余额
     */
    public void getUserCommonBalance() {
        Api.ApiParams params = new Api.ApiParams();
        // GET request against a fixed absolute URL with an empty parameter set; the view's
        // activity is passed to Api.bindGetApiParams alongside it, the same pattern the other
        // parameterless GET queries below follow.
        Api.getApiService()
                .getUserCommonBalance("https://api.wallet-app.example/api/user/commonBalance", Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<EpurseAccountRecordVo.EpurseAccount>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<EpurseAccountRecordVo.EpurseAccount> result) {
                        // Hands over result.data, a single EpurseAccount, as is; there is no null
                        // check here, so the view receives null if the response carried no data.
                        getV().onLoadData(result.data);
                    }
                });
    }

    /**
     * 获取账户列表
     */
    public void getUserPurseAccount() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getUserPurseAccount("https://api.wallet-app.example/api/user/purseAccount", Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<EpurseAccountRecordVo.EpurseAccountCategory>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<EpurseAccountRecordVo.EpurseAccountCategory>> result) {
                        // Unwraps the ListVo and passes only its list; this needs result.data to
                        // be non-null, otherwise reading .list throws a NullPointerException
                        // inside onSuccess.
                        getV().onLoadData(result.data.list);
                    }
                });
    }



    /**
     * 检查是不是设置了支付密码
     */
    public void checkPayPswSet() {
        Api.ApiParams params = new Api.ApiParams();
        // The user id is part of the endpoint URL: SimpleUtil.getWrapperUrl combines the base URL
        // with the id cached under the key chexiaoer_user_id, so the check runs for whichever id
        // is cached at call time.
        Api.getApiService()
                .checkPayPswSet(SimpleUtil.getWrapperUrl("https://api.wallet-app.example/api/card/checksettedpwd", CacheUtil.getSpUtil().getString("chexiaoer_user_id")), Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        // A network failure (a negative type) is reported as an error. A refusal
                        // is reported as "password not set". Only these two activity types get
                        // that callback; any other view hears nothing.
                        if (error.getType() < 0) {
                            ApiResultUtil.onFail(getV(), error);
                            return;
                        }
                        if (getV() instanceof GasCardRechargeActivity) {
                            ((GasCardRechargeActivity) getV()).notSetPayPsw();
                        } else if (getV() instanceof WithdrawCashActivity) {
                            ((WithdrawCashActivity) getV()).notSetPayPsw();
                        }
                    }

                    @Override
                    public void onSuccess(ResultVo result) {
                        // Any successful reply counts as the password already being set; the
                        // ResultVo body is not inspected.
                        if (getV() instanceof GasCardRechargeActivity) {
                            ((GasCardRechargeActivity) getV()).alreadySetPayPsw();
                        } else if (getV() instanceof WithdrawCashActivity) {
                            ((WithdrawCashActivity) getV()).alreadySetPayPsw();
                        }
                    }
                });
    }

    /**
     * 检查用户输入的支付密码是否正确
     */
    public void checkPayPswRightOrNot(String psw) {
        Api.ApiParams params = new Api.ApiParams();
        // The user id comes from the same cache key as in checkPayPswSet and is sent in the POST
        // body together with the password the caller passes in.
        params.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("password", psw);
        Api.getApiService()
                .checkPayPswRightOrNot(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        // Only success reaches the activities, through checkPayPswRight; any
                        // failed request is left entirely to ApiResultUtil.onFail, with no
                        // activity-specific callback.
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo result) {
                        if (getV() instanceof GasCardRechargeActivity) {
                            ((GasCardRechargeActivity) getV()).checkPayPswRight();
                        } else if (getV() instanceof WithdrawCashActivity) {
                            ((WithdrawCashActivity) getV()).checkPayPswRight();
                        }
                    }
                });
    }

    /**
     * 选择账户提现
     */
    public void drawCash(String drawAccountType, String drawAmount, String drawType, String passCode, String transName, String toAccount, String branch, String headOffice) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("drawAccountType", drawAccountType);
        params.put("drawAmount", drawAmount);
        params.put("drawType", drawType);      //取现类型
        params.put("passCode", passCode);      //交易密码
        // drawCashMode is always the constant "01"; it is the only parameter not taken from the
        // method arguments.
        params.put("drawCashMode", "01");      //取现方式
        params.put("transName", transName);    //户名
        params.put("toAccount", toAccount);  //银行卡号
        params.put("branch", branch);        //开户银行支行
        params.put("headOffice", headOffice);  //开户银行
        Collection<String> temp = params.getStringMap().values();
        String s = "";
        for (Object i : temp) {
            s = s + i + ",";
        }
        Api.getApiService()
                .drawCash(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        // When the error type is exactly 200 and the view is a
                        // WithdrawCashActivity, goTosetPassword runs first and
                        // ApiResultUtil.onFail still runs afterwards for the same error, so both
                        // happen. Example: type 200 on a GasCardRechargeActivity view skips the
                        // redirect and reaches only the generic handler.
                        if (error.getType() == 200 && getV() instanceof WithdrawCashActivity) {
                            ((WithdrawCashActivity) getV()).goTosetPassword();
                        }
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo result) {
                        // On success the view gets the server's message string from
                        // result.getMessage(), not result.data.
                        getV().onLoadData(result.getMessage());
                    }
                });
    }

    /**
     * 获取银行卡信息列表
     */
    public void getBankInfo() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getBankInfo("https://api.wallet-app.example/api/user/bankInfo", Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<BankVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<BankVo>> result) {
                        // Like getUserPurseAccount, only the inner list of BankVo is passed on,
                        // and result.data must be non-null for that.
                        getV().onLoadData(result.data.list);
                    }
                });
    }

    /**
     * 保存银行卡账户信息
     *
     * @param bankAccount  银行卡账号
     * @param bankName     银行名称
     * @param userTrueName 真实姓名
     * @param branch       分行名称
     * @param city         城市
     */
    public void addBank(String bankAccount, String bankName, String userTrueName, String branch, String city) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("bankAccount", bankAccount);
        params.put("bankName", bankName);
        params.put("userTrueName", userTrueName);
        params.put("branch", branch);
        params.put("city", city);
        // addAlipayAccount posts to the same addBank endpoint with bindFlag "alipay", so this
        // field is what separates a bank-card request from an Alipay one.
        params.put("bindFlag", "bank");
        Api.getApiService()
                .addBank(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo result) {
                        // The view receives the integer 1 rather than response data;
                        // addAlipayAccount and setPriorityLevel send the same 1, so the argument
                        // alone does not say which request succeeded.
                        getV().onLoadData(1);
                    }
                });
    }

    /**
     * 保存支付宝账户信息
     *
     * @param userTrueName 支付宝真实姓名
     */
    public void addAlipayAccount(String alipayAccount, String userTrueName) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("alipayAccount", alipayAccount);
        // The caller's real-name argument goes out under the key alipayUsername, not userTrueName
        // as in addBank.
        params.put("alipayUsername", userTrueName);
        params.put("bindFlag", "alipay");
        Api.getApiService()
                .addBank(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo result) {
                        // Same success signal as addBank: the integer 1, with the response body
                        // ignored.
                        getV().onLoadData(1);
                    }
                });
    }

    /**
     * 查询单笔交易信息
     * id为查询的id
     * flag为查询标记
     */
    public void getUserTradeInfo(String id, String flag) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("id", id);
        // Both id and flag are sent as query parameters through getUserTradeInfoNew; neither value
        // is checked here before sending.
        params.put("flag", flag);
        Api.getApiService()
                .getUserTradeInfoNew(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<TransactionVo.TransactionDetailVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<TransactionVo.TransactionDetailVo> result) {
                        getV().onLoadData(result.data);
                    }
                });
    }

    /**
     * 优先支付设置
     */
    public void setPriorityLevel(String fristAccountType) {
        Api.ApiParams params = new Api.ApiParams();
        // Passed as a GET query parameter; success again reports the integer 1 to the view, as in
        // addBank.
        params.put("fristAccountType", fristAccountType);
        Api.getApiService()
                .setPriorityLevel(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo result) {
                        getV().onLoadData(1);
                    }
                });
    }

    /**
     * 查询钱包绑定账户
     */
    public void getEpurseBindingAccount() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getEpurseBindingAccount(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<BankVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<BankVo> result) {
                        // Unlike the list queries, a single BankVo is delivered, not wrapped in a
                        // list.
                        getV().onLoadData(result.data);
                    }
                });
    }

    /**
     * 查询交易记录
     */
    public void queryTradeRecord(String accountCode, String tradeCode, String month, int page) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("accountCode", accountCode);
        params.put("tradeCode", tradeCode);
        params.put("month", month);
        // The page number becomes a string by concatenation, e.g. page 3 is sent as "3";
        // accountCode, tradeCode and month go out as given.
        params.put("page", page + "");
        Api.getApiService()
                .queryTradeRecord(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<BillVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<BillVo> result) {
                        getV().onLoadData(result.data);
                    }
                });
    }

    /**
     * 查询账户类型列表
     */
    public void queryAccountTypeList() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .queryAccountTypeList(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<TagVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<TagVo>> result) {
                        // Delivers only the TagVo list from result.data.list, which needs a
                        // non-null data object.
                        getV().onLoadData(result.data.list);
                    }
                });
    }

    /**
     * 查询支付类型列表
     */
    public void queryPayTqueryPayTypeListypeList() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .queryPayTypeList(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<TagVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<TagVo>> result) {
                        // Unlike queryAccountTypeList, which gets the same ListVo<TagVo> type,
                        // this passes the whole ListVo (result.data) rather than its list, so the
                        // view receives a different type for the two queries.
                        getV().onLoadData(result.data);
                    }
                });
    }

    /**
     * 查询交易年份月份
     */
    public void queryTradeDate(){
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .queryTradeDate(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<String>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<String>> result) {
                        // Passes the entire ResultVo, envelope included, rather than result.data;
                        // the view has to unwrap the ListVo of strings itself.
                        getV().onLoadData(result);
                    }
                });
    }

}
