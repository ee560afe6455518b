/*
 * Presenter for the add/edit address screen: it posts new or changed addresses and loads the area
 * data the screen offers. All three requests share the scheduler and the view's lifecycle binding,
 * and all send failures to ApiResultUtil.onFail. Each answers through the view's broadResult,
 * which receives true after a save and the StoreIndexVo payload after an area load.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.StoreIndexVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.user.AddAddressActivity;
import com.hx100.chexiaoer.utils.CacheUtil;

public class PActivityAddAddress extends XBasePresent<AddAddressActivity> {

    /**
     * Always sends is_default as "0", so an address added here is not marked default. The list
     * screen's setDefault is the call that sends another value.
     */
    public void addAddress(String name, String mobile, String address, String area) {
        Api.ApiParams map = new Api.ApiParams();
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("address", address);
        map.put("area", area);
        map.put("is_default", "0");
        // user_id is added only when the cached id is not null, otherwise the request goes out
        // without it. The cache is read twice, once to test and once to store.
        if (CacheUtil.getSpUtil().getString("chexiaoer_user_id") != null) {
            map.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        }
        Api.getApiService().addAddress(Api.bindPostApiParams(getV().activity, map))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        getV().broadResult(true);
                    }
                });
    }

    /**
     * Unlike addAddress, user_id is put without a null check and is_default is not sent at all.
     * address_id is sent as text, for example 12 becomes "12".
     */
    public void editAddress(String name, String mobile, String address, String area, int address_id) {
        Api.ApiParams map = new Api.ApiParams();
        map.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("address", address);
        map.put("area", area);
        map.put("address_id", address_id + "");
        Api.getApiService().editAddress(Api.bindPostApiParams(getV().activity, map))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        // Success sends the view the same true signal as an add, so this callback
                        // alone does not tell an edit from an add.
                        getV().broadResult(true);
                    }
                });
    }

    /**
     * Sends no extra parameters and hands the whole data object to broadResult.
     */
    public void getArea() {
        Api.getApiService().getArea(Api.bindGetApiParams(getV().activity, new Api.ApiParams()))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<StoreIndexVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<StoreIndexVo> listResultVo) {
                        getV().broadResult(listResultVo.data);
                    }
                });
    }
}
