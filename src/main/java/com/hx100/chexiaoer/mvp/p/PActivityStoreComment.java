/*
 * Loads one page of a store's comments. The store id goes into the URL and the page number into
 * the query. The first page also fills the view's summary data, and every page is passed on to the
 * shared list handler.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CommentVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.store.StoreCommentActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class PActivityStoreComment extends XBasePresent<StoreCommentActivity>{

    public void loadData(final int page, String store_id){
        Api.ApiParams params = new Api.ApiParams();
        // String concatenation turns the page into text, so page 1 is sent as "1".
        params.put("page", page + "");
        // The store id is wrapped into the comments URL instead of being sent as a parameter.
        Api.getApiService().getStoreComment(SimpleUtil.getWrapperUrl("https://api.autocare.example/api/store/comments/",
                store_id), Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResultVo<CommentVo>>getScheduler())
                .compose(getV().<ResultVo<CommentVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CommentVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<CommentVo> data) {
                        // Only page 1 passes the whole CommentVo to onLoadData, so any data
                        // outside the list is set once and is not reset on later pages.
                        if (page == 1){
                            getV().onLoadData(data.data);
                        }
                        // Here onSuccessList gets the comments list and the next field pulled out
                        // of the payload, together with the page, rather than the whole ResultVo.
                        ApiResultUtil.onSuccessList(getV(), data.getData().comments, data.getData().next, page);
                    }
                });
    }

}
