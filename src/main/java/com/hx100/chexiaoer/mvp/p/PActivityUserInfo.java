/*
 * Presenter for the user profile screen. Each public method builds request parameters, calls one
 * endpoint through Api.getApiService(), and passes the result to the view's onLoadData, so the
 * view must tell results apart by their type. Failures in every method go to ApiResultUtil.onFail
 * with the view. Most chains apply the Api scheduler and then bind to the view's lifecycle; in the
 * two avatar chains only the final request is bound. updateAvatar runs three steps in order: it
 * compresses the picked image, uploads it, and then saves the returned path as the new avatar.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.model.ImageVo;
import com.hx100.chexiaoer.model.LoginVo;
import com.hx100.chexiaoer.model.OSSVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.ImageCompressUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class PActivityUserInfo extends XBasePresent<XActivity> {

    /**
     * Fetches the storage settings. The view receives the OSSVo payload itself, not the ResultVo
     * wrapper.
     */
    public void getOssSetting() {
        Api.getApiService().osssetting()
                .compose(Api.<ResultVo<OSSVo>>getScheduler())
                .compose(getV().<ResultVo<OSSVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<OSSVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<OSSVo> resultVo) {
                        // Unlike the other success handlers in this class, this one reads the data
                        // field directly rather than through getData().
                        getV().onLoadData(resultVo.data);
                    }
                });
    }

    /**
     * The avatar change runs as one chain. subscribeOn(io) keeps compression and both requests off
     * the main thread. An error in any step skips the later steps and ends at the subscriber
     * below, so a failed upload never reaches updateUserInfo.
     */
    public void updateAvatar(String path) {
        Flowable.just(path)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String imgpath) throws Exception {
                        // Because of subscribeOn above, this runs on an io thread. The compressed
                        // File, not the original path, is the one that gets uploaded.
                        return ImageCompressUtils.from(App.getContext()).compressImage(imgpath);
                    }
                })
                .flatMap(new Function<File, Flowable<ResultVo<ImageVo>>>() {
                    @Override
                    public Flowable<ResultVo<ImageVo>> apply(File file) throws Exception {
                        Api.ApiParams apiParams = new Api.ApiParams();
                        // The image goes in the "file" form field, which is the same field name
                        // PAskQuestion uses for its image uploads.
                        apiParams.putPicFile("file", file);
                        return Api.getApiService().uploadImages(Api.bindPostApiParams(getV().activity, apiParams));
                    }
                })
                .flatMap(new Function<ResultVo<ImageVo>, Flowable<ResultVo<LoginVo>>>() {
                    @Override
                    public Flowable<ResultVo<LoginVo>> apply(ResultVo<ImageVo> imageVoResultVo) throws Exception {
                        Api.ApiParams apiParams = new Api.ApiParams();
                        apiParams.put("avatar", "http://" + imageVoResultVo.getData().path);
                        // Only this last request gets the lifecycle binding. The scheduler after
                        // the chain brings its result, or an earlier step's failure, to the main
                        // thread.
                        return Api.getApiService().updateUserInfo(Api.bindPostApiParams(getV().activity, apiParams))
                                .compose(Api.<ResultVo<LoginVo>>getScheduler())
                                .compose(getV().<ResultVo<LoginVo>>bindToLifecycle());
                    }
                })
                .compose(Api.<ResultVo<LoginVo>>getScheduler())
                .subscribe(new ApiSubscriber<ResultVo<LoginVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<LoginVo> resultVo) {
                        getV().onLoadData(resultVo.getData());
                    }
                });
    }

    /**
     * Saves the given string as the avatar field exactly as passed. There is no compression or
     * upload step, so the caller must supply a value the server accepts as an avatar.
     */
    public void updateAvatar1(String path) {
        Flowable.just(path)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Flowable<ResultVo<LoginVo>>>() {
                    @Override
                    public Flowable<ResultVo<LoginVo>> apply(String ima) throws Exception {
                        Api.ApiParams apiParams = new Api.ApiParams();
                        apiParams.put("avatar", ima);
                        return Api.getApiService().updateUserInfo(Api.bindPostApiParams(getV().activity, apiParams))
                                .compose(Api.<ResultVo<LoginVo>>getScheduler())
                                .compose(getV().<ResultVo<LoginVo>>bindToLifecycle());
                    }
                })
                .subscribe(new ApiSubscriber<ResultVo<LoginVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<LoginVo> resultVo) {
                        getV().onLoadData(resultVo.getData());
                    }
                });
    }

    /**
     * Renames the user by sending "name" through the uploadUserInfo endpoint, with the parameters
     * bound GET-style.
     */
    public void updateNickname(String nickname) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("name", nickname);
        Api.getApiService().uploadUserInfo(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.<ResultVo<LoginVo>>getScheduler())
                .compose(getV().<ResultVo<LoginVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<LoginVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<LoginVo> resultVo) {
                        getV().onLoadData(resultVo.getData());
                    }
                });
    }


    /**
     * Sends the old and new passwords through uploadUserInfo, with the parameters bound GET-style.
     * The view receives the returned LoginVo.
     */
    public void updatePwd(String oldpwd,String pwd) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("old_password", oldpwd);
        apiParams.put("new_password", pwd);
        Api.getApiService().uploadUserInfo(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.<ResultVo<LoginVo>>getScheduler())
                .compose(getV().<ResultVo<LoginVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<LoginVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<LoginVo> resultVo) {
                        getV().onLoadData(resultVo.getData());
                    }
                });
    }

    /**
     * Sends the same two password fields as updatePwd. This version goes through the
     * updateUserInfo endpoint with POST-style parameters, the same way the avatar methods do.
     */
    public void updateUserINfo(String oldpwd,String pwd) {
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("old_password", oldpwd);
        apiParams.put("new_password", pwd);
        Api.getApiService().updateUserInfo(Api.bindPostApiParams(getV().activity, apiParams))
                .compose(Api.<ResultVo<LoginVo>>getScheduler())
                .compose(getV().<ResultVo<LoginVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<LoginVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<LoginVo> resultVo) {
                        getV().onLoadData(resultVo.getData());
                    }
                });
    }
}
