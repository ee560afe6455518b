/*
 * Loads the paged store list for TabStoreFragment, either unfiltered or filtered, from the
 * getStoreIndex endpoint with the cached coordinates. A successful page is fanned out to the view.
 * On page 1 the view also gets the whole StoreIndexVo and its banners, and a next value of 0
 * reports that no more pages exist. The shops go to onLoadRefreshData for page 1 and to
 * onLoadMoreData otherwise, so callers count pages from 1.
 */
package com.hx100.chexiaoer.mvp.p;

import android.text.TextUtils;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.StoreIndexVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.TabStoreFragment;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.LogUtil;

/**
 * @Description 门店列表
 */
public class PFragmentStore extends XBasePresent<TabStoreFragment>
{
    /**
     * 获取门店列表
     */
    public void loadData(int page)
    {
        Api.ApiParams params = new Api.ApiParams();
        // The page number is turned into a string by concatenating it with "".
        params.put("page", "" + page);
        params.put("latitude", CacheUtil.getSpUtil().getString("latitude"));
        params.put("longitude",  CacheUtil.getSpUtil().getString("longitude"));
        Api.getApiService().getStoreIndex(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<StoreIndexVo>>(getV().activity)
                {
                    @Override
                    public void onSuccess(ResultVo<StoreIndexVo> resultVo)
                    {
                        // Page 1 order: onLoadData and addBanners run before onNoMoreData and
                        // onLoadRefreshData. Example: page 1 with next 0 calls onLoadData,
                        // addBanners, onNoMoreData, onLoadRefreshData; page 3 with next 1 calls
                        // only onLoadMoreData.
                        if (page == 1)
                        {
                            getV().onLoadData(resultVo.getData());
                            getV().addBanners(resultVo.getData().banners);
                        }
                        // onNoMoreData fires before the shops are delivered, so the view learns
                        // the list is complete before it receives the last page.
                        if (resultVo.data.next == 0)
                        {
                            getV().onNoMoreData();
                        }
                        if (page == 1)
                        {
                            getV().onLoadRefreshData(page, resultVo.data.shops);
                        } else
                        {
                            getV().onLoadMoreData(page, resultVo.data.shops);
                        }
                    }

                    @Override
                    protected void onFail(NetError error)
                    {
                        // Besides the shared ApiResultUtil handling, the unfiltered load logs the
                        // message, hides the loading indicator and reports the error type and
                        // message via onLoadError. The filtered load does only the shared
                        // handling. Appending "" makes a null message log as the text "null".
                        ApiResultUtil.onFail(getV(), error);
                        LogUtil.e(error.getMessage() + "");
                        getV().onHideLoading();
                        getV().onLoadError(error.getType(), error.getMessage());
                    }
                });
    }

    /**
     * 按选项筛选列表
     */
    public void loadDataByChoices(int page, String area_id, String category_id, String order_id, String keyword, String brand_id)
    {
        Api.ApiParams params = new Api.ApiParams();
        params.put("page", "" + page);
        if (!TextUtils.isEmpty(area_id))
        {
            params.put("area_id", area_id);
        }
        if (!TextUtils.isEmpty(category_id))
        {
            // The category filter is sent under the key service_id, not category_id as in the
            // navigation presenter.
            params.put("service_id", category_id);
        }
        if (!TextUtils.isEmpty(order_id))
        {
            params.put("order_id", order_id);
        }
        if (!TextUtils.isEmpty(keyword))
        {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(brand_id))
        {
            // brand_id is a filter that only this presenter sends; like the others, it is left out
            // when empty.
            params.put("brand_id", brand_id);
        }
        params.put("latitude", CacheUtil.getSpUtil().getString("latitude"));
        params.put("longitude", CacheUtil.getSpUtil().getString("longitude"));

        Api.getApiService().getStoreIndex(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<StoreIndexVo>>(getV().activity)
                {

                    @Override
                    protected void onFail(NetError error)
                    {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<StoreIndexVo> resultVo)
                    {
                        // Success handling is the same as in loadData, so filtered and unfiltered
                        // pages reach the view in the same order.
                        if (page == 1)
                        {
                            getV().onLoadData(resultVo.getData());
                            getV().addBanners(resultVo.getData().banners);
                        }
                        if (resultVo.data.next == 0)
                        {
                            getV().onNoMoreData();
                        }
                        if (page == 1)
                        {
                            getV().onLoadRefreshData(page, resultVo.data.shops);
                        } else
                        {
                            getV().onLoadMoreData(page, resultVo.data.shops);
                        }
                    }
                });
    }
}
