/*
 * Paged search results for three categories: stores, news and circles. Each method sends keyword,
 * type and page, and only the store search adds the cached latitude and longitude. Every success
 * hands the whole response and the requested page number to ApiResultUtil.onSuccessList, so list
 * updates follow the same path. Failures go to ApiResultUtil.onFail.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CircleVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.NewsVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.search.SearchResultListActivity;
import com.hx100.chexiaoer.utils.CacheUtil;

public class PActivitySearchResultList extends XBasePresent<SearchResultListActivity>{


    /**
     * 获取门店搜索结果、分页
     * @param keyWord
     * @param page
     */
    public void getSearchStoreList(String keyWord, String type, final int page){
        Api.ApiParams params = new Api.ApiParams();
        params.put("keyword", keyWord);
        params.put("type", type);
        // The page goes out as a decimal string, so page 2 is sent as "2".
        params.put("page", String.valueOf(page));
        // Of the three searches, only stores are location-aware; news and circle searches leave
        // the coordinates out.
        params.put("latitude", CacheUtil.getSpUtil().getString("latitude"));
        params.put("longitude", CacheUtil.getSpUtil().getString("longitude"));
        // A GET request that passes the view itself, not getV().activity, to bindGetApiParams.
        Api.getApiService().getSearchStoreList(Api.bindGetApiParams(getV(), params))
                .compose(Api.<ResultVo<ListVo<StoreVo>>>getScheduler())
                .compose(getV().<ResultVo<ListVo<StoreVo>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<StoreVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo<ListVo<StoreVo>> data) {
                        // The page passed in is captured by the anonymous subscriber, which is why
                        // the parameter is final.
                        ApiResultUtil.onSuccessList(getV(), data, page);
                    }
                });
    }

    /**
     * 获取找资讯搜索结果、分页
     * @param keyWord
     * @param page
     */
    public void getSearchNewsList(String keyWord, String type, final int page){
        // The params are built the same way as in the store search, without coordinates.
        Api.ApiParams params = new Api.ApiParams();
        params.put("keyword", keyWord);
        params.put("type", type);
        params.put("page", String.valueOf(page));
        Api.getApiService().getSearchNewsList(Api.bindGetApiParams(getV(), params))
                .compose(Api.<ResultVo<ListVo<NewsVo>>>getScheduler())
                .compose(getV().<ResultVo<ListVo<NewsVo>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<NewsVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo<ListVo<NewsVo>> data) {
                        // This is the same hand-off as the store list, with the list typed as
                        // NewsVo.
                        ApiResultUtil.onSuccessList(getV(), data, page);
                    }
                });
    }

    /**
     * 获取找圈搜索结果、分页
     * @param keyWord
     * @param page
     */
    public void getSearchCircleList(String keyWord, String type, final int page){
        // The params are built the same way as in the news search, for circle results.
        Api.ApiParams params = new Api.ApiParams();
        params.put("keyword", keyWord);
        params.put("type", type);
        params.put("page", String.valueOf(page));
        Api.getApiService().getSearchCircleList(Api.bindGetApiParams(getV(), params))
                .compose(Api.<ResultVo<ListVo<CircleVo>>>getScheduler())
                .compose(getV().<ResultVo<ListVo<CircleVo>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<CircleVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo<ListVo<CircleVo>> data) {
                        // Circle results follow the same onSuccessList path as the other two
                        // categories, with the requested page.
                        ApiResultUtil.onSuccessList(getV(), data, page);
                    }
                });
    }


}
