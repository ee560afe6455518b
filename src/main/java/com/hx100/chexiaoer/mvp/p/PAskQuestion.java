/*
 * Presenter for the ask-question screen. It loads question categories, uploads attached images,
 * and posts the finished question. askQuestion takes the image value as a plain string, and this
 * class does not combine upload results into it. After a successful post it broadcasts a refresh
 * event on the default EventBus and then closes the screen.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.ImageVo;
import com.hx100.chexiaoer.model.QaType;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.AskQuestionActivity;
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

import org.greenrobot.eventbus.EventBus;

public class PAskQuestion extends XBasePresent<AskQuestionActivity> {

    public void getQaType() {
        Api.ApiParams apiParams = new Api.ApiParams();
        Api.getApiService().getQaType(Api.bindGetApiParams(getV(), apiParams))
                .compose(Api.<ResultVo<List<QaType>>>getScheduler())
                .compose(getV().<ResultVo<List<QaType>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<List<QaType>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo<List<QaType>> resultVo) {
                        // The category list is passed to the view's getTypeList exactly as
                        // received, with no filtering or sorting here.
                        getV().getTypeList(resultVo.getData());
                    }
                });
    }

    public void askQuestion(String type, String title, String content,String image) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("type", type);
        apiParams.put("title", title);
        apiParams.put("content", content);
        apiParams.put("image", image);
        // Uses a raw ResultVo with no payload type, because the success path only reads the
        // message.
        Api.getApiService().ask(Api.bindPostApiParams(getV(), apiParams))
                .compose(Api.<ResultVo>getScheduler())
                .compose(getV().<ResultVo>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    protected void onSuccess(ResultVo resultVo) {
                        getV().onHideLoading();
                        UiUtil.toastShort(getV(), resultVo.getMessage());
                        // The event is posted before finish, so listeners receive an EventBusVo
                        // carrying "refresh_ask_list" while this screen is still closing.
                        EventBus.getDefault().post(new EventBusVo("refresh_ask_list"));
                        getV().finish();
                    }
                });
    }


    /**
     * When SimpleUtil.isEmpty reports the list empty, the method returns at once. No request is
     * made and the view gets no callback.
     */
    public void uploadImages(List<File> fileList) {
        if (SimpleUtil.isEmpty(fileList)) {
            return;
        }
        // concatEager subscribes to all uploads together but emits results in list order.
        // uploadImageSuccess is therefore called in fileList order, however the uploads finish. A
        // thrown error ends the stream, and the error handler below reports it to the view.
        Flowable.concatEager(getFlowableList(fileList))//获得存有每个文件上传情况的流的集合，合并存到一个Flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getV().<ResultVo<ImageVo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultVo<ImageVo>>() {
                               @Override
                               public void accept(ResultVo<ImageVo> resultVo) throws Exception {
                                   // A reply the server marks as failed is reported through
                                   // ApiResultUtil but does not end the stream, so later images
                                   // still reach uploadImageSuccess.
                                   if (resultVo.isSucceed()) {
                                       getV().uploadImageSuccess(resultVo.data);
                                   } else {
                                       ApiResultUtil.onFail(getV(), new NetError(resultVo.message, resultVo.error_code));
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A thrown error hides the loading state and toasts the
                                // throwable's message directly, bypassing ApiResultUtil.
                                getV().onHideLoading();
                                UiUtil.toastShort(getV(), throwable.getMessage());
                            }
                        }, new Action() {
                            // Completion needs no work, because each successful result was already
                            // handed to the view one at a time.
                            @Override
                            public void run() throws Exception {
                            }
                        });//获取从subscribe中传递过来的文件信息，如果需要可在该处实现进度条更新
    }

    /**
     * Builds one upload request per file and tags each with its position in the list. For three
     * files, the index fields are "0", "1" and "2".
     */
    private List<Flowable<ResultVo<ImageVo>>> getFlowableList(List<File> fileList) {
        List<Flowable<ResultVo<ImageVo>>> flowableList = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            Api.ApiParams apiParams = new Api.ApiParams();
            apiParams.put("index", "" + i);
            apiParams.putPicFile("file", fileList.get(i));
            flowableList.add(Api.getApiService()
                    .uploadImages(Api.bindPostApiParams(getV(), apiParams)));
        }
        return flowableList;
    }
}
