/*
 * Presenter for face recognition. getCertificationInfo reads the current certification info, and
 * the two other methods send face data to the updateFaceInfo endpoint. Those two can send a "face"
 * image among the form fields and a "feature" file as a separate multipart part, along with the
 * name, card number, id and replace value from the FaceVo. Upload results and failures are logged
 * under TAG before they reach the view.
 */
package com.hx100.chexiaoer.mvp.p;

import android.util.Log;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CertificationVo;
import com.hx100.chexiaoer.model.FaceVo;
import com.hx100.chexiaoer.model.ImageVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.FaceRecognitionActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PFaceRecognition extends XBasePresent<FaceRecognitionActivity> {

    /**
     * Log tag used by every Log.e call in this class.
     */
    String TAG = "PFaceRecognition";

    public void getCertificationInfo() {
        Api.ApiParams apiParams = new Api.ApiParams();
        Api.getApiService().getFaceInfo(Api.bindGetApiParams(getV().activity, apiParams))
                .compose(Api.<ResultVo<CertificationVo>>getScheduler())
                .compose(getV().<ResultVo<CertificationVo>>bindToLifecycle())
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
     * Tolerates missing pictures. The feature part is built only when both the feature and face
     * paths are non-null; otherwise null is passed as the part. The face image is added only when
     * its path is non-null and non-empty.
     */
    public void uploadFaceInfo(FaceVo faceVo) {
        MultipartBody.Part body = null;
        if (faceVo.getFeature() != null && faceVo.getFace() != null) {
            //创建文件
            File file = new File(faceVo.getFeature());
            //表单类型 图片jpg
            RequestBody requestFile = RequestBody.create(
                    MediaType.parse("image/jpg")
                    , file);
            //添加到请求体构造器上
            body = MultipartBody.Part.createFormData("feature", file.getName(), requestFile);
        }
        Api.ApiParams apiParams = new Api.ApiParams();
        if (faceVo.getFace() != null && !faceVo.getFace().equals("")) {
            apiParams.putPicFile("face", new File(faceVo.getFace()));
        }

        apiParams.put("cuauTrueName", faceVo.getCuauTrueName());
        apiParams.put("cuauCardNumber", faceVo.getCuauCardNumber());
        // cuauId and replace are turned into strings before sending. For example, a value of 1
        // goes out as "1".
        apiParams.put("cuauId", "" + faceVo.getCuauId());
        apiParams.put("replace", "" + faceVo.getReplace());
        Api.getApiService().updateFaceInfo(
                Api.bindPostApiParams(getV().activity, apiParams)
                , body)
                .compose(Api.<ResultVo<ImageVo>>getScheduler())
                .compose(getV().<ResultVo<ImageVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ImageVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        Log.e(TAG, "onFail: "+error.getMessage() );
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ImageVo> resultVo) {
                        Log.e(TAG, "onFail: "+resultVo.getMessage() );
                        // The view receives the whole ResultVo here, so it can read the message as
                        // well as the data. unbundling passes only the data.
                        getV().onLoadData(resultVo);
                    }
                });
    }

    /**
     * Sends the same fields to the same endpoint as uploadFaceInfo, but without the null checks.
     * Both the feature and face paths must be non-null, because new File(null) throws a
     * NullPointerException before any request is made.
     */
    public void unbundling(FaceVo faceVo) {
        Log.e(TAG, "uploadFaceInfo: "+faceVo.toString());
        //创建文件
        File file = new File(faceVo.getFeature());
        //表单类型 图片jpg
        RequestBody requestFile = RequestBody.create(
                MediaType.parse("image/jpg")
                , file);
        //添加到请求体构造器上
        MultipartBody.Part body = MultipartBody.Part.createFormData("feature", file.getName(), requestFile);

        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.putPicFile("face", new File(faceVo.getFace()));
        apiParams.put("cuauTrueName", faceVo.getCuauTrueName());
        apiParams.put("cuauCardNumber", faceVo.getCuauCardNumber());
        apiParams.put("cuauId", "" + faceVo.getCuauId());
        apiParams.put("replace", "" + faceVo.getReplace());
        Api.getApiService().updateFaceInfo(
                Api.bindPostApiParams(getV().activity, apiParams)
                , body)
                .compose(Api.<ResultVo<ImageVo>>getScheduler())
                .compose(getV().<ResultVo<ImageVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ImageVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        Log.e(TAG, "onFail: "+error.getMessage() );
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ImageVo> resultVo) {
                        Log.e(TAG, "onFail: "+resultVo.getMessage() );
                        getV().onLoadData(resultVo.data);
                    }
                });
    }
}
