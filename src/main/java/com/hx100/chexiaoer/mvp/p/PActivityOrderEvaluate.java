/*
 * Uploads evaluation photos and posts ratings for orders and stores. uploadImages builds one
 * upload request per file. It merges them with Flowable.concatEager, so the uploads run at the
 * same time while results still reach the view in list order. The three rating methods post a star
 * or score value and hand the raw ResultVo to onLoadData. Server-side failures go to
 * ApiResultUtil.onFail. A stream error during upload instead hides the loading state and shows a
 * toast.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ImageVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.order.OrderEvaluateActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PActivityOrderEvaluate extends XBasePresent<OrderEvaluateActivity> {

    public void uploadImages(List<File> fileList) {
        // A null or empty list returns at once, so no callback reaches the view.
        if (SimpleUtil.isEmpty(fileList))
            return;
        // concatEager subscribes to all sources at once and buffers their output, so results come
        // out in file order. If file 2 finishes before file 0, its result waits until file 0's
        // result has been emitted. Threading is set here directly rather than through
        // Api.getScheduler, and the stream is disposed on DESTROY.
        Flowable.concatEager(getFlowableList(fileList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getV().<ResultVo<ImageVo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultVo<ImageVo>>() {
                    @Override
                    public void accept(ResultVo<ImageVo> resultVo) throws Exception {
                        // Each image is checked on its own. A server refusal becomes a NetError
                        // built from the message and error_code, while the other uploads keep
                        // going.
                        if (resultVo.isSucceed()) {
                            getV().uploadImageSuccess(resultVo.data);
                        } else {
                            ApiResultUtil.onFail(getV(), new NetError(resultVo.message, resultVo.error_code));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error ends the whole merged stream, so any uploads still
                        // pending are dropped. Loading is hidden before the message is shown.
                        getV().onHideLoading();
                        UiUtil.toastShort(getV(), throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    private List<Flowable<ResultVo<ImageVo>>> getFlowableList(List<File> fileList) {
        List<Flowable<ResultVo<ImageVo>>> flowableList = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            Api.ApiParams params = new Api.ApiParams();
            // Each file carries its position, so three files are sent with index "0", "1" and "2",
            // matching their place in fileList.
            params.put("index", i + "");
            params.putPicFile("file", fileList.get(i));
            flowableList.add(Api.getApiService().uploadImages(Api.bindPostApiParams(getV(), params)));
        }
        return flowableList;
    }

    public void commitEva(String id, String content, float stars, String images) {
        Api.ApiParams params = new Api.ApiParams();
        // String.valueOf on a float always includes a fraction, so 4f is sent as "4.0" and 4.5f as
        // "4.5". images is sent as a single string in whatever form the caller built.
        params.put("star", String.valueOf(stars));
        params.put("content", content);
        params.put("image", images);
        Api.getApiService().postOrderComment(SimpleUtil.getWrapperUrl("https://api.carapp.example/api/store/comment",String.valueOf(id)), Api.bindPostApiParams(getV(), params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) throws Exception {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo resultVo) throws Exception {
                        getV().onLoadData(resultVo);
                    }
                });
    }

    public void commitEvaV3(String order_id,float stars) {
        Api.ApiParams params = new Api.ApiParams();
        // This uses the key score instead of star, with the same float formatting: 5f becomes
        // "5.0". The order is identified by a parameter, not by the URL.
        params.put("score",stars+"");
        params.put("order_id",order_id);
        Api.getApiService().postOrderCommentV3(Api.bindPostApiParams(getV(), params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) throws Exception {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo resultVo) throws Exception {
                        getV().onLoadData(resultVo);
                    }
                });
    }

    public void postStoreScore(String shop_id,String coupon_trade_id, float stars) {
        Api.ApiParams params = new Api.ApiParams();
        // shop_id and coupon_trade_id are sent exactly as given, with no empty check.
        params.put("score",stars+"");
        params.put("coupon_trade_id",coupon_trade_id);
        params.put("shop_id",shop_id);
        Api.getApiService().postStoreScore(Api.bindPostApiParams(getV(), params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) throws Exception {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo resultVo) throws Exception {
                        getV().onLoadData(resultVo);
                    }
                });
    }
}
