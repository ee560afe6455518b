/*
 * Loads nearby store and navigation data around the location stored in CacheUtil's preferences.
 * Both methods read longitude and latitude at call time and hit the same getNaviData endpoint.
 * loadDataByChoices also adds a page number and optional filters. On success, only resultVo.data
 * reaches the view's onLoadData; failures go to ApiResultUtil.onFail.
 */
package com.hx100.chexiaoer.mvp.p;

import android.text.TextUtils;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.StoreIndexVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.index.NavigationActivity;
import com.hx100.chexiaoer.utils.CacheUtil;

public class PActivityNavigation extends XBasePresent<NavigationActivity> {

    public void getNaviData() {
        Api.ApiParams params = new Api.ApiParams();
        params.put("longitude", CacheUtil.getSpUtil().getString("longitude"));
        params.put("latitude", CacheUtil.getSpUtil().getString("latitude"));
        // Here the view itself is passed to bindGetApiParams, whereas loadDataByChoices passes
        // getV().activity.
        Api.getApiService().getNaviData(Api.bindGetApiParams(getV(), params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<StoreIndexVo>>(getV().activity){
                    @Override
                    protected void onFail(NetError error) throws Exception {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    protected void onSuccess(ResultVo<StoreIndexVo> resultVo) throws Exception {
                        getV().onLoadData(resultVo.data);
                    }
                });
    }

    /**
     * Each filter is added only when it is non-empty, so null and "" both mean no filter. For
     * example, page 1 with area_id "3" and every other filter empty sends page "1", area_id "3",
     * longitude and latitude.
     */
    public void loadDataByChoices(int page,String area_id, String category_id, String order_id, String keyword) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("page", page + "");
        if (!TextUtils.isEmpty(area_id))
            params.put("area_id", area_id);
        if (!TextUtils.isEmpty(category_id))
            params.put("category_id", category_id);
        if (!TextUtils.isEmpty(order_id))
            params.put("order_id", order_id);
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        params.put("longitude", CacheUtil.getSpUtil().getString("longitude"));
        params.put("latitude", CacheUtil.getSpUtil().getString("latitude"));
        Api.getApiService().getNaviData(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<StoreIndexVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo<StoreIndexVo> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }
                });
    }
}
