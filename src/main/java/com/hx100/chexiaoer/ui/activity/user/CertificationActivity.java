/*
 * Lets the user enter a real name and an ID card number, attach front and back photos of the card,
 * and submit them through the presenter. On start the submit button is greyed and disabled, and
 * existing certification info is requested. onLoadData takes one of three branches by its
 * argument: null enables submit, an Integer means the update succeeded, and a CertificationVo
 * prefills the form and watches both fields. Photo taps set img_type and open the crop picker; the
 * picked image is uploaded, and onLoadImgRes stores the returned path in the matching slot. Errors
 * open the result screen in its failure state.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CertificationVo;
import com.hx100.chexiaoer.model.ImageVo;
import com.hx100.chexiaoer.mvp.p.PActivityCertification;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.imageselect.ImageSelectManager;
import com.hx100.chexiaoer.widget.imageselect.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CertificationActivity extends XActivity<PActivityCertification> {


    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_idcard_num)
    EditText et_idcard_num;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.iv_upload_front)
    ImageView iv_upload_front;
    @BindView(R.id.iv_upload_back)
    ImageView iv_upload_back;

    /**
     * Stays null until onLoadData receives a record, and decides whether submit sends that
     * record's cuauId or null.
     */
    CertificationVo certificationVo;

    /**
     * Full image URLs from finished uploads. They are null until onLoadImgRes fills them, and are
     * sent as they stand on submit.
     */
    String owner_id_card_front;
    String owner_id_card_back;

    //上传身份证图片类型 0-正面  1-反面
    int img_type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        new TitleBar(activity).setTitle("实名认证").back();

        tv_submit.setEnabled(false);
        tv_submit.setBackgroundResource(R.drawable.bg_corner5_dark_gray);
        getP().getCertificationInfo();
    }


    @Override
    public PActivityCertification newP() {
        return new PActivityCertification();
    }


    @OnClick({R.id.tv_submit})
    void submit(View v) {

        // Only the two text fields are validated. The photo paths are passed on whatever they hold
        // at this point.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            UiUtil.toastImgNo(getApplicationContext(), "请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(et_idcard_num.getText().toString())) {
            UiUtil.toastImgNo(getApplicationContext(), "请填写身份证号码");
            return;
        }
        onShowLoading(null);

        // With a loaded record its cuauId is sent as a string, so cuauId 42 becomes "42". Without
        // a record, null is passed as the last argument.
        if (certificationVo != null) {
            getP().UpdateCertificationInfo(et_name.getText().toString(), et_idcard_num.getText().toString(), owner_id_card_front, owner_id_card_back, "" + certificationVo.cuauId);

        } else {
            getP().UpdateCertificationInfo(et_name.getText().toString(), et_idcard_num.getText().toString(), owner_id_card_front, owner_id_card_back, null);
        }
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);

        // A null result leaves the form empty and enables submit for a fresh entry.
        if (data == null) {
            tv_submit.setEnabled(true);
            tv_submit.setBackgroundResource(R.drawable.selector_blue_corners5);

        } else if (data instanceof Integer) {
            //更新认证成功，跳转到认证结果页面
            Router.newIntent(activity)
                    .putInt(CertificationResultActivity.BUNDLE_KEY, 1)
                    .to(CertificationResultActivity.class)
                    .launch();
            // Closing this form after launching the result page means back navigation does not
            // return to it.
            finish();

        } else {

            // Any other result is cast to CertificationVo, so only null, an Integer or that type
            // may arrive here.
            certificationVo = (CertificationVo) data;

            et_name.setText(certificationVo.cuauTrueName);
            et_idcard_num.setText(certificationVo.cuauCardNumber);
            SimpleUtil.imageLoader(iv_upload_front, certificationVo.cuauFrontImage, R.drawable.icon_idcard_front);
            SimpleUtil.imageLoader(iv_upload_back, certificationVo.cuauBackImage, R.drawable.icon_idcard_back);

            // The watchers are attached after the setText calls, so the prefill itself does not
            // fire them. Each watcher compares both trimmed fields with the loaded record. Submit
            // stays grey and disabled while the name and the card number both match, and turns
            // blue and enabled once either differs. For example, if the record name is "Li",
            // typing "Li " still matches after trimming.
            et_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (certificationVo.cuauTrueName.equals(et_name.getText().toString().trim()) && certificationVo.cuauCardNumber.equals(et_idcard_num.getText().toString().trim())) {
                        tv_submit.setEnabled(false);
                        tv_submit.setBackgroundResource(R.drawable.bg_corner5_dark_gray);
                    } else {
                        tv_submit.setEnabled(true);
                        tv_submit.setBackgroundResource(R.drawable.selector_blue_corners5);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            // Same check as the name watcher, so an edit in either field updates the button.
            et_idcard_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (certificationVo.cuauTrueName.equals(et_name.getText().toString().trim()) && certificationVo.cuauCardNumber.equals(et_idcard_num.getText().toString().trim())) {
                        tv_submit.setEnabled(false);
                        tv_submit.setBackgroundResource(R.drawable.bg_corner5_dark_gray);
                    } else {
                        tv_submit.setEnabled(true);
                        tv_submit.setBackgroundResource(R.drawable.selector_blue_corners5);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        }

    }


    @OnClick({R.id.iv_upload_front})
    void addImgFront(View v) {
        // img_type tells onActivityResult and onLoadImgRes which side the next picked image is
        // for. Each tap overwrites it.
        img_type = 0;
        ImageSelectManager.openSingeImageCrop(activity);
    }

    @OnClick({R.id.iv_upload_back})
    void addImgBack(View v) {
        img_type = 1;
        ImageSelectManager.openSingeImageCrop(activity);
    }

    /**
     * The loading dialog is hidden first, so it also closes when the result has no path and the
     * method returns early. The slot is chosen by the img_type field.
     */
    public void onLoadImgRes(int type, ImageVo imageVo) {
        onHideLoading();
        if (imageVo != null && !TextUtils.isEmpty(imageVo.path)) {
            imageVo.path = "http://" + imageVo.path;

        } else {
            return;
        }

        if (img_type == 0) {
            //正面
            owner_id_card_front = imageVo.path;
            SimpleUtil.imageLoader(iv_upload_front, owner_id_card_front);
        } else {
            //反面
            owner_id_card_back = imageVo.path;
            SimpleUtil.imageLoader(iv_upload_back, owner_id_card_back);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 1024 and RESULT_OK are handled. An empty pick returns
        // before the loading dialog is shown.
        if (requestCode == 1024
                && resultCode == Activity.RESULT_OK) {
            ArrayList<BaseMedia> medias = ImageSelectManager.getResult(data);
            if (SimpleUtil.isEmpty(medias)) {
                return;
            }
            onShowLoading("图片上传中...");
            // Only the first selected media is uploaded, tagged with the current img_type.
            getP().uploadImg(img_type, medias.get(0).getPath());
        }
    }

    @Override
    public void onLoadError(int code, String message) {
        // Submit is re-enabled, and the result page opens with 0 and the error message as its
        // reason. This form is not finished, so back returns to it.
        tv_submit.setEnabled(true);
        Router.newIntent(activity)
                .putInt(CertificationResultActivity.BUNDLE_KEY, 0)
                .putString(CertificationResultActivity.BUNDLE_REASON, message)
                .to(CertificationResultActivity.class)
                .launch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keyboards for both fields are hidden on the way out.
        AppUtils.hideKeyboard(et_idcard_num);
        AppUtils.hideKeyboard(et_name);
        EventBus.getDefault().unregister(this);
    }
}
