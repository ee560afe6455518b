/*
 * Presenter for the free oil card and coupon application screen. It loads the user's default
 * address and car list, binds a car, checks whether the bound car may apply, and submits oil card
 * or coupon applications. loadCarList drives the checks: for each bound car it calls
 * applyCouponCheck or applyCheck and then passes the car to the view. Several methods read the
 * user id from the cached shared preferences, while applyCoupon and apply take it from the caller.
 * The eligibility checks report to the view's applyCheck flag instead of the common failure
 * handler.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.AddressInfo;
import com.hx100.chexiaoer.model.CarVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.user.FreeOilCardApplicationActivity;
import com.hx100.chexiaoer.utils.CacheUtil;

import java.util.List;

public class PActivityFreeOil extends XBasePresent<FreeOilCardApplicationActivity> {

    /**
     * Only the first address whose is_default equals 1 is shown, and the loop stops there. When no
     * address is the default, the view is not called at all.
     */
    public void getAddress(){
        Api.ApiParams params = new Api.ApiParams();

        Api.getApiService()
                .getAddress(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<AddressInfo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<AddressInfo> resultVo) {
                        List<AddressInfo.AddressInfoDetail> list = resultVo.data.list;
                        for(AddressInfo.AddressInfoDetail item : list){
                            if(item.is_default == 1){
                                getV().setHeadVisible(item);
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * car_id is sent as a decimal string. Success forwards the server message to the same
     * applySuccess callback that the oil card applications use.
     */
    public void applyCoupon(String user_id,final int car_id){
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id",user_id);
        params.put("car_id",""+car_id);

        Api.getApiService()
                .couponApply(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        getV().applySuccess(resultVo.getMessage());
                    }
                });
    }


    /**
     * All five fields are always sent, with the ints turned into strings by concatenation; for
     * example, addressId 7 becomes "7".
     */
    public void apply(String user_id,String mobile,final int car_id,final int addressId,final int type){
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id",user_id);
        params.put("mobile",mobile);
        params.put("car_id",""+car_id);
        params.put("address_id",""+addressId);
        params.put("type",""+type);

        Api.getApiService()
                .oilcardApply(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        getV().applySuccess(resultVo.getMessage());
                    }
                });
    }

    /**
     * The user id comes from the cached chexiaoer_user_id preference, not from an argument.
     * Success only calls the view's no-argument setBindCar.
     */
    public void bindCar(String car_id){
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("car_id",""+car_id);

        Api.getApiService()
                .bindCar(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        getV().setBindCar();
                    }
                });
    }

    /**
     * Only page is sent to the server. oil_or_coupon_flag and type are used locally to choose
     * which eligibility check runs for a bound car.
     */
    public void loadCarList(final int page, final int oil_or_coupon_flag, final int type){
        Api.ApiParams params = new Api.ApiParams();
        params.put("page",""+page);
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
                        List<CarVo> list = resultVo.data.list;
                        for(CarVo item : list){
                            // For each car with car_bind 1, a positive oil_or_coupon_flag runs the
                            // coupon check. Otherwise type -2 runs applyCheck with type 1, and any
                            // other type runs it with type 2; for example, flag 0 and type 3 gives
                            // applyCheck(id, 2). The car is passed to setBindCar right after its
                            // check is started, so the check's result arrives later.
                            if(item.car_bind == 1){
                                if(oil_or_coupon_flag > 0){
                                    applyCouponCheck(item.id);
                                }else{
                                    if(type == -2){
                                        applyCheck(item.id, 1);
                                    }else{
                                        applyCheck(item.id, 2);
                                    }
                                }
                                getV().setBindCar(item);
                            }
                        }
                    }
                });
    }

    /**
     * Any failure, whatever the error, is shown as applyCheck(true), and success is shown as
     * applyCheck(false). The error never reaches ApiResultUtil, so no general failure handling
     * runs for this request.
     */
    public void applyCheck(int car_id,int type){
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("car_id",""+car_id);
        params.put("type", "" + type);
        Api.getApiService()
                .applyCheck(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        getV().applyCheck(true);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        getV().applyCheck(false);
                    }
                });
    }

    /**
     * Reports the same way as applyCheck, but calls the coupon endpoint and sends no type param.
     */
    public void applyCouponCheck(int car_id){
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("car_id",""+car_id);
        Api.getApiService()
                .applyCouponCheck(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        getV().applyCheck(true);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        getV().applyCheck(false);
                    }
                });
    }

    /**
     * Unlike apply, this identifies the car by number and the applicant by name, adds type and
     * target, and reads the user id from preferences. Success reports through applySuccess.
     */
    public void applyNew(String car_number, String name, final int type, final int target){
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("car_number",car_number);
        params.put("name",name);
        params.put("type",""+type);
        params.put("target",""+target);

        Api.getApiService()
                .oilcardApplyNew(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        getV().applySuccess(resultVo.getMessage());
                    }
                });
    }
}
