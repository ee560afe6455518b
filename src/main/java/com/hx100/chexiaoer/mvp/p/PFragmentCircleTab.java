/*
 * Fetches the QaType entries for TabCircleFragment with the flag all set to "1", then builds the
 * fragment's view pager from them and ends its loading state.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.QaType;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.TabCircleFragment;
import com.hx100.chexiaoer.utils.SimpleUtil;

import java.util.List;

public class PFragmentCircleTab extends XBasePresent<TabCircleFragment> {
    public void loadData() {
        Api.ApiParams apiParams = new Api.ApiParams();
        // The all flag is the only parameter added before the shared GET parameters are bound.
        apiParams.put("all", "1");
        apiParams = Api.bindGetApiParams(getV().activity, apiParams);
        Api.getApiService().getQaType(apiParams).compose(Api.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<ResultVo<List<QaType>>>(getV().activity) {
            @Override
            protected void onFail(NetError error) {
                ApiResultUtil.onFail(getV(), error);
            }

            @Override
            protected void onSuccess(ResultVo<List<QaType>> models) {
                // When SimpleUtil.isEmpty reports the list empty, setupViewPager is skipped, but
                // onHideLoading below still runs, so the loading state ends either way.
                if (!SimpleUtil.isEmpty(models.getData()))
                    getV().setupViewPager(models.getData());
                getV().onHideLoading();
            }
        });
    }
}
