/*
 * Presenter for the search screen that fetches the hot-keyword list and keyword suggestions. Both
 * are GET requests that pass the view itself to bindGetApiParams and use the shared scheduler and
 * lifecycle binding. On success each unwraps ResultVo.data.list and hands only the list of strings
 * to SearchActivity.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.search.SearchActivity;

public class PActivitySearch extends XBasePresent<SearchActivity> {

    /**
     * 获取热搜关键字
     */
    public void getSearchHot(){
        Api.ApiParams params = new Api.ApiParams();
        // No query parameters are added here, so the request carries only what bindGetApiParams
        // attaches.
        Api.getApiService().getSearchHot(Api.bindGetApiParams(getV(), params))
                .compose(Api.<ResultVo<ListVo<String>>>getScheduler())
                .compose(getV().<ResultVo<ListVo<String>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<String>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo<ListVo<String>> data) {
                        // Only the list inside the ListVo reaches the view; any other fields of
                        // the response are not passed on.
                        getV().loadHotSearchWord(data.data.list);
                    }
                });
    }

    /**
     * Each call starts its own request, and nothing here cancels an earlier one. Suggestions for
     * successive keywords therefore reach loadSuggest in whatever order their responses complete.
     */
    public void getSearchSuggest(String keyWord){
        Api.ApiParams params = new Api.ApiParams();
        params.put("keyword", keyWord);
        Api.getApiService().getSearchSuggest(Api.bindGetApiParams(getV(), params))
                .compose(Api.<ResultVo<ListVo<String>>>getScheduler())
                .compose(getV().<ResultVo<ListVo<String>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<String>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo<ListVo<String>> data) {
                        getV().loadSuggest(data.data.list);
                    }
                });
    }

}
