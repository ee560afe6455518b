/*
 * Sends two store requests: a GET for the store's service list, with the store id in the URL, and
 * a POST that collects the store for the cached user. The service list goes to the view's
 * onLoadData. The collect result is routed by the view's concrete class.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;

/**
 * Presenter for the store home page (StoreIndexV3Activity and the older StoreIndexActivity): its
 * service list and the collect action.
 */
public class PActivityStoreIndex extends XBasePresent<XActivity<?>> {


    public void loadData(String store_id){
        Api.ApiParams params = new Api.ApiParams();
        // The store id is wrapped into the services URL, and no query fields are added apart from
        // those bound by bindGetApiParams.
        Api.getApiService().getStoreServiceIndex(
                SimpleUtil.getWrapperUrl("https://api.autocare.example/api/store/services/", store_id),
                Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<StoreVo>>getScheduler())
                .compose(getV().<ResultVo<StoreVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<StoreVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<StoreVo> data) {
                        // Any attached XActivity receives the StoreVo through onLoadData; no type
                        // check is needed here.
                        getV().onLoadData(data.getData());
                    }
                });
    }

    public void loadCollect(String store_id){
        Api.ApiParams params = new Api.ApiParams();
        params.put("store_id", store_id);
        // The user id is read from the shared-preference cache and sent as stored, whatever value
        // getString returns when nothing is cached.
        params.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        // The store id is sent twice, once wrapped into the collect URL and once as the store_id
        // body field.
        Api.getApiService().collect(
                SimpleUtil.getWrapperUrl("https://api.autocare.example/api/store/collect", store_id),
                Api.bindPostApiParams(getV().activity, params))
                .compose(Api.<ResultVo>getScheduler())
                .compose(getV().<ResultVo>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo data) {
                        // Any view that is not a StoreIndexActivity is cast to
                        // StoreIndexV3Activity. Attaching this presenter to a different XActivity
                        // would therefore throw ClassCastException when a collect succeeds.
                        if (getV() instanceof StoreIndexActivity) ((StoreIndexActivity) getV()).onLoadCollect(data);
                        else ((StoreIndexV3Activity) getV()).onLoadCollect(data);
                    }
                });
    }


}
