/*
 * Presenter for identity certification: it submits identity details, uploads ID photos, reads back
 * the stored certification and updates it. Photo upload is a two-step chain. The image is
 * compressed on an IO thread and the resulting file is then uploaded, and the server's image
 * result is handed back with the caller's type so the view can tell which photo it belongs to.
 * Each request sends failures to ApiResultUtil.onFail and is bound to the view's lifecycle.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.model.CertificationVo;
import com.hx100.chexiaoer.model.ImageVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.UserVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.user.CertificationActivity;
import com.hx100.chexiaoer.utils.ImageCompressUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class PActivityCertification extends XBasePresent<XActivity> {

    /**
     * Posts name, ID number and the two photo values as form params, putting all four
     * unconditionally. The returned UserVo goes to the view's onLoadData.
     */
    public void loadData(String name,String idcard_number,String idcard_front_photo,String idcard_back_photo) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("name",name);
        params.put("idcard_number",idcard_number);
        params.put("idcard_front_photo",idcard_front_photo);
        params.put("idcard_back_photo",idcard_back_photo);
        Api.getApiService()
                .getUserIdentity(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<UserVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<UserVo> resultVo) {
                        UserVo model = resultVo.getData();
                        getV().onLoadData(model);
                    }
                });
    }

    /**
     * type is never sent to the server. It is only echoed back to onLoadImgRes so the view can
     * match the result to the photo that was picked.
     */
    public void uploadImg(final int type,final String path) {
        Flowable.just(path)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String imgpath) throws Exception {
                        // Runs on the io scheduler set by subscribeOn above, which keeps the image
                        // compression off the main thread.
                        return ImageCompressUtils.from(App.getContext()).compressImage(imgpath);
                    }
                }).flatMap(new Function<File, Flowable<ResultVo<ImageVo>>>() {

            @Override
            public Flowable<ResultVo<ImageVo>> apply(File file) throws Exception {
                Api.ApiParams params = new Api.ApiParams();
                // The compressed file, not the original path, is what gets uploaded, under the
                // form field name file.
                params.putPicFile("file", file);

                return Api.getApiService().uploadImages(
                        Api.bindPostApiParams(getV().activity, params))
                        .compose(Api.getScheduler())
                        .compose(getV().bindToLifecycle());
            }
        })
                .compose(Api.<ResultVo<ImageVo>>getScheduler())
                .subscribe(new ApiSubscriber<ResultVo<ImageVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ImageVo> result) {
                        // The presenter is typed to XActivity, so the result is delivered only
                        // when the attached view is a CertificationActivity. For any other view a
                        // successful upload produces no callback.
                        if(getV() instanceof CertificationActivity) {
                            ((CertificationActivity)getV()).onLoadImgRes(type, result.getData());
                        }
                    }
                });
    }


    public void getCertificationInfo() {
        Api.ApiParams params = new Api.ApiParams();
        Api.getApiService()
                .getCertificationInfo(Api.bindGetApiParams(getV().activity, params))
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

    /**
     * Sends the five cuau fields through the GET param binder. On success it ignores the response
     * body and signals the view with onLoadData(1).
     */
    public void UpdateCertificationInfo(String cuauTrueName,String cuauCardNumber,String cuauFrontImage,String cuauBackImage,String cuauId) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("cuauTrueName",cuauTrueName);
        params.put("cuauCardNumber",cuauCardNumber);
        params.put("cuauFrontImage",cuauFrontImage);
        params.put("cuauBackImage",cuauBackImage);
        params.put("cuauId",cuauId);
        Api.getApiService()
                .updateCertificationInfo(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        getV().onLoadData(1);
                    }
                });
    }
}
