/*
 * Presenter for the wallet screens, covering the balance summary, the fuel card list, the amount
 * pending withdrawal, payment record detail, payment QR codes and certification info. Each method
 * sends one request through Api.getApiService(), composed with the shared scheduler and the host's
 * bindToLifecycle. The unwrapped data goes to the host's onLoadData, except for the card list,
 * which goes to onLoadRefreshData. Several endpoints take an id in the path through
 * SimpleUtil.getWrapperUrl, using either the argument or the user id cached under
 * chexiaoer_user_id. Failures go to ApiResultUtil.onFail, except in waitAmount, which ignores
 * them.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CertificationVo;
import com.hx100.chexiaoer.model.GasCardVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.MyWalletVo;
import com.hx100.chexiaoer.model.PayRecordVo;
import com.hx100.chexiaoer.model.QRVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.WaitAmout;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class PMyWallet extends XBasePresent<XActivity> {

    /**
     * Loads the wallet summary with a GET request and no parameters, and getData() unwraps the
     * MyWalletVo for the host.
     */
    public void loadData() {

        Api.ApiParams apiParams = new Api.ApiParams();

        Api.getApiService()
                .getMyWallet(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<MyWalletVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<MyWalletVo> resultVo) {
                        getV().onLoadData(resultVo.getData());
                    }
                });
    }

    //获取加油卡列表
    public void getGasCardList() {
        Api.ApiParams apiParams = new Api.ApiParams();
        // The cached user id forms the last path segment, so the list fetched belongs to whichever
        // user id is cached at call time.
        Api.getApiService()
                .getGasCardList(SimpleUtil.getWrapperUrl("https://api.carservice.example/api/card/cardlist", CacheUtil.getSpUtil().getString("chexiaoer_user_id")), Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<GasCardVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<GasCardVo>> resultVo) {
                        // The list is always reported as page 1, since this request carries no
                        // page parameter.
                        getV().onLoadRefreshData(1, resultVo.data.list);
                    }
                });
    }

    //获取提现中金额，失败时不提示
    public void waitAmount() {
        Api.ApiParams apiParams = new Api.ApiParams();

        // Uses the same cached user id path scheme as getGasCardList, with empty query parameters.
        Api.getApiService()
                .waitAmount(SimpleUtil.getWrapperUrl("https://api.carservice.example/api/user/waitamount", CacheUtil.getSpUtil().getString("chexiaoer_user_id")), Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<WaitAmout>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onSuccess(ResultVo<WaitAmout> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }
                });
    }

    /**
     * balance_id goes into the path rather than into the parameters, which stay empty.
     */
    public void payRecordDetail(String balance_id) {

        Api.ApiParams apiParams = new Api.ApiParams();

        Api.getApiService()
                .payRecordDetail(SimpleUtil.getWrapperUrl("https://api.carservice.example/api/user/balancedetail", balance_id), Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<PayRecordVo>>(getV().activity) {
                    // Failures are passed to the host so it can show an error message.
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<PayRecordVo> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }
                });
    }

    public void getUserPaymentQrcode(String coupon) {
        Api.ApiParams apiParams = new Api.ApiParams();

        // Both a real null and the text "null" leave coupon_id out, so a coupon of "null" requests
        // a QR code with no coupon.
        if (coupon != null && !coupon.equals("null")) {
            apiParams.put("coupon_id", coupon);
        }

        Api.getApiService()
                .getUserPaymentQrCode(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<QRVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<QRVo> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }
                });
    }

    public void getPaymentLitenscancode(String codeId) {
        Api.ApiParams apiParams = new Api.ApiParams();
        // Concatenation with "" turns a null codeId into the text "null" instead of leaving the
        // key out.
        apiParams.put("codeId", "" + codeId);

        // The reply type is the nested QRVo.QRResultVo, not the QRVo that getUserPaymentQrcode
        // delivers.
        Api.getApiService().getPaymentLitenscancode(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<QRVo.QRResultVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<QRVo.QRResultVo> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }
                });

    }

    /**
     * Reads the certification details from the getFaceInfo endpoint with no parameters and passes
     * the CertificationVo to the host.
     */
    public void getCertificationInfo() {
        Api.ApiParams apiParams = new Api.ApiParams();

        Api.getApiService().getFaceInfo(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CertificationVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CertificationVo> resultVo) {
                        getV().onLoadData(resultVo.data);
                    }
                });
    }
}
