/*
 * Presenter for MineAskListFragment. getDataList loads one page of CircleVo items for a given
 * type. It then lets ApiResultUtil.onSuccessList place them in the fragment, or
 * ApiResultUtil.onFail report the error.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CircleVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.MineAskListFragment;

public class PFragmentAskAnswer extends XBasePresent<MineAskListFragment> {

    /**
     * page is final because the success callback below reads it. It is passed along with the
     * result so that onSuccessList knows which page the items belong to.
     */
    public void getDataList(final int page, int type) {

        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("page", "" + page);
        // Both numbers are sent as text. For example, page 2 and type 1 go out as "2" and "1".
        apiParams.put("type", "" + type);
        Api.getApiService().getMyAskAnswer(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.<ResultVo<ListVo<CircleVo>>>getScheduler())
                .compose(getV().<ResultVo<ListVo<CircleVo>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<CircleVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo<ListVo<CircleVo>> resultVo) {
                        ApiResultUtil.onSuccessList(getV(), resultVo, page);
                    }
                });
    }

}
