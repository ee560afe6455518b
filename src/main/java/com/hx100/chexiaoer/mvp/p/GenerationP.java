/*
 * Presenter behind GenerationActivity that loads the driver's details, switches the working state,
 * grabs an order, fetches an order's detail and checks promoter QR status. Each method builds its
 * parameters and sends one request through Api's service. It applies the shared scheduler and the
 * view's lifecycle transformer, then subscribes an ApiSubscriber whose onFail and onSuccess call
 * back into the view. Every method calls getV() straight away, so a view must be attached first.
 * Parameters marked final are captured so a callback can read them after the response arrives.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.DriverInfoVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;
import com.talratra.navi.library.data.OrderDetailVo;
import com.talratra.navi.library.data.QRDetailVo;

import java.util.HashMap;

public class GenerationP extends XBasePresent<GenerationActivity> {


    /**
     * Sends no parameters of its own beyond what bindGetApiParams adds. A failure goes to the
     * view's onLoadError rather than ApiResultUtil, and success hands result.data to
     * onDriverDetail.
     */
    public void getData(){
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService().driverDetail(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<DriverInfoVo>>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        getV().onLoadError();
                    }

                    @Override
                    public void onSuccess(ResultVo<DriverInfoVo> result) {
                        getV().onDriverDetail(result.data);
                    }
                });
    }

    /**
     * The response body is not read: success calls onWork with the same state that was sent, which
     * is why state is final.
     */
    public void toWork(final int state){
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", state);
        Api.getApiService().toWork(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo result) {
                        getV().onWork(state);
                    }
                });
    }

    /**
     * The lon argument is sent under the key "lng". Both outcomes reach the single view method
     * grabSingle(int): a failure passes error.getType() and a success passes the server's
     * error_code.
     */
    public void grabSingle(String lon ,String lat, final int orderid){
        HashMap<String, Object> params = new HashMap<>();
        params.put("oid", orderid);
        params.put("lat", lat);
        params.put("lng", lon);

        Api.getApiService().grabSingle(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        getV().grabSingle(error.getType());
                    }

                    @Override
                    public void onSuccess(ResultVo result) {
                        getV().grabSingle(result.error_code);
                    }
                });
    }

    public void checkOrder(String orderid, final int type){
        Api.ApiParams params = new Api.ApiParams();
        params.put("oid", orderid);
        Api.getApiService().checkOrder(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<OrderDetailVo>>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<OrderDetailVo> result) {
                        // type picks the callback: 0 sends the detail to onLoadData, and any other
                        // value, for example 1, sends it to checkOrder.
                        if (type == 0)
                            getV().onLoadData(result.data);
                        else
                            getV().checkOrder(result.data);
                    }
                });
    }

    public void checkQRcode(){
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService().checkQRcode(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<QRDetailVo>>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        getV().onQRResult(2,error.getMessage());
                    }

                    @Override
                    public void onSuccess(ResultVo<QRDetailVo> result) {
                        // Reports a code and a string. A failure gives 2 with the error message.
                        // Data that is present with isPromoter equal to 1 gives 1 with the
                        // promoter's invite_qr_code. Anything else, including null data, gives 0
                        // with null.
                        if (result.data != null && result.data.isPromoter == 1)
                            getV().onQRResult(1,result.data.promoter.invite_qr_code);
                        else
                            getV().onQRResult(0, null);
                    }
                });
    }
}
