/*
 * Presenter for the car series screen. It requests the series list for one level id and flattens
 * the returned series into a single list of brands, each stamped with its series title. It hands
 * that list to the view's refresh callback as page 1.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CarIndexVo;
import com.hx100.chexiaoer.model.CarSeriesVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.user.CarSeriesActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;

import java.util.ArrayList;
import java.util.List;

public class PActivityCarSeries extends XBasePresent<CarSeriesActivity> {

    /**
     * Builds the request URL from the fixed brand endpoint plus level_id through SimpleUtil and
     * sends an empty parameter set. Success always reports page 1, so the view gets the whole list
     * in one load with no paging.
     */
    public void getDataList(String level_id) {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getBrandSeries(SimpleUtil.getWrapperUrl("https://api.app.example/api/brand",String.valueOf(level_id)), Api.bindGetApiParams(getV(), params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<List<CarSeriesVo>>>(getV()) {
                    @Override
                    protected void onFail(NetError error) throws Exception {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo<List<CarSeriesVo>> resultVo) throws Exception {

                        List<CarSeriesVo> data = resultVo.data;
                        List<CarIndexVo.Brand> items = getItems(data);
                        getV().onLoadRefreshData(1, items);

                    }
                });
    }

    /**
     * Changes each brand in place by setting its series to the owning series title, then appends
     * the brands in server order. For example, series A with two brands and series B with one
     * yields three brands: the first two tagged A and the last tagged B.
     */
    private List<CarIndexVo.Brand> getItems(List<CarSeriesVo> data){
        List<CarIndexVo.Brand> brands = new ArrayList<>();
        for(CarSeriesVo carSeriesVo: data){
            for(CarIndexVo.Brand brand: carSeriesVo.item){
                brand.series = carSeriesVo.title;
            }
            brands.addAll(carSeriesVo.item);
        }

        return brands;
    }
}
