/*
 * Presenter typed on the generic XFragment, so one instance can serve more than one home fragment.
 * loadIndex fetches getIndexV2 data at the cached location and dispatches it to TabHomeV3Fragment
 * or TabHomeV4Fragment by runtime type. getRescuePhone opens a RescueWindow for a nearby store,
 * and loadData fetches MyWalletVo data for TabHomeV4Fragment only. Two detail methods fetch a
 * CommenProblemVo, either by problem id or by a full URL, and both report through onLoadData.
 * Every request is tied to the fragment's lifecycle, and all failures go to ApiResultUtil.onFail.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CommenProblemVo;
import com.hx100.chexiaoer.model.IndexV2Vo;
import com.hx100.chexiaoer.model.MyWalletVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.TabHomeV3Fragment;
import com.hx100.chexiaoer.ui.fragment.TabHomeV4Fragment;
import com.hx100.chexiaoer.ui.fragment.XFragment;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.popupwindows.RescueWindow;

/**
 * Presenter for TabHomeV4Fragment (and the older TabHomeV3Fragment, which loads only the index
 * and the rescue phone): the index, the rescue phone, wallet data and common problem
 * details.
 */
public class PFragmentHomeV3Tab extends XBasePresent<XFragment<?>> {
    public void loadIndex() {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("lat",CacheUtil.getSpUtil().getString("latitude"));
        apiParams.put("lng",CacheUtil.getSpUtil().getString("longitude"));
        apiParams = Api.bindGetApiParams(getV().activity, apiParams);
        Api.getApiService().getIndexV2(apiParams).compose(Api.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<ResultVo<IndexV2Vo>>(getV().activity) {
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(), error);
            }

            @Override
            public void onSuccess(ResultVo<IndexV2Vo> result) {
                // Any view that is not a TabHomeV3Fragment is cast to TabHomeV4Fragment, so this
                // presenter must be attached to one of those two types or the cast throws.
                if (getV() instanceof TabHomeV3Fragment) ((TabHomeV3Fragment) getV()).loadView(result.data);
                else ((TabHomeV4Fragment) getV()).loadView(result.data);
            }
        });
    }

    public void getRescuePhone(){
        // onShowLoading and onHideLoading are called on the XFragment type itself, so this flow
        // needs no cast; the RescueWindow opens only when data is non-null.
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
                if (storeVoResultVo.data != null) {
                    RescueWindow rescueWindow = new RescueWindow(storeVoResultVo.data, getV().activity);
                    rescueWindow.showPopupWindow();
                }
            }
        });
    }


    //获取钱包数据
    public void loadData() {
        Api.ApiParams apiParams = new Api.ApiParams();
        // Only the shared GET parameters are sent; the wallet request takes no inputs of its own.
        apiParams = Api.bindGetApiParams(getV().activity, apiParams);
        Api.getApiService().getMyWallet(apiParams).compose(Api.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<ResultVo<MyWalletVo>>(getV().activity) {
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(), error);
            }

            // The wallet result is always cast to TabHomeV4Fragment, so loadData may only be
            // called while that fragment is the attached view.
            @Override
            public void onSuccess(ResultVo<MyWalletVo> result) {
                ((TabHomeV4Fragment) getV()).loadView(result.data);
            }
        });
    }

    public void getCommonProblemDetail(String problem_id) {
        Api.ApiParams apiParams = new Api.ApiParams();
           // The base address of the detail endpoint is fixed here, and only the id varies between
           // calls.
           String url="https://api.app.example/api/problemdetail";
        // getWrapperUrl builds the request URL from that base and the id. problem_id is already a
        // String, so the "" + prefix leaves it unchanged, and a null id becomes the text "null".
        url= SimpleUtil.getWrapperUrl(url,""+problem_id);
        apiParams = Api.bindGetApiParams(getV().activity, apiParams);
        Api.getApiService().getCommonProblemDetail(
                url
                , apiParams).compose(Api.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<ResultVo<CommenProblemVo>>(getV().activity) {
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(), error);
            }

            @Override
            public void onSuccess(ResultVo<CommenProblemVo> result) {
                // onLoadData is declared on XFragment, so no cast is needed here, unlike loadView.
                getV().onLoadData(result.data);
            }
        });
    }


    //详情
    public void getHomeBannerCommonProblemDetail(String url) {
        // The caller supplies the complete URL, so no id is added to it. In every other respect,
        // including the onLoadData callback, it matches getCommonProblemDetail.
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams = Api.bindGetApiParams(getV().activity, apiParams);
        Api.getApiService().getCommonProblemDetail(url, apiParams).compose(Api.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<ResultVo<CommenProblemVo>>(getV().activity) {
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(), error);
            }

            @Override
            public void onSuccess(ResultVo<CommenProblemVo> result) {
                getV().onLoadData(result.data);
            }
        });
    }
}
