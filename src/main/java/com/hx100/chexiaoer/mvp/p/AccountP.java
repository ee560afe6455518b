/*
 * Presenter for AccountActivity that loads account information and denomination data. It binds
 * each request to the activity's lifecycle and reports failures as toasts.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.AccountMessigeVo;
import com.hx100.chexiaoer.model.DenominatedVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.god.AccountActivity;
import com.hx100.chexiaoer.utils.UiUtil;

public class AccountP extends XBasePresent<AccountActivity> {

    /**
     * A success passes the AccountMessigeVo to onLoadData. That same method also receives a
     * DenominatedVo from getUrl when type is not 1, so the activity has to tell the two apart by
     * type.
     */
    public void getData() {
        Api.ApiParams param = new Api.ApiParams();
        Api.getApiService().getAccountMessige(Api.bindGetApiParams(getV().activity, param)).compose(Api.getScheduler()).compose(getV().activity.bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<AccountMessigeVo>>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        UiUtil.toastImgNo(getV().activity, "获取账户信息失败");
                    }

                    @Override
                    public void onSuccess(ResultVo<AccountMessigeVo> resultObjectResultVo) {
                        getV().onLoadData(resultObjectResultVo.data);
                    }
                });
    }

    /**
     * Sends no parameters beyond those added by Api.bindGetApiParams; type only decides where the
     * response goes.
     */
    public void getUrl(int type) {
        Api.ApiParams param = new Api.ApiParams();
        Api.getApiService().getDenominated(Api.bindGetApiParams(getV().activity, param)).compose(Api.getScheduler()).compose(getV().activity.bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<DenominatedVo>>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {
                        UiUtil.toastImgNo(getV().activity,"出错了，请稍后重试");
                    }

                    @Override
                    public void onSuccess(ResultVo<DenominatedVo> resultObjectResultVo) {
                        // Only type 1 routes the data to the activity's getUrl; any other value,
                        // e.g. 0 or 2, sends it to onLoadData instead.
                        if (type == 1){
                            getV().getUrl(resultObjectResultVo.data);
                        }else {
                            getV().onLoadData(resultObjectResultVo.data);
                        }
                    }
                });
    }
}
