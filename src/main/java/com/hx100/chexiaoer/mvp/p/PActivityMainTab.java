/*
 * Issues the main tab's start-up requests and the unread-count request, one method per server
 * call, each passing its result to a MainTabActivity callback. Every method runs the same chain:
 * an empty ApiParams copied by Api.bindGetApiParams, the call on the shared APIService,
 * Api.getScheduler so the request runs on an io thread and the reply is handled on the main
 * thread, the view's bindToLifecycle, and an ApiSubscriber whose onFail hands the error to
 * ApiResultUtil.onFail. The presenter keeps no state besides the attached view, so the methods can
 * be called in any order and each reply is handled on its own.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.AppAdv;
import com.hx100.chexiaoer.model.CurrentOrderVo;
import com.hx100.chexiaoer.model.LoginStates;
import com.hx100.chexiaoer.model.MessageVo;
import com.hx100.chexiaoer.model.NoticeVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.Showindex;
import com.hx100.chexiaoer.model.UncertainimingVo;
import com.hx100.chexiaoer.model.VersionVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;

/**
 * Presenter for the main tab screen: the start-up checks (login state, current charter order, app
 * version, coupon popup, notice and timed popups) and the unread message count.
 */
public class PActivityMainTab extends XBasePresent<MainTabActivity> {

    /**
     * 登录状态检测：login_state 为 0 时登录已过期
     */
    public void checkLogin() {
        // The params stay empty because the login token is not a parameter: Api's TokenInterceptor
        // adds it to each request as an Authorization bearer header when a token is saved and the
        // request has none yet.
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .checkLogin(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<LoginStates>>getScheduler())
                .compose(getV().<ResultVo<LoginStates>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<LoginStates>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        // onCheckLogin is only called from onSuccess, so a failed request never
                        // reaches it.
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<LoginStates> result) {
                        // Without data nothing is known, so the user is not logged out.
                        if (result.data != null) {
                            getV().onCheckLogin(result.data.login_state);
                        }
                    }
                });
    }

    /**
     * 当前包车订单：order_id 不为 0 时继续该订单
     */
    public void getCurrentOrder() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getCurrentOrder(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<CurrentOrderVo>>getScheduler())
                .compose(getV().<ResultVo<CurrentOrderVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CurrentOrderVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CurrentOrderVo> result) {
                        // A reply without data is mapped to order id 0, the value that means no
                        // current order, so the view always gets a number: data null gives
                        // onCurrentOrderSuccess(0), data with order_id 57 gives 57.
                        getV().onCurrentOrderSuccess(result.data == null ? 0 : result.data.order_id);
                    }
                });
    }

    /**
     * 启动页广告：缓存下次启动时 WelcomeActivity 展示的广告
     */
    public void getAdv() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .appadv(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<AppAdv>>getScheduler())
                .compose(getV().<ResultVo<AppAdv>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<AppAdv>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<AppAdv> result) {
                        // result.data goes through unchecked, so onAdvResult receives null
                        // whenever the reply has no data.
                        getV().onAdvResult(result.data);
                    }
                });
    }

    /**
     * 检测app升级信息
     */
    public void checkVersion() {
        // The version name is fetched on each call, so the URL always names the installed version.
        Api.ApiParams params = new Api.ApiParams();
        // The same request as PSetting.checkVersion: the URL ends in "android" and the version name.
        Api.getApiService()
                .checkVersion(SimpleUtil.getWrapperUrl(SimpleUtil.getWrapperUrl("https://api.wallet-app.example/api/version", "android"), SimpleUtil.getAppVersionName()), Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<VersionVo>>getScheduler())
                .compose(getV().<ResultVo<VersionVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<VersionVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<VersionVo> result) {
                        // version_check gets result.data as sent, null included; comparing
                        // versions and prompting for the upgrade are left to the view.
                        getV().version_check(result.data);
                    }
                });
    }

    /**
     * 首页优惠券弹窗
     */
    public void getShow_Index() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getShowIndex(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<Showindex>>getScheduler())
                .compose(getV().<ResultVo<Showindex>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<Showindex>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<Showindex> result) {
                        // onLoadData is reached with four payload types from this presenter: a
                        // Showindex here, a NoticeVo from getNoticeMessage, an UncertainimingVo
                        // from getUncertainTimingMessage and a MessageVo from getMessageUnread, so
                        // the argument's type is all that tells the view which popup or count it
                        // got.
                        getV().onLoadData(result.data);
                    }
                });
    }

    /**
     * 公告
     */
    public void getNoticeMessage() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getNoticeMessage(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<NoticeVo>>getScheduler())
                .compose(getV().<ResultVo<NoticeVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<NoticeVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<NoticeVo> result) {
                        // As with the coupon popup, result.data is passed on even when null.
                        getV().onLoadData(result.data);
                    }
                });
    }

    /**
     * 首页不定时弹窗
     */
    public void getUncertainTimingMessage() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getUncertainTimingMessage(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<UncertainimingVo>>getScheduler())
                .compose(getV().<ResultVo<UncertainimingVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<UncertainimingVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<UncertainimingVo> result) {
                        // No null check here either, so the view also sees a reply without data.
                        getV().onLoadData(result.data);
                    }
                });
    }

    /**
     * 未读消息数，缓存在 msg_unread_count
     */
    public void getMessageUnread() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getMessageUnread(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<MessageVo>>getScheduler())
                .compose(getV().<ResultVo<MessageVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<MessageVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<MessageVo> result) {
                        // Unlike the three popup requests, a reply without data is dropped, so
                        // neither the view nor the cached count changes.
                        if (result.data != null) {
                            getV().onLoadData(result.data);
                            // Written after onLoadData returns, so anything reading
                            // msg_unread_count during that call still sees the previous value; the
                            // count is stored as text, e.g. 3 becomes "3".
                            CacheUtil.getSpUtil().putString("msg_unread_count", result.data.count + "");
                        }
                    }
                });
    }
}
