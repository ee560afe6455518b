/*
 * Presenter for the fuel card screens. It covers coupons, cards, recharge applications and
 * payment, the pay password, SMS codes, help questions and card photo scanning. Most public
 * methods follow the same chain: build an Api.ApiParams map, usually adding the user id cached in
 * shared preferences, and bind it to the view's activity. It then calls an ApiService endpoint,
 * composes Api.getScheduler() and the view's bindToLifecycle(), and subscribes with an
 * ApiSubscriber. By default failures go to ApiResultUtil.onFail and payloads go to the view's
 * onLoadData. A few methods branch on the concrete activity type or chain a second request.
 */
package com.hx100.chexiaoer.mvp.p;

import android.util.Log;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ApplyRecordVo;
import com.hx100.chexiaoer.model.CardCheckTime;
import com.hx100.chexiaoer.model.CardScanVo;
import com.hx100.chexiaoer.model.CardShopVo;
import com.hx100.chexiaoer.model.CodeVo;
import com.hx100.chexiaoer.model.CommenProblemEntityVo;
import com.hx100.chexiaoer.model.CommenProblemVo;
import com.hx100.chexiaoer.model.GasCardVo;
import com.hx100.chexiaoer.model.GasRechargeRemindVo;
import com.hx100.chexiaoer.model.ImageVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.OSSVo;
import com.hx100.chexiaoer.model.PayInfoVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.SimpleResVo;
import com.hx100.chexiaoer.model.VolumeVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.gas.GasCardRechargeActivity;
import com.hx100.chexiaoer.ui.activity.purse.WithdrawCashActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Keeps no fields of its own, so calls can run in any order. getV() is read when the request
 * starts and again inside each callback, so every callback talks to whatever view is attached when
 * the reply arrives.
 */
public class PGas extends XBasePresent<XActivity> {
    //获取OSS图片设置
    public void getOssSetting() {
        // No parameters are sent. The OSSVo payload is handed to onLoadData unchanged, and
        // failures take the shared ApiResultUtil.onFail path.
        Api.getApiService().osssetting()
                .compose(Api.<ResultVo<OSSVo>>getScheduler())
                .compose(getV().<ResultVo<OSSVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<OSSVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<OSSVo> ossVoResultVo) {
                        getV().onLoadData(ossVoResultVo.data);
                    }
                });
    }
    //获取车券列表数据
    public void loadData(int type,int page){
        // The coupon list is a GET request. State and page are sent as strings built by
        // concatenation, so type 2 and page 1 become "2" and "1".
        Api.ApiParams params = new Api.ApiParams();
        // The user id is read from shared preferences on every call rather than held in the
        // presenter, so it always reflects the current stored value.
        params.put("user_id",CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("state",""+type);
        params.put("page",""+page);
        // GET requests here go through Api.bindGetApiParams with the activity, while POST requests
        // below use Api.bindPostApiParams.
        Api.getApiService().getVolumeList(Api.bindGetApiParams(getV().activity,params))
                .compose(Api.<ResultVo<ListVo<VolumeVo>>>getScheduler())
                .compose(getV().<ResultVo<ListVo<VolumeVo>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<VolumeVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<VolumeVo>> number) {
                        // The raw ListVo goes to onLoadData rather than through
                        // ApiResultUtil.onSuccessList, so page and next handling is left to the
                        // view here.
                        getV().onLoadData(number.data);
                    }
                });
    }
    //添加加气卡
    public void addGasCard(String num){
        // Links a card number to the cached user id with a POST request. The GasCardVo the server
        // returns goes straight to the view.
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id",CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("card_num", num);
        Api.getApiService().addGasCard(Api.bindPostApiParams(getV().activity,params))
                .compose(Api.<ResultVo<GasCardVo>>getScheduler())
                .compose(getV().<ResultVo<GasCardVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<GasCardVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<GasCardVo> gasCardVoResultVo) {
                        getV().onLoadData(gasCardVoResultVo.data);
                    }

                });
    }

    //加气卡续气
    public void rechargeGasCard(String type){

    }
    //获取续气信息
    public void getRechargeGasCard(String id){
        Api.ApiParams params=new Api.ApiParams();
        // getWrapperUrl is applied twice: first to add the user id to the base URL, then to add
        // the card id to that result, so the user id comes before the card id. The params map is
        // left empty before binding.
        Api.getApiService().getRechargeGasCard(SimpleUtil.getWrapperUrl(SimpleUtil.getWrapperUrl("https://api.fuelcard.example/api/card/recharge",CacheUtil.getSpUtil().getString("chexiaoer_user_id")),id),Api.bindGetApiParams(getV().activity,params))
                .compose(Api.<ResultVo<GasCardVo>>getScheduler())
                .compose(getV().<ResultVo<GasCardVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<GasCardVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<GasCardVo> gasCardVoResultVo) {
                        getV().onLoadData(gasCardVoResultVo.data);
                    }

                });
    }
    //续加气卡状态下的续气申请
    public void applyGasCardRecharge(String card_id,String card_num,String amount){
        // Sends user id, card id, card number and amount exactly as the caller passed them; the
        // amount is not checked or formatted locally.
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id",CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("card_id",card_id);
        params.put("card_num", card_num);
        params.put("amount", amount);
        Api.getApiService().applyGasCardRecharge(Api.bindPostApiParams(getV().activity,params))
                .compose(Api.<ResultVo<GasCardVo>>getScheduler())
                .compose(getV().<ResultVo<GasCardVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<GasCardVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<GasCardVo> gasCardVoResultVo) {
                        getV().onLoadData(gasCardVoResultVo.data);
                    }

                });
    }

    //开卡申请
    public void postApplayRenate(String card_id,String card_num,String amount,String channel,String coupon_id){
        // user_id, card_id, card_num, amount and channel are always put; only the coupon is
        // optional.
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id",CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("card_id",card_id);
        params.put("card_num", card_num);
        params.put("amount", amount);
        params.put("channel",channel);
        // A null coupon_id leaves the key out of the request entirely instead of sending an empty
        // value.
        if (coupon_id!=null){
            params.put("coupon_id",coupon_id);
        }
        // Routing depends on channel. "alipay" or "wxpay" calls the third-party payment endpoint,
        // which yields a PayInfoVo; any other channel calls postApplayRenate, which yields a
        // GasCardVo. Since equals is called on channel, channel must be non-null. Both branches
        // report through the same onLoadData, so the view receives one of two payload types.
        if (channel.equals("alipay")||channel.equals("wxpay")){
            Api.getApiService().postApplayRenateAlipayOrWX(Api.bindPostApiParams(getV().activity,params))
                    .compose(Api.<ResultVo<PayInfoVo>>getScheduler())
                    .compose(getV().<ResultVo<PayInfoVo>>bindToLifecycle())
                    .subscribe(new ApiSubscriber<ResultVo<PayInfoVo>>(getV().activity) {
                        @Override
                        protected void onFail(NetError error) {
                            ApiResultUtil.onFail(getV(), error);
                        }

                        @Override
                        public void onSuccess(ResultVo<PayInfoVo> gasCardVoResultVo) {
                            getV().onLoadData(gasCardVoResultVo.data);
                        }

                    });
        }else {
            // This branch handles every channel string other than the two third-party ones.
            Api.getApiService().postApplayRenate(Api.bindPostApiParams(getV().activity,params))
                    .compose(Api.<ResultVo<GasCardVo>>getScheduler())
                    .compose(getV().<ResultVo<GasCardVo>>bindToLifecycle())
                    .subscribe(new ApiSubscriber<ResultVo<GasCardVo>>(getV().activity) {
                        @Override
                        protected void onFail(NetError error) {
                            ApiResultUtil.onFail(getV(), error);
                        }

                        @Override
                        public void onSuccess(ResultVo<GasCardVo> gasCardVoResultVo) {
                            getV().onLoadData(gasCardVoResultVo.data);
                        }

                    });
        }

    }

    //轮询查询数据
    public void postApplayRenate(String order_no){
        // This overload takes only an order number and sends it with the user id to postApplyCard,
        // according to its comment as a polling query.
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id",CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("order_no",order_no);
        Api.getApiService().postApplyCard(Api.bindPostApiParams(getV().activity,params))
                .compose(Api.<ResultVo<GasCardVo>>getScheduler())
                .compose(getV().<ResultVo<GasCardVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<GasCardVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        // Failures here show no error message. Only a GasCardRechargeActivity
                        // reacts, by resetting its button; any other view gets no callback on
                        // failure.
                        if (getV() instanceof GasCardRechargeActivity){
                            ((GasCardRechargeActivity) getV()).resetButton();
                        }
                    }

                    @Override
                    public void onSuccess(ResultVo<GasCardVo> gasCardVoResultVo) {
                        getV().onLoadData(gasCardVoResultVo.data);
                    }

                });
    }

    //催促加气卡续气
    public void reminderGasCardRecharge(String apply_id,String body){
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id",CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("apply_id", apply_id);
        params.put("body", body);
        // Sends the apply_id of an existing recharge application plus a free-text body, both as
        // given, along with the user id.
        Api.getApiService().reminderGasCardRecharge(Api.bindPostApiParams(getV().activity,params))
                .compose(Api.<ResultVo<GasCardVo>>getScheduler())
                .compose(getV().<ResultVo<GasCardVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<GasCardVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<GasCardVo> gasCardVoResultVo) {
                        getV().onLoadData(gasCardVoResultVo.data);
                    }

                });
    }
    //获取加气卡续加气申请订单列表
    public void getGasCardRechargeList(final int page){
        // Only the page goes into the query parameters. The user id is added to the URL path
        // through getWrapperUrl instead.
        Api.ApiParams params = new Api.ApiParams();
        params.put("page" , "" + page);
        Api.getApiService()
                .getGasCardRechargeList(SimpleUtil.getWrapperUrl("https://api.fuelcard.example/api/card/applylist", CacheUtil.getSpUtil().getString("chexiaoer_user_id"))
                        , Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<ListVo<GasCardVo>>>getScheduler())
                .compose(getV().<ResultVo<ListVo<GasCardVo>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<GasCardVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<GasCardVo>> listVo) {
                        // The list, the next flag and the page are passed separately to
                        // ApiResultUtil.onSuccessList. page is declared final so the anonymous
                        // subscriber can capture it and report which page the reply belongs to.
                        ApiResultUtil.onSuccessList(getV(), listVo.data.list,listVo.data.next,page);
                    }

                });
    }
    //设置支付密码
    public void setPayPsw(String psw){
        // password and password_confirmation both receive the same psw, so the confirmation the
        // server sees always matches. Any comparison of two typed entries is not done in this
        // method.
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id",CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("password", psw);
        params.put("password_confirmation", psw);
        Api.getApiService().setPayPsw(Api.bindPostApiParams(getV().activity,params))
                .compose(Api.<ResultVo>getScheduler())
                .compose(getV().<ResultVo>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        // The server message is shown as a long toast, then the whole ResultVo,
                        // not its data field, goes to onLoadData. updatePayPsw and refindPayPsw do
                        // the same.
                        UiUtil.toastLong(getV(),resultVo.getMessage());
                        getV().onLoadData(resultVo);
                    }

                });
    }
    //更改支付密码
    public void updatePayPsw(String psw,String old_password){
        // Uses the same duplicated confirmation as setPayPsw, plus old_password for the server to
        // check against the current one.
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id",CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("password", psw);
        params.put("password_confirmation", psw);
        params.put("old_password", old_password);
        Api.getApiService().updatePayPsw(Api.bindPostApiParams(getV().activity,params))
                .compose(Api.<ResultVo>getScheduler())
                .compose(getV().<ResultVo>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        UiUtil.toastLong(getV(),resultVo.getMessage());
                        getV().onLoadData(resultVo);
                    }

                });
    }
    //重置支付密码
    public void refindPayPsw(String psw,String mobile,String voucher){
        // No old password is sent. mobile and voucher accompany the new password and its
        // duplicated confirmation.
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id",CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("password", psw);
        params.put("password_confirmation", psw);
        params.put("mobile", mobile);
        params.put("voucher", voucher);
        Api.getApiService().refindPayPsw(Api.bindPostApiParams(getV().activity,params))
                .compose(Api.<ResultVo>getScheduler())
                .compose(getV().<ResultVo>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        UiUtil.toastLong(getV(),resultVo.getMessage());
                        getV().onLoadData(resultVo);
                    }

                });
    }

    //获取验证码
    /**
     *
     * @param mobile
     * @param type 0 注册 1 找回
     */
    public void getCode(int type,String mobile){
        // Requests an SMS code for the given mobile. Failures are reported through
        // ApiResultUtil.onFail.
        Api.ApiParams params = new Api.ApiParams();
        params.put("mobile",mobile);
        // check_register is "1" only when type is exactly 1. Every other value, such as 0 or 2,
        // sends "0".
        params.put("check_register", type==1?"1":"0");
        Api.getApiService().getCode(Api.bindPostApiParams(getV().activity,params))
                .compose(Api.<ResultVo<SimpleResVo>>getScheduler())
                .compose(getV().<ResultVo<SimpleResVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<SimpleResVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<SimpleResVo> resultVo) {

                    }

                });
    }

    //验证输入的验证码是否正确
    /**
     *
     * @param mobile
     * @param type 0 注册 1 找回
     */
    public void checkCode(int type,String mobile,String code){
        // Sends mobile and code only. The CodeVo the server returns goes to onLoadData.
        Api.ApiParams params = new Api.ApiParams();
        params.put("mobile",mobile);
        params.put("code",code);
        Api.getApiService().checkCode(Api.bindPostApiParams(getV().activity,params))
                .compose(Api.<ResultVo<CodeVo>>getScheduler())
                .compose(getV().<ResultVo<CodeVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CodeVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CodeVo> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }

                });
    }

    //检查是否设置了支付密码
    public void checkPayPswSet(){
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService().checkPayPswSet(SimpleUtil.getWrapperUrl("https://api.fuelcard.example/api/card/checksettedpwd",CacheUtil.getSpUtil().getString("chexiaoer_user_id")), Api.bindGetApiParams(getV().activity,params))
                .compose(Api.<ResultVo>getScheduler())
                .compose(getV().<ResultVo>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        // A network failure (a negative type) is reported as an error. A refusal
                        // is treated as "no pay password set", and success as "already set". Only
                        // GasCardRechargeActivity and WithdrawCashActivity are told. Any other
                        // view gets no callback either way.
                        if (error.getType() < 0) {
                            ApiResultUtil.onFail(getV(), error);
                            return;
                        }
                        if (getV() instanceof GasCardRechargeActivity){
                            ((GasCardRechargeActivity) getV()).notSetPayPsw();
                        }else if (getV() instanceof WithdrawCashActivity){
                            ((WithdrawCashActivity) getV()).notSetPayPsw();
                        }
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        if (getV() instanceof GasCardRechargeActivity){
                            ((GasCardRechargeActivity) getV()).alreadySetPayPsw();
                        }else if (getV() instanceof WithdrawCashActivity){
                            ((WithdrawCashActivity) getV()).alreadySetPayPsw();
                        }
                    }

                });
    }

    //子类判断支付密码是否正确
    public void checkPayPswRightOrNot(String psw){
        // Sends the candidate pay password with the user id. Every failure goes to
        // ApiResultUtil.onFail.
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id",CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("password", psw);
        Api.getApiService().checkPayPswRightOrNot(Api.bindPostApiParams(getV().activity,params))
                .compose(Api.<ResultVo>getScheduler())
                .compose(getV().<ResultVo>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        // Only a GasCardRechargeActivity is told of a success, through
                        // checkPayPswRight; other views get no callback on success.
                        if (getV() instanceof GasCardRechargeActivity){
                            ((GasCardRechargeActivity) getV()).checkPayPswRight();
                        }
                    }

                });
    }

    //根据类型获取常见问题的列表
    public void getCommonProblemList(final String type, String app, final int page){
        // The page is a query parameter, while type and app are added to the URL path.
        Api.ApiParams params=new Api.ApiParams();
        params.put("page","" + page);
        // The inner getWrapperUrl adds type to the base URL first and the outer one adds app, so
        // the path holds type, then app.
        Api.getApiService().getCommonProblemList(SimpleUtil.getWrapperUrl(SimpleUtil.getWrapperUrl("https://api.fuelcard.example/api/getproblemlist","" + type),
                app), Api.bindGetApiParams(getV().activity,params))
                .compose(Api.<ResultVo<ListVo<CommenProblemVo>>>getScheduler())
                .compose(getV().<ResultVo<ListVo<CommenProblemVo>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<CommenProblemVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<CommenProblemVo>> listVoResultVo) {
                        // The whole ResultVo and the captured final page go to onSuccessList,
                        // unlike the card lists, which pass list and next separately.
                        ApiResultUtil.onSuccessList(getV(),listVoResultVo,page);
                    }

                });
    }

    //根据问题id获取常见问题
    public void getProblem(String id,int page){
        // id and page are GET parameters, and app is always the literal "1" whatever the caller
        // does. The CommenProblemEntityVo reply goes to onLoadData.
        Api.ApiParams params=new Api.ApiParams();
        params.put("id",id);
        params.put("app","1");

        params.put("page",""+page);
        Api.getApiService().getProblem(Api.bindGetApiParams(getV().activity,params))
                .compose(Api.<ResultVo<CommenProblemEntityVo>>getScheduler())
                .compose(getV().<ResultVo<CommenProblemEntityVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CommenProblemEntityVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CommenProblemEntityVo> entityVoResultVo) {
                        getV().onLoadData(entityVoResultVo.data);
                    }


                });
    }

    /**
     * The problem id is added to the URL path through string concatenation. The params map stays
     * empty, and the single CommenProblemVo reply goes to onLoadData.
     */
    public void getCommonProblemDetail(String problem_id){
        Api.ApiParams params=new Api.ApiParams();
        Api.getApiService().getCommonProblemDetail(SimpleUtil.getWrapperUrl("https://api.fuelcard.example/api/problemdetail","" + problem_id)
                , Api.bindGetApiParams(getV().activity,params))
                .compose(Api.<ResultVo<CommenProblemVo>>getScheduler())
                .compose(getV().<ResultVo<CommenProblemVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CommenProblemVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CommenProblemVo> commenProblemVoResultVo) {
                        getV().onLoadData(commenProblemVoResultVo.data);
                    }

                });
    }

    //加气卡申领---无车状态下
    public void oilApply(String mobile,String car_number,String car_model
            ,String type,String name,String address,String id_card,String receive_type){
        // All eight caller strings plus the user id are posted as given, with no local checks; how
        // null values are handled is up to ApiParams.
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id",CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("mobile",mobile);
        params.put("car_number", car_number);
        params.put("car_model", car_model);
        params.put("type", type);
        params.put("name", name);
        params.put("address", address);
        params.put("id_card", id_card);
        params.put("receive_type", receive_type);
        Api.getApiService().oilApply(Api.bindPostApiParams(getV().activity,params))
                .compose(Api.<ResultVo>getScheduler())
                .compose(getV().<ResultVo>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        // The ResultVo is raw here, so the runtime type of data passed to
                        // onLoadData depends entirely on the server reply.
                        getV().onLoadData(resultVo.data);
                    }

                });
    }

    /**
     * type is final so the anonymous failure handler can pass it on to cardUser.
     */
    public void checkCardState(final String type){
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id",CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("type",type);
        Api.getApiService().checkCardState(Api.bindPostApiParams(getV().activity,params))
                .compose(Api.<ResultVo>getScheduler())
                .compose(getV().<ResultVo>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure, error type 1 sends the Integer 1 to onLoadData. Any other
                        // failure type starts a second request, cardUser with the same type. So
                        // one checkCardState call can end in up to two requests, and the view's
                        // later callback comes from cardUser.
                        if (error.getType()==1){
                            getV().onLoadData(1);
                        }else {
                            // This fallback means a failure here never reaches
                            // ApiResultUtil.onFail directly; only cardUser's own failure handling
                            // can show an error.
                            cardUser(type);
                        }
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        getV().onLoadData(resultVo.data);
                    }

                });
    }

    /**
     * Fetches the user's card of the given card_type. On success the GasCardVo goes to onLoadData.
     */
    public void cardUser(String type){
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id",CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("card_type",type);
        Api.getApiService().cardUser(Api.bindPostApiParams(getV().activity,params))
                .compose(Api.<ResultVo<GasCardVo>>getScheduler())
                .compose(getV().<ResultVo<GasCardVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<GasCardVo>>(getV().activity) {
                    // Failures split three ways. Type 1 sends null to onLoadData, so the view must
                    // accept null as well as a GasCardVo. Type 2 produces no callback at all.
                    // Every other type goes to ApiResultUtil.onFail.
                    @Override
                    protected void onFail(NetError error) {
                        //errorType == 2 申领加气卡
                        if (error.getType()==1){
                            getV().onLoadData(null);
                        } else if(error.getType()==2){

                        }else {
                            ApiResultUtil.onFail(getV(), error);
                        }
                    }

                    @Override
                    public void onSuccess(ResultVo<GasCardVo> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }

                });
    }

    /**
     * getWrapperUrl is called with the base URL alone, with no extra path parts, and the params
     * map stays empty.
     */
    public void getCardShop(){
        Api.ApiParams params=new Api.ApiParams();
        // The CardShopVo the server returns is handed to onLoadData.
        Api.getApiService().getCardShop(SimpleUtil.getWrapperUrl("https://api.fuelcard.example/api/user/getcardshop"), Api.bindGetApiParams(getV().activity,params))
                .compose(Api.<ResultVo<CardShopVo>>getScheduler())
                .compose(getV().<ResultVo<CardShopVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CardShopVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CardShopVo> shopVoResultVo) {
                        getV().onLoadData(shopVoResultVo.data);
                    }

                });
    }


    /**
     * page is final so the subscriber can pass it to onSuccessList along with the whole ResultVo
     * of ApplyRecordVo items.
     */
    public void getApplyRecordList(final int page){
        Api.ApiParams params=new Api.ApiParams();
        params.put("page","" + page);
        Api.getApiService().getApplyRecordList(Api.bindGetApiParams(getV().activity,params))
                .compose(Api.<ResultVo<ListVo<ApplyRecordVo>>>getScheduler())
                .compose(getV().<ResultVo<ListVo<ApplyRecordVo>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<ApplyRecordVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<ApplyRecordVo>> listVoResultVo) {
                        ApiResultUtil.onSuccessList(getV(),listVoResultVo,page);
                    }

                });
    }
    //检查给加气卡充一次气是否处于免费活动期间、检查当前加气卡是否可充值
    public void cardCheckTime(){
        // Sends no parameters of its own. A successful CardCheckTime goes to onLoadData.
        Api.ApiParams params=new Api.ApiParams();
        Api.getApiService().cardCheckTime(Api.bindGetApiParams(getV().activity,params))
                .compose(Api.<ResultVo<CardCheckTime>>getScheduler())
                .compose(getV().<ResultVo<CardCheckTime>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CardCheckTime>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        // Any failure first calls rechargeDirect on a GasCardRechargeActivity.
                        // Then, on the next line, every view receives the Integer 1. So the
                        // recharge screen gets two callbacks, in that order, and no error is shown
                        // through ApiResultUtil.
                        if (getV() instanceof GasCardRechargeActivity){
                            ((GasCardRechargeActivity)getV()).rechargeDirect();
                        }
                        // Runs for every view type, so onLoadData receives either a CardCheckTime
                        // or the Integer 1 and must handle both.
                        getV().onLoadData(1);
                    }

                    @Override
                    public void onSuccess(ResultVo<CardCheckTime> cardCheckTimeResultVo) {
                        getV().onLoadData(cardCheckTimeResultVo.data);
                    }

                });
    }

    //获取加气卡列表
    public void getGasCardList(final int page){
        // The page is a query parameter; the user id is added to the URL path via getWrapperUrl.
        Api.ApiParams params=new Api.ApiParams();
        params.put("page" , "" + page);

        Api.getApiService().getGasCardList(SimpleUtil.getWrapperUrl("https://api.fuelcard.example/api/card/cardlist", CacheUtil.getSpUtil().getString("chexiaoer_user_id"))
                , Api.bindGetApiParams(getV().activity,params))
                .compose(Api.<ResultVo<ListVo<GasCardVo>>>getScheduler())
                .compose(getV().<ResultVo<ListVo<GasCardVo>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<GasCardVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<GasCardVo>> listVo) {
                        // Uses the same paging hand-off as getGasCardRechargeList: list, next and
                        // the captured page go separately to onSuccessList.
                        ApiResultUtil.onSuccessList(getV(), listVo.data.list,listVo.data.next,page);
                    }

                });
    }

    //注销加气卡
    public void unbindCard(int bind_id){
        // bind_id is turned into a string by concatenation, so 42 is sent as "42". The String data
        // of the reply goes to onLoadData.
        Api.ApiParams params = new Api.ApiParams();
        params.put("bind_id", bind_id+"");
        Api.getApiService().unbindCard(Api.bindPostApiParams(getV().activity,params))
                .compose(Api.<ResultVo<String>>getScheduler())
                .compose(getV().<ResultVo<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<String>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<String> resultVo) {

                        getV().onLoadData(resultVo.data);
                    }

                });
    }

    /**
     * Uploads a local image and then scans it as a card. The chain starts on the io scheduler and
     * turns the path into a File. The first flatMap uploads it and gets an ImageVo. The second
     * builds a URL from the uploaded path and calls cardScan. The CardScanVo then goes to
     * onLoadData. A failure at any step, upload or scan, ends in the single onFail below.
     */
    public void updateAvatar(final String path) {

        Flowable.just(path)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, File>() {
                    @Override
                    public File apply(final String imgpath) throws Exception {
                        // Builds the File from the captured path, which equals imgpath because the
                        // stream starts from Flowable.just(path). The file's existence is not
                        // checked before the upload.
                        File file = new File(path);
                        return file;
                    }
                })
                .flatMap(new Function<File, Flowable<ResultVo<ImageVo>>>() {
                    @Override
                    public Flowable<ResultVo<ImageVo>> apply(File file) throws Exception {
                        // The file is attached under the form field name "file" through
                        // putPicFile, then posted to uploadImages.
                        Api.ApiParams params = new Api.ApiParams();
                        params.putPicFile("file", file);
                        return Api.getApiService().uploadImages(Api.bindPostApiParams(getV().activity, params));
                    }
                })
                .flatMap(new Function<ResultVo<ImageVo>, Flowable<ResultVo<CardScanVo>>>() {
                    @Override
                    public Flowable<ResultVo<CardScanVo>> apply(ResultVo<ImageVo> imageVoResultVo) throws Exception {
                        Api.ApiParams params = new Api.ApiParams();
                        params.put("url", "http://"+imageVoResultVo.getData().path);
                        Log.e("Flowable", "apply: "+ "http://"+imageVoResultVo.getData().path);
                        // The inner scan request is composed with the API scheduler and bound to
                        // the view's lifecycle. The outer chain applies getScheduler again before
                        // subscribing but adds no lifecycle binding of its own.
                        return Api.getApiService().cardScan(Api.bindPostApiParams(getV().activity, params))
                                .compose(Api.<ResultVo<CardScanVo>>getScheduler())
                                .compose(getV().<ResultVo<CardScanVo>>bindToLifecycle());
                    }
                })
                .compose(Api.<ResultVo<CardScanVo>>getScheduler())
                .subscribe(new ApiSubscriber<ResultVo<CardScanVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CardScanVo> resultVo) {
                        getV().onLoadData(resultVo.getData());
                    }
                });

    }

    public void updateAvatar1(final String path) {

        // The stream starts on the io scheduler. Only the inner scan request is composed with the
        // API scheduler and the view's lifecycle binding.
        Flowable.just(path)
                .subscribeOn(Schedulers.io())

                .flatMap(new Function<String, Flowable<ResultVo<CardScanVo>>>() {
                    @Override
                    public Flowable<ResultVo<CardScanVo>> apply(String imgpath) throws Exception {
                        Api.ApiParams params = new Api.ApiParams();
                        // The caller's string is used as the image URL unchanged.
                        params.put("url", imgpath);
                        Log.e("Flowable", "apply: "+ imgpath);
                        return Api.getApiService().cardScan(Api.bindPostApiParams(getV().activity, params))
                                .compose(Api.<ResultVo<CardScanVo>>getScheduler())
                                .compose(getV().<ResultVo<CardScanVo>>bindToLifecycle());
                    }
                })
                .subscribe(new ApiSubscriber<ResultVo<CardScanVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CardScanVo> resultVo) {
                        getV().onLoadData(resultVo.getData());
                    }
                });

    }

    /**
     * Sends no parameters of its own. The GasRechargeRemindVo the server returns goes to
     * onLoadData, and failures go to ApiResultUtil.onFail.
     */
    public void getCardNotice(){
        Api.ApiParams params=new Api.ApiParams();
        Api.getApiService().getCardNotice(Api.bindGetApiParams(getV().activity,params))
                .compose(Api.<ResultVo<GasRechargeRemindVo>>getScheduler())
                .compose(getV().<ResultVo<GasRechargeRemindVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<GasRechargeRemindVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<GasRechargeRemindVo> cardCheckTimeResultVo) {
                        getV().onLoadData(cardCheckTimeResultVo.data);
                    }

                });
    }

    /**
     * order_no is built by concatenation, so a null oid is sent as the text "null".
     */
    public void postapplycard(String oid){
        Api.ApiParams params=new Api.ApiParams();
        params.put("order_no","" + oid);
        Api.getApiService().postapplycard(Api.bindPostApiParams(getV().activity,params))
                .compose(Api.<ResultVo<GasCardVo>>getScheduler())
                .compose(getV().<ResultVo<GasCardVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<GasCardVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onSuccess(ResultVo<GasCardVo> gasCardVoResultVo) {
                        // Only a GasCardRechargeActivity handles the reply. It receives both
                        // error_code and data through onQueryBack, so it can act on the code even
                        // when the request itself succeeded. Any other view gets no callback.
                        if (getV() instanceof GasCardRechargeActivity){
                            ((GasCardRechargeActivity) getV()).onQueryBack(gasCardVoResultVo.error_code,gasCardVoResultVo.data);
                        }
                    }

                });
    }



}
