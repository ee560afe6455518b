/*
 * Fetches what the personal tab shows (coupon and voucher counts, user info, unread messages,
 * repayment notice, certificate text, contact and message lists, a home advert) and hands each
 * result to the TabMeFragment returned by getV(). Every method follows one chain: fill an
 * Api.ApiParams, pass it with the fragment's activity through bindGetApiParams or
 * bindPostApiParams, call the service, apply Api's scheduler, bind the stream to the fragment's
 * lifecycle, then subscribe with an ApiSubscriber. The methods share no state with each other.
 * Where a user id is sent, it is read from the shared-preference cache at call time, so it must
 * already be stored there.
 */
package com.hx100.chexiaoer.mvp.p;

import com.google.gson.JsonObject;
import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.AppAdv;
import com.hx100.chexiaoer.model.LoginVo;
import com.hx100.chexiaoer.model.MessageVo;
import com.hx100.chexiaoer.model.MobilesVo;
import com.hx100.chexiaoer.model.PaymentNotice;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.VolumeCountVo;
import com.hx100.chexiaoer.model.WeChatMsg;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.TabMeFragment;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.LogUtil;
import com.hx100.chexiaoer.utils.UiUtil;

import java.util.ArrayList;

/**
 * Presenter for TabMeFragment. Each method reads getV().activity while building the request, so
 * the fragment must be attached when any of them is called.
 */
public class PFragmentMeTab extends XBasePresent<TabMeFragment> {

    /**
     * Asks for the user's coupon count for the cached chexiaoer_user_id and writes the integer in
     * result.data straight into the fragment's coupon counter.
     */
    public void loadCouponData() {
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id" , CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        Api.getApiService().getCouponCount(Api.bindGetApiParams(getV().activity, params))
            .compose(Api.<ResultVo<Integer>>getScheduler())
            .compose(getV().<ResultVo<Integer>>bindToLifecycle())
            .subscribe(new ApiSubscriber<ResultVo<Integer>>(getV().activity) {
                @Override
                protected void onFail(NetError error) {
                    ApiResultUtil.onFail(getV(), error);
                }

                @Override
                public void onSuccess(ResultVo<Integer> result) {
                    getV().setCouponCount(result.data);
                }
            });
    }

    /**
     * Requests the voucher counts and shows only the wait_use_num value, through the same
     * setCouponCount call that loadCouponData uses, so if both run the counter ends up with
     * whichever reply arrives last.
     */
    public void loadVolumeData() {
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id" , CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        Api.getApiService().getVolumeCount(Api.bindGetApiParams(getV().activity, params))
            .compose(Api.<ResultVo<VolumeCountVo>>getScheduler())
            .compose(getV().<ResultVo<VolumeCountVo>>bindToLifecycle())
            .subscribe(new ApiSubscriber<ResultVo<VolumeCountVo>>(getV().activity) {
                @Override
                protected void onFail(NetError error) {
                    ApiResultUtil.onFail(getV(), error);
                }

                @Override
                public void onSuccess(ResultVo<VolumeCountVo> result) {
                    getV().setCouponCount(result.data.getWait_use_num());
                }
            });
    }

    /**
     * 按 type 以 GET 或 POST 请求 url
     * @param type GET 类型
     * @param url url
     */
    public void checkNum(String type,String url,final int count ){

        // A null type returns before any request is built, so the fragment gets no callback at
        // all.
        if (type == null){
            return;
        }

        // The comparison is case-sensitive: "GET" takes this branch, while "get", "POST" or any
        // other non-null string falls to the POST branch below.
        if (type.equals("GET")){
            Api.ApiParams params = new Api.ApiParams();
            // Sends an empty params set to the caller-supplied url. The count argument is never
            // sent; the closure only carries it into onCheckResult alongside the JSON body.
            Api.getApiService().getNumGet(url,Api.bindGetApiParams(getV().activity, params))
                    .compose(Api.<ResultVo<JsonObject>>getScheduler())
                    .compose(getV().<ResultVo<JsonObject>>bindToLifecycle())
                    .subscribe(new ApiSubscriber<ResultVo<JsonObject>>(getV().activity) {
                        @Override
                        protected void onFail(NetError error) {
                        }

                        @Override
                        public void onSuccess(ResultVo<JsonObject> result) {
                                getV().onCheckResult(count,result.data);
                        }
                    });
        }else {
            Api.ApiParams params = new Api.ApiParams();

            // Here the url comes after the body params, the reverse of getNumGet's argument order,
            // and the reply is typed as a plain string rather than JSON.
            Api.getApiService().getNumPost(Api.bindPostApiParams(getV().activity, params),url)
                    .compose(Api.<ResultVo<String>>getScheduler())
                    .compose(getV().<ResultVo<String>>bindToLifecycle())
                    .subscribe(new ApiSubscriber<ResultVo<String>>(getV().activity) {
                        @Override
                        protected void onFail(NetError error) {
                        }

                        @Override
                        public void onSuccess(ResultVo<String> result) {

                        }
                    });
        }
    }

    /**
     * 申请身份认证
     */
    public void applyIdentify() {
        Api.ApiParams params = new Api.ApiParams();
        // Only the cached user id is posted.
        params.put("user_id",CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        // ResultVo is used raw because the reply's data field is never read, only message and
        // error_code.
        Api.getApiService().applyIdentify(Api.bindPostApiParams(getV().activity,params))
                .compose(Api.<ResultVo>getScheduler())
                .compose(getV().<ResultVo>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        // The server message is shown as a long toast before error_code is passed
                        // to onLoadData, so the fragment can branch on the code.
                        UiUtil.toastLong(getV().activity,resultVo.message);
                        getV().onLoadData(resultVo.error_code);
                    }
                });
    }

    /**
     * Loads the full user record as a LoginVo, sending no params of its own, and passes it to the
     * fragment's onLoadData.
     */
    public void updateNickname() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService().getUserInfo(Api.bindGetApiParams(getV().activity,params))
                .compose(Api.<ResultVo<LoginVo>>getScheduler())
                .compose(getV().<ResultVo<LoginVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<LoginVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo<LoginVo> loginResult) {
                        getV().onLoadData(loginResult.getData());
                    }
                });
    }

    /**
     * Fetches the unread-message summary. On failure the error goes both to the shared handler and
     * to the log.
     */
    public void getMessageUnread(){
        Api.ApiParams params=new Api.ApiParams();
        Api.getApiService().getMessageUnread(Api.bindGetApiParams(getV().activity,params))
                .compose(Api.<ResultVo<MessageVo>>getScheduler())
                .compose(getV().<ResultVo<MessageVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<MessageVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) throws Exception {
                        ApiResultUtil.onFail(getV(), error);
                        // Concatenating with an empty string turns a null message into the text
                        // "null" instead of passing null to the logger.
                        LogUtil.e(""+error.getMessage());
                    }

                    @Override
                    protected void onSuccess(ResultVo<MessageVo> messageVoResultVo) throws Exception {
                        // When data is null, both the view and the cache are left untouched, so an
                        // earlier msg_unread_count stays in place.
                        if (messageVoResultVo.getData()!=null){
                            getV().onLoadData(messageVoResultVo.data);
                            // The count is stored as a string; for example, count 3 is written as
                            // "3".
                            CacheUtil.getSpUtil().putString("msg_unread_count",messageVoResultVo.getData().count+"");
                        }
                    }
                });
    }

    /**
     * Loads the repayment notice. The fragment is updated only when data is present; a reply with
     * null data changes nothing.
     */
    public void getRepaymentNotice(){
        Api.ApiParams params=new Api.ApiParams();
        Api.getApiService().rePaymentNotice(Api.bindGetApiParams(getV().activity,params))
                .compose(Api.<ResultVo<PaymentNotice>>getScheduler())
                .compose(getV().<ResultVo<PaymentNotice>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<PaymentNotice>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) throws Exception {
                        ApiResultUtil.onFail(getV(),error);
                        LogUtil.e(""+error.getMessage());
                    }

                    @Override
                    protected void onSuccess(ResultVo<PaymentNotice> paymentNoticeResultVo) throws Exception {
                        if (paymentNoticeResultVo.getData() != null){
                            getV().onLoadData(paymentNoticeResultVo.data);
                        }
                    }
                });
    }


    /**
     * Only the reply's message text reaches the fragment; the String in its data field is not
     * read.
     */
    public void getUserCertificate(){
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService().getUserCertificate(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<String>>getScheduler())
                .compose(getV().<ResultVo<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<String>>(getV().activity) {
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(),error);
            }

            @Override
            public void onSuccess(ResultVo<String> stringResultVo) {
                getV().onLoadData(stringResultVo.message);
            }
        });
    }

    /**
     * Calls getWeChatMsg with no arguments and passes the WeChatMsg list to onWeChatResult.
     */
    public void getMobiles() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService().getWeChatMsg()
                .compose(Api.<ResultVo<ArrayList<WeChatMsg>>>getScheduler())
                .compose(getV().<ResultVo<ArrayList<WeChatMsg>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ArrayList<WeChatMsg>>>(getV().activity) {
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(), error);
            }

            @Override
            public void onSuccess(ResultVo<ArrayList<WeChatMsg>> weChatMsgList) {
                getV().onWeChatResult(weChatMsgList.data);
            }
        });
    }

    /**
     * Calls getMoble with the bound params and passes the MobilesVo list to the fragment's
     * onLoadData.
     */
    public void getWechatMessige() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService().getMoble(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<ArrayList<MobilesVo>>>getScheduler())
                .compose(getV().<ResultVo<ArrayList<MobilesVo>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ArrayList<MobilesVo>>>(getV().activity) {
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(),error);
            }

            @Override
            public void onSuccess(ResultVo<ArrayList<MobilesVo>> arrayListResultVo) {
                getV().onLoadData(arrayListResultVo.data);
            }
        });
    }

    /**
     * Loads the AppAdv record and delivers it through onHomeApi rather than through onLoadData.
     */
    public void getHomeApi() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService().getHomeApi(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<AppAdv>>getScheduler())
                .compose(getV().<ResultVo<AppAdv>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<AppAdv>>(getV().activity) {
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(),error);
            }

            @Override
            public void onSuccess(ResultVo<AppAdv> appAdvResultVo) {
                    getV().onHomeApi(appAdvResultVo.data);
            }
        });

    }
}
