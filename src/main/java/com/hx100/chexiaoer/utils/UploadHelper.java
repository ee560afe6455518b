/*
 * Uploads a local image file to an object storage bucket and reports the resulting public URL
 * through two abstract callbacks that a subclass implements. The constructor copies the endpoint,
 * bucket, key pair, directory and CDN prefix from an OSSVo. uploadImage then works on an RxJava io
 * thread: it builds the object key from the path, creates a client and starts an asynchronous put.
 * When the put completes it calls onSuccess(cdn + key) or onError.
 */
package com.hx100.chexiaoer.utils;

import android.text.format.DateFormat;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.hx100.baselib.kit.Codec;
import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.model.OSSVo;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;

public abstract class UploadHelper {

    String TAG = "UploadHelper";
    private  String ENDPOINT = "oss-cn-beijing.aliyuncs.com ";
    private  String BUCKET_NAME = "chexihuan";
    private  String ASSKEY_ID = "你的BUCKET_NAME ";
    private  String ASSKEY_SECRET = "你的BUCKET_NAME ";
    private String dir;
    private String cdn;
    /**
     * The field initializers are overwritten here, so only the OSSVo values reach the client.
     */
    public UploadHelper(OSSVo ossVo){
        // Each instance keeps its own host, bucket and keys.
        ENDPOINT=ossVo.getHost();
        BUCKET_NAME = ossVo.getBucket();
        ASSKEY_ID= ossVo.getAccessid();
        ASSKEY_SECRET = ossVo.getAccesskey();
        dir = ossVo.getDir();
        cdn = ossVo.getCdn();
    }
    /**
     * 获取阿里云的上传器
     *
     * @return
     */
    private OSS getOSSClient() {
        // A new client with a plain access-key pair is built for every upload, using the
        // application Context from App.getContext.
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ASSKEY_ID, ASSKEY_SECRET);
        return new OSSClient(App.getContext(), ENDPOINT, credentialProvider);
    }

    /**
     * 获取一个日期文件名,格式为 201801 (2018年1月)
     *
     * @return
     */
    private String getDateString() {
        return DateFormat.format("yyyyMM", new Date()).toString();
    }

    /**
     * 获取dir目录拼接上md5值图片的路径
     *
     * @return
     */
    private String getObjectImageKey(String path) {
        // The key is dir, a separator, the MD5 of the path string (not of the file contents) and
        // ".jpg". Uploading the same path twice therefore always produces the same key.
        String fileMd5 = Codec.MD5.getMD5(path);
        return dir + File.separator + fileMd5 + ".jpg";
    }

    /**
     * Receives cdn + key with no separator added, so cdn must already end with whatever delimiter
     * the URL needs.
     */
    public abstract void onSuccess(String url);
    public abstract void onError();

    /**
     * 上传图片到oss服务器
     */
    public void uploadImage(final String path) {
        // subscribeOn(io) moves key building and client creation off the caller's thread. The
        // map's "success" only means the put was started, and the subscriber discards it.
        Flowable.just(path)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String imgpath) throws Exception {
                        // Uses the captured path rather than imgpath; both hold the same value
                        // because the Flowable just emits path.
                        final String key = getObjectImageKey(path);
                        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, key, path);

                        try {
                            final OSS oss = getOSSClient();
                            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    UploadHelper.this.onSuccess(cdn + key);
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                    UploadHelper.this.onError();
                                }

                            });

                        } catch (Exception e) {
                            // Failures building the client or starting the put are only printed;
                            // neither onSuccess nor onError is called for them.
                            e.printStackTrace();
                        }
                        return "success";
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) {

                    }
                });

    }
}
