/*
 * Issues the home screen's requests and hands each result to the fragment view: index data in
 * several versions, the rescue phone, the wallet, common-problem detail, show-index values and
 * getHomeRed. Every request follows the same chain. It builds Api.ApiParams, binds them with the
 * view's activity, runs on Api.getScheduler and ties the call to the fragment's lifecycle, then
 * routes success to the view and failure to ApiResultUtil.onFail. The view type is the general
 * XFragment, so one presenter serves several fragments, and most results arrive through the same
 * onLoadData. Location and city come from values cached in CacheUtil, so they reflect whatever was
 * stored last.
 */
package com.hx100.chexiaoer.mvp.p;

import android.support.annotation.RequiresApi;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CommenProblemVo;
import com.hx100.chexiaoer.model.HomeRedBean;
import com.hx100.chexiaoer.model.IndexNewVo;
import com.hx100.chexiaoer.model.IndexV2Vo;
import com.hx100.chexiaoer.model.IndexV3Vo;
import com.hx100.chexiaoer.model.MyWalletVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.Showindex;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.NewHomeFragment;
import com.hx100.chexiaoer.ui.fragment.XFragment;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.popupwindows.RescueWindow;

import java.util.ArrayList;

public class PFragmentNewHome extends XBasePresent<XFragment>{

    public void loadIndex() {
        Api.ApiParams params = new Api.ApiParams();
        // This endpoint takes lat/lng keys, whereas the navigation and store presenters send
        // latitude/longitude; the values come from the same cache keys.
        params.put("lat", CacheUtil.getSpUtil().getString("latitude"));
        params.put("lng", CacheUtil.getSpUtil().getString("longitude"));

        Api.getApiService()
                .getIndexV2(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<IndexV2Vo>>(getV().activity) {
                    @Override
                    public void onSuccess(ResultVo<IndexV2Vo> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }
                });
    }

    /**
     * V3版首页接口
     */
    public void loadV3Index() {
        Api.ApiParams params = new Api.ApiParams();
        params.put("lat", CacheUtil.getSpUtil().getString("latitude"));
        params.put("lng", CacheUtil.getSpUtil().getString("longitude"));
        // Adds the cached city name and a fixed version string on top of the coordinates that
        // loadIndex sends.
        params.put("cityname", CacheUtil.getSpUtil().getString("city"));
        params.put("version", "4.4.6.1");

        Api.getApiService()
                .getIndexV3(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<IndexV3Vo>>(getV().activity) {
                    @Override
                    public void onSuccess(ResultVo<IndexV3Vo> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }
                });
    }

    /**
     * 新版首页接口
     */
    public void loadVNewIndex() {
        // getIndexnewV3 takes no arguments, so no cached location or bound parameters go with this
        // request.
        Api.getApiService()
                .getIndexnewV3()
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ArrayList<IndexNewVo>>>(getV().activity) {
                    @Override
                    @RequiresApi(api = 21)
                    public void onSuccess(ResultVo<ArrayList<IndexNewVo>> resultVo) {
                        // Other XFragment views that share this presenter do not receive the list;
                        // for them a successful response is dropped without any callback.
                        if (getV() instanceof NewHomeFragment) {
                            ((NewHomeFragment) getV()).onNewHomePage(resultVo.data);
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }
                });
    }

    /**
     * 拨打救援电话时获取电话号码
     */
    public void getRescuePhone() {
        // The loading indicator is shown before the request. It is hidden in onSuccess, while
        // onFail only calls ApiResultUtil.onFail.
        getV().onShowLoading("请求救援...");
        Api.ApiParams params = new Api.ApiParams();
        params.put("lat", CacheUtil.getSpUtil().getString("latitude"));
        params.put("lng", CacheUtil.getSpUtil().getString("longitude"));
        Api.getApiService()
                .getRescuePhone(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<StoreVo>>(getV().activity) {
                    @Override
                    protected void onSuccess(ResultVo<StoreVo> resultVo) throws Exception {
                        // Loading is hidden before the null check, so it disappears even when no
                        // store comes back; in that case no window is opened.
                        getV().onHideLoading();
                        if (resultVo.data != null) {
                            // RescueWindow is built from the returned store and the view's
                            // activity, and it is shown at once.
                            new RescueWindow(resultVo.data, getV().activity)
                                    .showPopupWindow();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) throws Exception {
                        ApiResultUtil.onFail(getV(), error);
                    }
                });
    }

    /**
     * 我的钱包
     */
    public void loadData() {
        // Starts from an empty parameter set, so the request carries only what bindGetApiParams
        // adds.
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getMyWallet(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<MyWalletVo>>(getV().activity) {
                    @Override
                    public void onSuccess(ResultVo<MyWalletVo> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }
                });

    }

    /**
     * 常见问题
     */
    public void getCommonProblemDetail(String problem_id) {
        Api.ApiParams params = new Api.ApiParams();
        // SimpleUtil.getWrapperUrl combines the problem id with the fixed detail endpoint.
        // Concatenating with "" turns a null id into the text "null" rather than failing here.
        Api.getApiService()
                .getCommonProblemDetail(SimpleUtil.getWrapperUrl("https://api.carapp.example/api/problemdetail", problem_id + ""), Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CommenProblemVo>>(getV().activity) {
                    @Override
                    public void onSuccess(ResultVo<CommenProblemVo> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }
                });
    }

    /**
     * 常见问题
     */
    public void getHomeBannerCommonProblemDetail(String problemDetailUrl) {
        Api.ApiParams params = new Api.ApiParams();
        // Same request and result handling as getCommonProblemDetail, but the caller passes the
        // complete detail URL, so no id is wrapped here.
        Api.getApiService()
                .getCommonProblemDetail(problemDetailUrl, Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CommenProblemVo>>(getV().activity) {
                    @Override
                    public void onSuccess(ResultVo<CommenProblemVo> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }
                });
    }

    /**
     * 获取首页状态值
     */
    public void getShow_Index() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getShowIndex(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<Showindex>>(getV().activity) {
                    @Override
                    public void onSuccess(ResultVo<Showindex> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }
                });
    }

    /**
     * Unlike the other requests, this one subscribes with safeSubscribe. In RxJava that wraps the
     * subscriber so that an exception thrown from its callbacks is caught and routed to its error
     * path.
     */
    public void getHomeRed() {
        final Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getHomeRed(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .safeSubscribe(new ApiSubscriber<ResultVo<HomeRedBean>>(getV().activity) {
                    @Override
                    protected void onSuccess(ResultVo<HomeRedBean> homeRedBeanResultVo) throws Exception {
                        getV().onLoadData(homeRedBeanResultVo.data);
                    }

                    @Override
                    protected void onFail(NetError error) throws Exception {
                        ApiResultUtil.onFail(getV(), error);
                    }
                });
    }
}
