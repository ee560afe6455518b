/*
 * Presenter for WeiZhangDetailActivity. loadData places the id into the request address through
 * SimpleUtil.getWrapperUrl and pushes the returned lists into the view as a first page. On failure
 * it both reports the error and shows the view's empty state with the error message.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CarWZVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.index.WeiZhangDetailActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class PActivityWZ extends XBasePresent<WeiZhangDetailActivity> {

    public void loadData(String id) {
        // The params start empty, so the id travels only in the address and not as a query field.
        Api.ApiParams apiParams = new Api.ApiParams();
        Api.getApiService().getCarWZ(
                SimpleUtil.getWrapperUrl("https://api.vehicle-app.example/api/illegal", String.valueOf(id)),
                Api.bindGetApiParams(getV(), apiParams)
        )
                .compose(Api.<ResultVo<CarWZVo>>getScheduler())
                .compose(getV().<ResultVo<CarWZVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CarWZVo>>(getV()) {

                    @Override
                    protected void onFail(NetError error) throws Exception {
                        ApiResultUtil.onFail(getV(), error);
                        getV().showEmpty(error.getMessage());
                    }

                    @Override
                    protected void onSuccess(ResultVo<CarWZVo> resultVo) throws Exception {
                        getV().onHideLoading();
                        // Loading is hidden first. Page number 1 then tells the view to treat
                        // these lists as a fresh first page rather than as items to append.
                        getV().onLoadRefreshData(1, resultVo.getData().getLists());
                    }
                });
    }
}
