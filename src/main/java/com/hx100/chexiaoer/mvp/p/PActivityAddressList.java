/*
 * Presenter for the address list: it loads the user's saved addresses and lets the user make one
 * the default or delete one. Both changing calls reload the whole list with getAddress on success
 * rather than editing the list already shown. Loaded lists go to ApiResultUtil.onSuccessList
 * together with two numeric arguments. Every failure goes through ApiResultUtil.onFail.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.AddressInfo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.user.AddressListActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class PActivityAddressList extends XBasePresent<AddressListActivity> {

    public void getAddress() {
        Api.getApiService().getAddress(Api.bindGetApiParams(getV().activity, new Api.ApiParams()))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<AddressInfo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<AddressInfo> listResultVo) {
                        // data itself is read without a check, so this path needs the reply to
                        // carry a data object. A null list is passed on as-is with 0 as the third
                        // argument.
                        if (listResultVo.data.list==null) {
                            ApiResultUtil.onSuccessList(getV(), listResultVo.data.list, 0, 1);
                        } else {
                            // A non-empty list gets 1 and an empty one 0: three addresses give
                            // (list, 1, 1) and none give (list, 0, 1). The last argument is 1 in
                            // every case.
                            ApiResultUtil.onSuccessList(getV(), listResultVo.data.list, listResultVo.data.list.size() == 0 ? 0 : 1, 1);
                        }
                    }
                });
    }

    /**
     * Posts the full address record plus the new is_default value, not just the id, so the caller
     * has to resend every field. is_default and address_id are sent as decimal text.
     */
    public void setDefault(String name, String mobile, String area, String address, int is_default, int address_id) {
        Api.ApiParams map = new Api.ApiParams();
        map.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("area", area);
        map.put("address", address);
        map.put("is_default", is_default + "");
        map.put("address_id", address_id + "");
        Api.getApiService().setAddressDefault(Api.bindPostApiParams(getV().activity, map))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        // Reloads the full list so the changed default is shown from the server's
                        // copy.
                        getAddress();
                    }
                });

    }

    /**
     * The address id goes into the URL path through getWrapperUrl, and the parameter map is left
     * empty.
     */
    public void deleteAddress(int address_id) {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService().deleteAddress(SimpleUtil.getWrapperUrl("https://api.carapp.example/api/address", address_id + ""), Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo listResultVo) {
                        // Reloads the list after the delete instead of removing the row locally.
                        getAddress();
                    }
                });
    }
}
