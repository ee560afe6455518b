/*
 * Loads one page of the user's collected items (stores, news or circle posts, chosen by a tab
 * index) and feeds it to MyCollectFragment's list. The three tabs share one endpoint but get
 * different item types back. So the reply is taken as a raw ResponseBody and parsed with Gson,
 * using a type picked by the same index that set the request's type param.
 */
package com.hx100.chexiaoer.mvp.p;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CircleVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.NewsVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.MyCollectFragment;
import com.hx100.chexiaoer.utils.CacheUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

@SuppressWarnings("all")
public class PFragmentMyCollect extends XBasePresent<MyCollectFragment>{

    /**
     * One Gson instance per presenter, reused for every page parse.
     */
    Gson gson = new Gson();
    public void loadData(final int type, final int page) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("page", "" + page);
        params.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        // The tab index maps to the server's type value in reverse: 0 sends "3", 1 sends "2", 2
        // sends "1". Any other index sends no type.
        switch (type){
            case 0:
                params.put("type", "3");
                break;
            case 1:
                params.put("type", "2");
                break;
            case 2:
                params.put("type", "1");
                break;
        }
        // The location is read from the cache on each call, so the cached values at call time are
        // what gets sent.
        params.put("latitude",CacheUtil.getSpUtil().getString("latitude"));
        params.put("longitude",CacheUtil.getSpUtil().getString("longitude"));
        Api.getApiService().getMyCollect(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.<ResponseBody>getScheduler())
                .compose(getV().<ResponseBody>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResponseBody>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResponseBody result) throws IOException {
                        // This switch must stay in step with the one above. For example, tab 1
                        // sends type "2" and must parse its items as NewsVo.
                        Type theType = null;
                        switch (type){
                            case 0:
                                theType = new TypeToken<ResultVo<ListVo<StoreVo>>>(){}.getType();
                                break;
                            case 1:
                                theType = new TypeToken<ResultVo<ListVo<NewsVo>>>(){}.getType();
                                break;
                            case 2:
                                theType = new TypeToken<ResultVo<ListVo<CircleVo>>>(){}.getType();
                                break;
                        }
                        // ResponseBody.string() reads the whole body and the body can be read only
                        // once, so it is converted here exactly once.
                        ResultVo<ListVo> resultVo = gson.fromJson(result.string(), theType);
                        // A reply that parses but reports failure is routed through onFail with
                        // its message and error code, so the fragment handles it the same way as a
                        // network error.
                        if (!resultVo.isSucceed()){
                            onFail(new NetError(resultVo.message,resultVo.error_code));
                            return;
                        }else{
                            // Passes the item list, the server's next value and the requested page
                            // to the shared list helper.
                            ApiResultUtil.onSuccessList(getV(), resultVo.data.list, resultVo.data.next, page);
                        }
                    }
                });

    }
}
