/*
 * Personal data screen that shows the driver's name, mobile number and cached city, and lets the
 * avatar be replaced. initData asks PersonDataP for the driver data and the OSS upload settings.
 * The replies handled in onLoadData work by type: DriverInfoVo fills the fields, OSSVo creates the
 * UploadHelper, and ResultVo shows the new avatar. A picked image, from the PictureSelecter
 * callback or from onActivityResult, is uploaded through that helper. On success the returned URL
 * is stored in faceurl and passed to changeAvatar; a ResultVo then loads faceurl into the head
 * view.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.DriverInfoVo;
import com.hx100.chexiaoer.model.OSSVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.mvp.p.PersonDataP;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.PictureSelecter;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.utils.UploadHelper;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.imageselect.ImageSelectManager;
import com.hx100.chexiaoer.widget.imageselect.boxing.model.entity.BaseMedia;
import com.hx100.chexiaoer.widget.popupwindows.GodPensonnalHeadWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料
 */

public class PersonalDataActivity extends XActivity<PersonDataP> {

    /**
     * Null until an OSSVo arrives. Any image picked before then is dropped without an upload or a
     * loading indicator.
     */
    UploadHelper uploadHelper;
    @BindView(R.id.god_personnal_data_head)
    CircleImageView godPersonnalDataHead;
    @BindView(R.id.person_name)
    TextView personName;
    @BindView(R.id.person_number)
    TextView personNumber;
    @BindView(R.id.person_city)
    TextView personCity;

    private PictureSelecter pictureSelecter;
    /**
     * URL of the last successful upload, read when a ResultVo reaches onLoadData.
     */
    String faceurl;
    GodPensonnalHeadWindow window;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    public PersonDataP newP() {
        return new PersonDataP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setStateColor("#323A4E");
        TitleBar titleBar = new TitleBar(this, 0xffffffff);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("查看个人资料");

        getP().getData();
        getP().getOssSetting();
        // The city comes from the local cache rather than from the driver data request.
        personCity.setText(CacheUtil.getSpUtil().getString("city"));

        // init must run before the window is built: the window receives pictureSelecter, which
        // would otherwise still be null.
        init();
        window = new GodPensonnalHeadWindow(activity, pictureSelecter);
    }

    private void init() {
        pictureSelecter = new PictureSelecter() {
            @Override
            public void onSelecterSuccess(final List<String> image) {
                // Moves to the UI thread before touching the upload helper and the loading
                // indicator.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first image of the list is uploaded; an empty or missing list
                        // does nothing.
                        if (SimpleUtil.isEmpty(image)) return;
                        if (uploadHelper != null) {
                            uploadHelper.uploadImage(image.get(0));
                            onShowLoading("");
                        }
                    }
                });
            }

            @Override
            public void onSelecterFeiled(int error) {
            }
        };
        pictureSelecter.setTailoring(true);
    }

    @OnClick(R.id.god_personnal_data_head)
    public void onViewClicked() {
        // Ignored while the popup is already showing, so repeated taps do not open it twice.
        if (window.isShowing()) return;
        window.showPopupWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1024 with RESULT_OK are handled. Cancellations and other
        // requests get only the base class handling.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            ArrayList<BaseMedia> medias = ImageSelectManager.getResult(data);
            // As on the selector path, only the first selected item's path is uploaded.
            if (SimpleUtil.isEmpty(medias)) return;
            Log.e("头像上传中", "onActivityResult: " + medias.get(0).getPath());
            if (uploadHelper != null) {
                uploadHelper.uploadImage(medias.get(0).getPath());
                onShowLoading("");
            }
        }
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if (data instanceof DriverInfoVo) {
            //数据
            DriverInfoVo infoVo = (DriverInfoVo) data;
            personName.setText(infoVo.name);
            personNumber.setText(infoVo.mobile);
            // An empty avatar string keeps the current head image.
            if (!infoVo.avatar.equals("")) {
                Glide.with(activity).load(infoVo.avatar).into(godPersonnalDataHead);
            }

        } else if (data instanceof OSSVo) {
            //oss参数
            OSSVo vo = (OSSVo) data;
            // Each OSSVo replaces the helper, so later uploads use the newest settings.
            uploadHelper = new UploadHelper(vo) {
                @Override
                public void onSuccess(String url) {
                    // Success passes the URL to the presenter instead of updating the view; the
                    // image appears only when a ResultVo arrives.
                    faceurl = url;
                    getP().changeAvatar(faceurl);
                }

                @Override
                public void onError() {
                    // Hides the loading indicator shown when the upload started and reports the
                    // failure on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onHideLoading();
                            UiUtil.toastShort(activity, "照片上传失败");
                        }
                    });
                }
            };
        } else if (data instanceof ResultVo) {
            //图片状态
            Glide.with(activity).load(faceurl).into(godPersonnalDataHead);
        }

    }

    @Override
    public void onLoadError(int code, String message) {
        super.onLoadError(code, message);
        // Every load error, whatever its code, shows the same generic failure toast after the base
        // handling.
        UiUtil.toastShort(activity, "操作失败");
    }
}
