/*
 * Presenter for the store detail screen with two requests: a GET for the store's details, with its
 * id placed in the URL, and a POST that submits a service evaluation. Both success paths call the
 * same view method, onLoadData. The detail request passes the unwrapped StoreVo, while the
 * evaluation passes the whole ResultVo, so the view's onLoadData receives both kinds of value.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class PActivityStoreDetail extends XBasePresent<XActivity>{


    public void loadData(String store_id){
        Api.ApiParams params = new Api.ApiParams();
        // The store id travels in the URL built by getWrapperUrl, and params holds no other
        // fields.
        Api.getApiService().getStoreDetail(SimpleUtil.
                getWrapperUrl("https://api.autocare.example/api/store/detail/",store_id),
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
                        getV().onLoadData(data.getData());
                    }
                });
    }

    public void storeEvaluate(int shop_id, int service_id, String service_time, int score){
        Api.ApiParams params = new Api.ApiParams();
        // The int fields are sent as decimal strings, so a score of 5 goes out as "5", while
        // service_time is passed through unchanged.
        params.put("shop_id", shop_id + "");
        params.put("service_id", service_id + "");
        params.put("service_time", service_time);
        params.put("score", score + "");
        // A POST request, unlike the GET used for the detail load.
        Api.getApiService().storeEvaluate(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.<ResultVo>getScheduler())
                .compose(getV().<ResultVo>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo data) {
                        // The whole ResultVo is passed, not getData(), because this request is
                        // declared with a raw ResultVo and has no typed payload.
                        getV().onLoadData(data);
                    }
                });
    }
}
