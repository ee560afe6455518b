/*
 * Presenter for the car-selection screen that loads the list of car brands and hands it to the
 * view.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CarIndexVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.user.CarSelectActivity;

import java.util.List;

public class PActivityCarSelect extends XBasePresent<CarSelectActivity> {

    /**
     * Sends no extra parameters, and binds both the parameters and the subscriber to the view
     * itself rather than its activity field.
     */
    public void getCarBrandList(){
        Api.getApiService()
                .getBrandList(Api.bindGetApiParams(getV(),new Api.ApiParams()))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<List<CarIndexVo>>>(getV()) {
                    @Override
                    protected void onFail(NetError error) throws Exception {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    protected void onSuccess(ResultVo<List<CarIndexVo>> listResultVo) throws Exception {
                        // Hides the loading indicator before passing the list on. The failure path
                        // does not call onHideLoading here.
                        getV().onHideLoading();
                        getV().resultList(listResultVo.data);
                    }
                });
    }
}
