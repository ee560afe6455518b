/*
 * Presenter for TabHomeV2Fragment. loadIndex fetches the getIndexV2 data at the cached location
 * and hands it whole to loadView, with no paging. getRescuePhone shows a loading state, fetches a
 * StoreVo near the same location, and shows it in a RescueWindow. Both calls read latitude and
 * longitude from CacheUtil at the moment they run.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.IndexV2Vo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.TabHomeV2Fragment;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.widget.popupwindows.RescueWindow;

public class PFragmentHomeV2Tab extends XBasePresent<TabHomeV2Fragment> {
    public void loadIndex() {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("lat",CacheUtil.getSpUtil().getString("latitude"));
        apiParams.put("lng",CacheUtil.getSpUtil().getString("longitude"));
        apiParams = Api.bindGetApiParams(getV().activity, apiParams);
        // No page parameter is sent here; one response feeds loadView directly.
        Api.getApiService().getIndexV2(apiParams).compose(Api.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<ResultVo<IndexV2Vo>>(getV().activity) {
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(), error);
            }

            @Override
            public void onSuccess(ResultVo<IndexV2Vo> result) {
                // result.data goes straight to loadView, including when it is null.
                getV().loadView(result.data);
            }
        });
    }

    public void getRescuePhone(){
        // The loading state shown here is closed only in onSuccess; the failure path calls
        // ApiResultUtil.onFail alone.
        getV().onShowLoading("请求救援...");
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("lat",CacheUtil.getSpUtil().getString("latitude"));
        apiParams.put("lng",CacheUtil.getSpUtil().getString("longitude"));
        apiParams = Api.bindGetApiParams(getV().activity, apiParams);
        Api.getApiService().getRescuePhone(apiParams).compose(Api.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<ResultVo<StoreVo>>(getV().activity) {

            @Override
            protected void onFail(NetError error) throws Exception {
                ApiResultUtil.onFail(getV(), error);
            }

            @Override
            protected void onSuccess(ResultVo<StoreVo> storeVoResultVo) throws Exception {
                // Loading is hidden before the null check, so it ends even when no store comes
                // back.
                getV().onHideLoading();
                if (storeVoResultVo.data != null) {
                    RescueWindow rescueWindow = new RescueWindow(storeVoResultVo.data, getV().activity);
                    rescueWindow.showPopupWindow();
                }
            }
        });
    }
}
