/*
 * Loads one page of CircleVo items for CircleListFragment from the getQa endpoint, filtered by a
 * type value, and hands both outcomes to ApiResultUtil, which works against the fragment directly.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CircleVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.CircleListFragment;

public class PFragmentCircleList extends XBasePresent<CircleListFragment> {
    /**
     * page is final because the success callback passes it on, so the list result is handled
     * together with the page number it was requested for.
     */
    public void getDataList(final int page, int type) {
        Api.ApiParams apiParams = new Api.ApiParams();
        // Both values travel as strings built by concatenation; for example, page 3 becomes "3".
        apiParams.put("page", "" + page);
        apiParams.put("type", "" + type);
        // bindGetApiParams returns the parameter set used from here on, so the request is built
        // from its result rather than the local map.
        apiParams = Api.bindGetApiParams(getV().activity, apiParams);
        Api.getApiService().getQa(apiParams)
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<ResultVo<ListVo<CircleVo>>>(getV().activity) {
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(), error);
            }

            @Override
            protected void onSuccess(ResultVo<ListVo<CircleVo>> models) {
                ApiResultUtil.onSuccessList(getV(), models, page);

            }
        });
    }
}
