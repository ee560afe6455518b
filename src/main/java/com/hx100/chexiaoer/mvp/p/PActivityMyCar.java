/*
 * Sends the requests of the user's car screens: a paged list, add, edit and delete, and the
 * insurance popup data. Add and edit share the field map from carParams, but add sends it as
 * multipart text parts through Api.bindPostApiParams while edit passes the plain map from
 * Api.bindGetApiParams with the id in the URL. Every request runs on an io thread with replies on
 * the main thread through Api.getScheduler; results land in the view's onLoadData, except the
 * list, which goes to ApiResultUtil.onSuccessList.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CarVo;
import com.hx100.chexiaoer.model.InsuranceVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.LogUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;

/**
 * Presenter for the user's cars (my cars, add or edit a car, traffic violation lookup). The list
 * comes in pages; adding, editing and deleting hand the whole ResultVo to onLoadData, and the
 * insurance popup data goes to onLoadData as an InsuranceVo.
 */
public class PActivityMyCar extends XBasePresent<XActivity> {

    public void loadCarList(final int page) {
        Api.ApiParams params = new Api.ApiParams();
        // The page goes out as text and stays final so the subscriber can hand the same number
        // back with the reply.
        params.put("page", page + "");
        Api.getApiService()
                .getMyCarList(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<CarVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<CarVo>> resultVo) {
                        ApiResultUtil.onSuccessList(getV(), resultVo, page);
                    }
                });
    }

    /**
     * 新增车辆; the fields carry the CarVo names, the transfer flag is "0" or "1".
     */
    public void addCar(String carNum, String carModel, String vin, String engineNum, String regDate, String is_oneyear_transfer) {
        // Any null argument is dropped before sending, since bindPostApiParams only turns entries
        // with a value into parts; e.g. a null vin means no car_id_code part at all.
        Api.ApiParams params = carParams(carNum, carModel, vin, engineNum, regDate, is_oneyear_transfer);
        Api.getApiService()
                .getMyCarAdd(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CarVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CarVo> resultVo) {
                        // The whole ResultVo reaches the view, so it can read the message and
                        // success flag as well as the saved car.
                        getV().onLoadData(resultVo);
                    }
                });
    }

    /**
     * 编辑车辆; the car id goes into the URL path.
     */
    public void updateCar(String id, String carNum, String carModel, String vin, String engineNum, String regDate, String is_oneyear_transfer) {
        Api.ApiParams params = carParams(carNum, carModel, vin, engineNum, regDate, is_oneyear_transfer);
        // The same six fields as addCar, but passed through bindGetApiParams as a plain string
        // map, again without null values.
        Api.getApiService()
                .getMyCarUpdate(SimpleUtil.getWrapperUrl("https://api.carapp.example/api/car", id), Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CarVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CarVo> resultVo) {
                        getV().onLoadData(resultVo);
                    }
                });
    }

    /**
     * 删除车辆; the car id goes into the URL path.
     */
    public void delCar(String id) {
        // No fields are sent; the id in the URL alone names the car.
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getMyCarDel(SimpleUtil.getWrapperUrl("https://api.carapp.example/api/car", id), Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CarVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CarVo> resultVo) {
                        getV().onLoadData(resultVo);
                    }
                });
    }

    /**
     * 保险返费弹窗. A failure only logs, as the popup is optional.
     */
    public void getInsurance() {
        // No parameters and no bindGetApiParams call: the request carries only what the
        // interceptors add, such as the token header.
        Api.getApiService()
                .getInsurance()
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<InsuranceVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        // The empty prefix turns a null message into the text "null" for the log;
                        // nothing reaches the view.
                        LogUtil.e("" + error.getMessage());
                    }

                    @Override
                    public void onSuccess(ResultVo<InsuranceVo> resultVo) {
                        // A reply without data is ignored, so the view only receives a non-null
                        // InsuranceVo.
                        if (resultVo.data != null) {
                            getV().onLoadData(resultVo.data);
                        }
                    }
                });
    }

    /**
     * Maps the form's arguments to the server's field names, e.g. carNum becomes car_number and
     * vin becomes car_id_code; null arguments are stored as they are and only left out later by
     * the Api binding methods.
     */
    private Api.ApiParams carParams(String carNum, String carModel, String vin, String engineNum, String regDate, String is_oneyear_transfer) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("car_number", carNum);
        params.put("car_model", carModel);
        params.put("car_id_code", vin);
        params.put("car_engine_number", engineNum);
        params.put("car_reg_date", regDate);
        params.put("is_oneyear_transfer", is_oneyear_transfer);
        return params;
    }
}
