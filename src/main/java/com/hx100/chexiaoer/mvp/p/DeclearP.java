/*
 * Presenter for the declaration screen. creatOrder posts the start and destination points, region,
 * contact phone, gearbox type and current position. It then reports to the view with either
 * onCreatOrderSuccess or onCreatOrderError and a message. It does not use ApiResultUtil: transport
 * failures and server refusals both end in onCreatOrderError.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.DeclarationVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.account.DeclarationActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: DeclearP
 */
public class DeclearP extends XBasePresent<DeclarationActivity> {

    public void creatOrder(DeclarationVo vo) {

        // The map is raw, so each DeclarationVo field is stored with whatever type it has and is
        // not converted to a string here.
        Map params = new HashMap<>();

        params.put("start_lng", vo.start_lng);
        params.put("start_lat", vo.start_lat);
        params.put("start_address", vo.start_address);
        params.put("destination_lng", vo.destination_lng);
        params.put("destination_lat", vo.destination_lat);
        params.put("destination_address", vo.destination_address);
        params.put("province", vo.province);
        params.put("city", vo.city);
        params.put("contact_tel", vo.contact_tel);
        params.put("gearbox_type", vo.gearbox_type);
        params.put("lat", vo.lat);
        params.put("lng", vo.lng);

        Api.getApiService().order_create(Api.getRequestBody(params)).compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        getV().onCreatOrderError(error.getMessage());
                    }

                    @Override
                    public void onSuccess(ResultVo infosVoResultVo) {
                        // An error_code of 0 is the only success. Any other code, for example 1,
                        // sends the server's message to onCreatOrderError.
                        if (infosVoResultVo.error_code == 0) {
                            getV().onCreatOrderSuccess();
                        }else {
                            getV().onCreatOrderError(infosVoResultVo.getMessage());
                        }
                    }
                });
    }

}
