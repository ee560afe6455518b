/*
 * Presenter for editing the user's car: it fetches the current car record and submits a new car.
 * Both calls deliver their result to the same view callback, onLoadData. That callback therefore
 * receives an EditCarVo from loadCar and an UploadIDVo from addCar. Both calls send failures to
 * ApiResultUtil.onFail.
 */
package com.hx100.chexiaoer.mvp.p;

import android.text.TextUtils;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.EditCarVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.UploadIDVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;

public class PActivityEditerCar extends XBasePresent<XActivity> {
    /**
     * Starts from an empty parameter set; the view's onLoadData gets the EditCarVo from the
     * response data.
     */
    public void loadCar(){

        Api.ApiParams params = new Api.ApiParams();

        Api.getApiService()
                .getMyCar(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<EditCarVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<EditCarVo> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }
                });
    }

    /**
     * Car number, model, new-energy flag and VIN are always put. Engine number, registration date
     * and the one-year transfer flag are sent only when non-empty, so blank optional fields are
     * omitted rather than sent as empty strings.
     */
    public void addCar(String carnum,String carModel,String vin,String new_energy,String engineNum,String regDate,String is_oneyear_transfer){
        Api.ApiParams params = new Api.ApiParams();
        params.put("car_number",carnum);
        params.put("car_model",carModel);
        params.put("new_energy",new_energy);
        params.put("vin",vin);
        if(!TextUtils.isEmpty(engineNum)){
            params.put("engine_number",engineNum);
        }
        if(!TextUtils.isEmpty(regDate)){
            params.put("reg_date",regDate);
        }
        if(!TextUtils.isEmpty(is_oneyear_transfer)){
            params.put("is_oneyear_transfer",is_oneyear_transfer);
        }
        Api.getApiService()
                .getEditeCarAdd(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<UploadIDVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<UploadIDVo> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }
                });

    }
}
