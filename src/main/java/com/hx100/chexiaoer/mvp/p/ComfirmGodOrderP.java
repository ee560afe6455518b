/*
 * Presenter for the order-confirm fragment. querybill fetches the bill lines for an order, while
 * create_bill and pay_offline post the same five fields to two different endpoints. Both posting
 * methods report success through onCreatBil with the whole ResultVo, so the fragment reads
 * error_code and message itself and cannot tell from the callback which endpoint answered. Every
 * failure goes to ApiResultUtil.onFail. The fragment's activity supplies the subscriber context
 * and the parameter binding, while the lifecycle binding comes from the fragment itself.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.QueryBillVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.dummy.GodComfirmOrderFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: ComfirmGodOrderP
 */
public class ComfirmGodOrderP extends XBasePresent<GodComfirmOrderFragment> {

    public void querybill(String oid) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("oid", oid);
        Api.getApiService().querybill(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ArrayList<QueryBillVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ArrayList<QueryBillVo>> infosVoResultVo) {
                        // onQuery receives the bill list itself rather than the wrapper, so a
                        // missing or empty list reaches the fragment as null or empty.
                        getV().onQuery(infosVoResultVo.data);
                    }
                });

    }

    /**
     * Lng and Lat arrive capitalised but are sent under the lower-case keys lat and lng.
     * road_price and other_price are sent as the strings given, so any number formatting happens
     * in the caller.
     */
    public void create_bill(String oid, String Lng, String Lat, String road_price, String other_price) {

        Map<String, String> params = new HashMap<>();

        params.put("oid", oid);
        params.put("lat", Lat);
        params.put("lng", Lng);
        params.put("road_price", road_price);
        params.put("other_price", other_price);

        Api.getApiService().create_bill(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo infosVoResultVo) {
                        getV().onCreatBil(infosVoResultVo);
                    }
                });

    }

    /**
     * Builds exactly the same five-field body as create_bill and differs only in the endpoint it
     * calls.
     */
    public void pay_offline(String oid, String Lng, String Lat, String road_price, String other_price) {

        Map<String, String> params = new HashMap<>();

        params.put("oid", oid);
        params.put("lat", Lat);
        params.put("lng", Lng);
        params.put("road_price", road_price);
        params.put("other_price", other_price);

        Api.getApiService().pay_offline(Api.getRequestBody(params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo infosVoResultVo) {
                        getV().onCreatBil(infosVoResultVo);
                    }
                });

    }

}
