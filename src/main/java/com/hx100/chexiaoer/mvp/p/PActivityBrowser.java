/*
 * Presenter behind the in-app browser screen. It covers collecting news or Q&A items, fetching
 * share data, placing and paying orders, and the pay-password checks. Each method builds its
 * parameters and sends one request through the shared scheduler and the view's lifecycle binding.
 * It then reports back through a specific BrowserActivity callback. Most failures go to
 * ApiResultUtil.onFail, but checkPayPswSet splits failures by error type, and the two pay-password
 * calls answer through their own view callbacks.
 */
package com.hx100.chexiaoer.mvp.p;

import android.util.Log;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.GasCardVo;
import com.hx100.chexiaoer.model.PayInfoVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.ShareVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class PActivityBrowser extends XBasePresent<BrowserActivity> {

    /**
     * The item id is sent twice: in the URL path via getWrapperUrl and in the posted body under
     * "id".
     */
    public void collectNews(String id) {
        Api.ApiParams apiparams = new Api.ApiParams();
        apiparams.put("id", id);
        Api.getApiService().collect(SimpleUtil.getWrapperUrl("https://api.carapp.example/api/news/collect", id), Api.bindPostApiParams(getV().activity, apiparams))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo listResultVo) {
                        getV().onLoadCollect(listResultVo);
                    }
                });
    }

    /**
     * Same as collectNews but on the Q&A collect path. Both report the raw result to
     * onLoadCollect, so that callback alone does not show which kind of item was collected.
     */
    public void collectCircles(String id) {
        Api.ApiParams apiparams = new Api.ApiParams();
        apiparams.put("id", id);
        Api.getApiService().collect(SimpleUtil.getWrapperUrl("https://api.carapp.example/api/qa/collect", id), Api.bindPostApiParams(getV().activity, apiparams))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo listResultVo) {
                        getV().onLoadCollect(listResultVo);
                    }
                });
    }

    /**
     * id goes into the URL path and type is sent as a query parameter. Parameters here are bound
     * with the view itself rather than getV().activity as in the other methods.
     */
    public void getShareData(int id, int type) {
        Api.ApiParams apiparams = new Api.ApiParams();
        apiparams.put("type", type + "");
        Api.getApiService().getShareData(SimpleUtil.getWrapperUrl("https://api.carapp.example/api/share", id + ""), Api.bindGetApiParams(getV(), apiparams))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ShareVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) throws Exception {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo<ShareVo> shareVo) throws Exception {
                        getV().onRecShareData(shareVo.data);
                    }
                });
    }

    /**
     * Posts a goods order and reads back pay info for the view. Numbers are sent as decimal text,
     * for example num 2 becomes "2", and the user id is read from the cache.
     */
    public void loadData(String channel, int spec_id, int num, int admin_id, String about_at, int pay_type) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("channel", channel);
        apiParams.put("spec_id", spec_id + "");
        apiParams.put("num", num + "");
        apiParams.put("about_at", about_at);
        apiParams.put("admin_id", admin_id + "");
        apiParams.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        Log.e("ApiParams", "loadData: " + channel + "/" + spec_id + "/" + num + "/" + about_at + "/" + admin_id+CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        Api.getApiService().goodsPay(Api.bindPostApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<PayInfoVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<PayInfoVo> resultVo) {
                        // A success that carries no data sends the view to goDirectly. A success
                        // with data passes the pay info to onLoadData.
                        if(resultVo.data==null){
                            if (getV() instanceof BrowserActivity) {
                                getV().goDirectly();
                            }
                        }else {
                            getV().onLoadData(resultVo.data);
                        }
                    }
                });
    }

    /**
     * Only sn is posted. url is not sent, is handed back to onBillPaySuccess after a successful
     * reply, and the String data in that reply is not read.
     */
    public void billPay(String sn, String url) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("sn", sn);
        Api.getApiService().baepay(Api.bindPostApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<String>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<String> resultVo) {
                        getV().onBillPaySuccess(url);
                    }
                });
    }

    /**
     * Looks up an order by number. A failure is reported through ApiResultUtil.onFail.
     */
    public void selectOrder_num(String order_no) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        apiParams.put("order_no", order_no);
        Api.getApiService().selectOrder_num(Api.bindPostApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<GasCardVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<GasCardVo> resultVo) {
                        // Calls the same onLoadData name as loadData, here with a GasCardVo
                        // instead of a PayInfoVo.
                        getV().onLoadData(resultVo.data);
                    }
                });
    }

    /**
     * The answer comes only from the outcome. A refusal leads to notSetPayPsw, a network failure
     * to ApiResultUtil.onFail, and success leads to alreadySetPayPsw.
     */
    public void checkPayPswSet() {
        Api.ApiParams apiParams = new Api.ApiParams();
        // The cached user id is placed in the URL path, and the parameter map stays empty.
        Api.getApiService().checkPayPswSet(SimpleUtil.getWrapperUrl("https://api.carapp.example/api/card/checksettedpwd", CacheUtil.getSpUtil().getString("chexiaoer_user_id")),
                Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        // The split rests on the sign of getType(): below zero goes to
                        // ApiResultUtil.onFail, while zero or above is read as the server
                        // refusing.
                        if (error.getType() < 0) {
                            ApiResultUtil.onFail(getV(), error);
                        } else if (getV() instanceof BrowserActivity) {
                            getV().notSetPayPsw();
                        }
                    }

                    @Override
                    public void onSuccess(ResultVo listResultVo) {
                        if (getV() instanceof BrowserActivity) {
                            getV().alreadySetPayPsw();
                        }
                    }
                });
    }

    /**
     * Posts the cached user id and the entered password. checkPayPswRight is called only on
     * success, and any failure goes through ApiResultUtil.onFail, so there is no separate
     * wrong-password callback here.
     */
    public void checkPayPswRightOrNot(String psw) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        apiParams.put("password", psw);
        Api.getApiService().checkPayPswRightOrNot(Api.bindPostApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo listResultVo) {
                        if (getV() instanceof BrowserActivity) {
                            getV().checkPayPswRight();
                        }
                    }
                });

    }

}
