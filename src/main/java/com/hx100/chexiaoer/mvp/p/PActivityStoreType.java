/*
 * Loads filtered, paged store listings near the cached location, in two ways. loadDataByChoices
 * calls the store index endpoint and includes only the filters that are non-empty. getStoreList
 * puts the type into the URL and sends category, order, service and score as given. On success
 * both pass the full StoreIndexVo to onLoadData and then its shops list and next value to
 * ApiResultUtil.onSuccessList with the page.
 */
package com.hx100.chexiaoer.mvp.p;

import android.text.TextUtils;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.StoreIndexVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class PActivityStoreType extends XBasePresent<XActivity> {


    public void loadDataByChoices(final int page, String area_id, String category_id,
                                  String order_id, String service_id, String filter){
        Api.ApiParams params = new Api.ApiParams();
        params.put("page", page + "");
        // Filters that are null or "" are left out, so the request carries only the choices
        // actually made.
        if (!TextUtils.isEmpty(area_id)){
            params.put("area_id", area_id);
        }
        if (!TextUtils.isEmpty(category_id)){
            params.put("category_id", category_id);
        }
        // Unlike the surrounding fields, filter is always sent, even when it is null or empty.
        params.put("filter", filter);
        // The same category_id is sent a second time under the key category_fid, so "12" goes out
        // as both category_id=12 and category_fid=12.
        if (!TextUtils.isEmpty(category_id)){
            params.put("category_fid", category_id);
        }
        if (!TextUtils.isEmpty(order_id)){
            params.put("order_id", order_id);
        }
        if (!TextUtils.isEmpty(service_id)){
            params.put("service_id", service_id);
        }
        // The coordinates come from the cache as strings and are added on every page.
        params.put("latitude", CacheUtil.getSpUtil().getString("latitude"));
        params.put("longitude", CacheUtil.getSpUtil().getString("longitude"));
        Api.getApiService().getStoreIndex(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<StoreIndexVo>>getScheduler())
                .compose(getV().<ResultVo<StoreIndexVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<StoreIndexVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<StoreIndexVo> data) {
                        // Here onLoadData receives the whole StoreIndexVo on every page, not only
                        // page 1, before the shops list is handed on.
                        getV().onLoadData(data.getData());
                        ApiResultUtil.onSuccessList(getV(), data.data.shops, data.data.next, page);
                    }
                });
    }

    public void getStoreList(String type, int page, String area_id, String category_id,
                             String order_id, String service_id, String filter, String score){
        Api.ApiParams params = new Api.ApiParams();
        // The page is sent as text, so page 3 goes out as "3".
        params.put("page", page + "");
        if (!TextUtils.isEmpty(area_id)){
            params.put("area_id", area_id);
        }
        // Only area_id is checked for emptiness; these four fields are put into the params as they
        // are, even when null or empty.
        params.put("category_id", category_id);
        params.put("order_id", order_id);
        params.put("service_id", service_id);
        params.put("score", score);
        params.put("latitude", CacheUtil.getSpUtil().getString("latitude"));
        params.put("longitude", CacheUtil.getSpUtil().getString("longitude"));
        // The type argument is wrapped into the lists URL, which is what separates this listing
        // from loadDataByChoices.
        Api.getApiService().getStoreList(SimpleUtil.getWrapperUrl("https://api.autocare.example/api/store/lists", type),
                Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<StoreIndexVo>>getScheduler())
                .compose(getV().<ResultVo<StoreIndexVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<StoreIndexVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<StoreIndexVo> data) {
                        getV().onLoadData(data.getData());
                        // This hand-off uses the same shops, next and page arguments as
                        // loadDataByChoices, so both listings update the view's list the same way.
                        ApiResultUtil.onSuccessList(getV(), data.data.shops, data.data.next, page);
                    }
                });
    }



}
