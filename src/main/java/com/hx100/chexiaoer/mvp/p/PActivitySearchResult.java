/*
 * Runs a keyword search near the cached location, shows a loading indicator while it runs, and
 * hands the SearchResultVo to SearchResultActivity.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.SearchResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.search.SearchResultActivity;
import com.hx100.chexiaoer.utils.CacheUtil;

public class PActivitySearchResult extends XBasePresent<SearchResultActivity>{


    public void getSearchByKeyWord(String keyWord){
        Api.ApiParams params = new Api.ApiParams();
        params.put("keyword", keyWord);
        // Coordinates come from the shared-preference cache as strings and are sent exactly as
        // stored, without parsing.
        params.put("latitude", CacheUtil.getSpUtil().getString("latitude"));
        params.put("longitude", CacheUtil.getSpUtil().getString("longitude"));
        // The indicator is shown before the request is made, so it is visible for the whole
        // network call.
        getV().onShowLoading("搜索中...");
        Api.getApiService().getSearch(Api.bindGetApiParams(getV(), params))
                .compose(Api.<ResultVo<SearchResultVo>>getScheduler())
                .compose(getV().<ResultVo<SearchResultVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<SearchResultVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo<SearchResultVo> data) {
                        getV().loadViewByData(data.getData());
                        // onHideLoading runs only on the success path, after the view has been
                        // filled with the results.
                        getV().onHideLoading();
                    }
                });
    }



}
