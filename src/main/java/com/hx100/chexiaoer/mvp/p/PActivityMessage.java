/*
 * Loads the message centre's data through two requests: a page of messages, and one message's
 * detail by id. Both use the same chain of Api.getScheduler, the view's bindToLifecycle and an
 * ApiSubscriber whose failures go to ApiResultUtil.onFail.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.MessageVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.user.MessageActivity;

/**
 * Presenter for the message centre: the paged message list and one message's detail, which the
 * server marks read.
 */
public class PActivityMessage extends XBasePresent<MessageActivity> {

    public void getDataList(final int page) {
        Api.ApiParams params = new Api.ApiParams();
        // The page number travels as text, e.g. page 2 is sent as page="2"; page is final because
        // the subscriber below reads it when the reply comes back.
        params.put("page", page + "");
        Api.getApiService()
                .getMessages(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<ListVo<MessageVo>>>getScheduler())
                .compose(getV().<ResultVo<ListVo<MessageVo>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<MessageVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<MessageVo>> resultVo) {
                        // The requested page goes back with the reply instead of a value kept
                        // here, since the presenter holds no paging state.
                        ApiResultUtil.onSuccessList(getV(), resultVo, page);
                    }
                });
    }

    public void getDataDetail(int id) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("id", id + "");
        Api.getApiService()
                .getMessageDetail(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<MessageVo>>getScheduler())
                .compose(getV().<ResultVo<MessageVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<MessageVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<MessageVo> resultVo) {
                        // The detail reaches the view as result.data, which may be null.
                        getV().onLoadData(resultVo.data);
                    }
                });
    }
}
