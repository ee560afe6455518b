/*
 * Presenter for the bank card screens: it loads the paged card list, adds a card, and deletes a
 * card by id, each through Api.getApiService() with the shared scheduler and the host's lifecycle
 * binding. All errors go to ApiResultUtil.onFail. List pages go through
 * ApiResultUtil.onSuccessList, while add and delete both hand the raw ResultVo to the host's
 * onLoadData, so the host has to tell those two replies apart itself.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.BankCardVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class PMyBankCard extends XBasePresent<XActivity> {

    /**
     * page is final so the subscriber can pass it to onSuccessList along with the reply, and it is
     * sent as a string, so 2 becomes "2".
     */
    public void loadBankCardList(final int page) {

        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("page", "" + page);

        Api.getApiService()
                .getMyBankCardList(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<BankCardVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<BankCardVo>> resultVo) {
                        ApiResultUtil.onSuccessList(getV(), resultVo, page);
                    }
                });
    }

    /**
     * Posts the card number, holder name, identity card number and phone under the server's field
     * names: number, name, idcard_number and mobile.
     */
    public void addBankCard(String num, String name, String idcard, String phone) {

        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("number", num);
        apiParams.put("name", name);
        apiParams.put("idcard_number", idcard);
        apiParams.put("mobile", phone);

        Api.getApiService()
                .getMyBankCardAdd(Api.bindPostApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        getV().onLoadData(resultVo);
                    }
                });
    }

    /**
     * The card id is joined onto the bank endpoint path by SimpleUtil.getWrapperUrl instead of
     * going into the parameters, which stay empty.
     */
    public void delBankCard(String id) {

        Api.ApiParams apiParams = new Api.ApiParams();

        Api.getApiService()
                .getMyBankCardDel(SimpleUtil.getWrapperUrl("https://api.carservice.example/api/bank", id), Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        getV().onLoadData(resultVo);
                    }
                });
    }

}
