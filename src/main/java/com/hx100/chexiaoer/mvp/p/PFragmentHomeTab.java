/*
 * Presenter for TabHomeFragment. loadIndex pages through the getIndex feed at the cached location
 * and builds the header only on the first page. getRescuePhone shows a loading state, asks for a
 * StoreVo near the same location, and opens a RescueWindow with it. Coordinates are read from
 * CacheUtil's stored latitude and longitude strings at call time, so those values must be cached
 * before either call if a real position is to be sent.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.IndexVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.TabHomeFragment;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.widget.popupwindows.RescueWindow;

public class PFragmentHomeTab extends XBasePresent<TabHomeFragment> {
    public void loadIndex(final int page) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("page", "" + page);
        // The position comes from the cache, not from the caller, so it is whatever was last
        // stored under these keys.
        apiParams.put("lat",CacheUtil.getSpUtil().getString("latitude"));
        apiParams.put("lng",CacheUtil.getSpUtil().getString("longitude"));
        apiParams = Api.bindGetApiParams(getV().activity, apiParams);
        Api.getApiService().getIndex(apiParams).compose(Api.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<ResultVo<IndexVo>>(getV().activity) {
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(), error);
            }

            @Override
            public void onSuccess(ResultVo<IndexVo> result) {
                // The list and its next field are handed to ApiResultUtil together with the page
                // number used for this request.
                ApiResultUtil.onSuccessList(getV(), result.data.list, result.data.next, page);

                // Only page 1 adds the header, so loading pages 2, 3 and so on extends the list
                // without adding the header a second time.
                if (page == 1) {
                    getV().addHeader(result.getData());
                }
            }
        });
    }

    public void getRescuePhone(){
        // onSuccess hides this loading state; on failure only ApiResultUtil.onFail runs.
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
                getV().onHideLoading();
                // With null data the loading state still ends, but no window is opened.
                if (storeVoResultVo.data != null) {
                    RescueWindow rescueWindow = new RescueWindow(storeVoResultVo.data, getV().activity);
                    rescueWindow.showPopupWindow();
                }
            }
        });
    }
}
