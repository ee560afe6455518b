/*
 * Builds query parameters for a store navigation listing and sends them through the shared Api
 * service, delivering the StoreIndexVo result to the NavigationFragment view. Both requests read
 * the cached longitude and latitude from CacheUtil, run on Api.getScheduler and are tied to the
 * fragment's lifecycle with bindToLifecycle. A request still in flight when the fragment is torn
 * down therefore does not reach it. Successes go to onLoadData and failures go through
 * ApiResultUtil.onFail.
 */
package com.hx100.chexiaoer.mvp.p;

import android.text.TextUtils;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.StoreIndexVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.NavigationFragment;
import com.hx100.chexiaoer.utils.CacheUtil;

public class PFragmentNavigation extends XBasePresent<NavigationFragment>
{
    /**
     * 获取导航信息
     */
    public void getNaviData()
    {
        Api.ApiParams params = new Api.ApiParams();
        params.put("longitude", CacheUtil.getSpUtil().getString("longitude"));
        params.put("latitude", CacheUtil.getSpUtil().getString("latitude"));
        // order_id is fixed at "1" here, unlike loadDataByChoices, where it is sent only when the
        // caller supplies one.
        params.put("order_id", "1");
        Api.getApiService()
                .getNaviData(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<StoreIndexVo>>(getV().activity)
                {
                    @Override
                    protected void onSuccess(ResultVo<StoreIndexVo> resultVo) throws Exception
                    {
                        getV().onLoadData(resultVo.data);
                    }

                    @Override
                    protected void onFail(NetError error) throws Exception
                    {
                        ApiResultUtil.onFail(getV(), error);
                    }
                });
    }

    /**
     * 按选项筛选列表
     */
    public void loadDataByChoices(int page, String area_id, String category_id,
                                  String order_id, String keyword)
    {
        Api.ApiParams params = new Api.ApiParams();
        params.put("page", "" + page);
        // Each filter is added only when non-empty, and TextUtils.isEmpty treats null and ""
        // alike, so an unset filter leaves its key out of the request rather than sending it
        // blank. Example: area_id "" and keyword "tyre" send only page, keyword, longitude and
        // latitude.
        if (!TextUtils.isEmpty(area_id))
        {
            params.put("area_id", area_id);
        }
        if (!TextUtils.isEmpty(category_id))
        {
            params.put("category_id", category_id);
        }
        if (!TextUtils.isEmpty(order_id))
        {
            params.put("order_id", order_id);
        }
        if (!TextUtils.isEmpty(keyword))
        {
            params.put("keyword", keyword);
        }
        // The coordinates are added after the filters and always sent, whichever filters are set.
        params.put("longitude", CacheUtil.getSpUtil()
                .getString("longitude"));
        params.put("latitude", CacheUtil.getSpUtil()
                .getString("latitude"));

        // This uses the same getNaviData endpoint as the unfiltered load, so the view receives the
        // same StoreIndexVo shape whether the list is filtered or not.
        Api.getApiService().getNaviData(Api.bindGetApiParams(getV().activity, params))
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
                        getV().onLoadData(resultVo.data);
                    }
                });
    }
}
