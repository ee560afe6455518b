/*
 * Presenter with the generic XFragment as its view. It unbinds a card through a POST request and
 * fetches a CommenProblemVo detail from a URL the caller supplies. Both results go to the same
 * onLoadData callback, so the fragment receives either a String or a CommenProblemVo through one
 * method and must handle both.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CommenProblemVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.XFragment;

//我的加油卡页面
public class PFragmentGas extends XBasePresent<XFragment> {
    //解绑
    public void unbindCard(int bind_id) {
        Api.ApiParams apiParams = new Api.ApiParams();
        // bind_id goes into a POST body through bindPostApiParams, not the GET binding the other
        // requests use; for example, bind_id 12 is sent as "12".
        apiParams.put("bind_id", "" + bind_id);
        Api.getApiService().unbindCard(Api.bindPostApiParams(getV().activity, apiParams)).compose(Api.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<ResultVo<String>>(getV().activity) {
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(), error);
            }

            @Override
            public void onSuccess(ResultVo<String> result) {
                // The String payload is handed over as is, so a null data field reaches onLoadData
                // as null.
                getV().onLoadData(result.data);
            }

        });
    }

    //详情
    public void getHomeBannerCommonProblemDetail(String url) {
        Api.ApiParams apiParams = new Api.ApiParams();
        // No parameters of its own are added; only what bindGetApiParams supplies is sent, and the
        // url argument alone selects the resource.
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
