/*
 * Runs a real-name verification screen that pairs a typed name and ID number with a captured face.
 * On start it clears a local data folder, asks the presenter for the current certification record,
 * and loads a native library from a saved path; a PluginMode event can also supply that library
 * later. A capture activity returns an image path and a feature path, and buttonClick uploads them
 * with the typed fields through the presenter. Presenter replies arrive in onLoadData and
 * onLoadError. These either show the loaded record, finish with a result, open a result screen or
 * offer a replace dialog.
 */
package com.hx100.chexiaoer.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.arcsoft.arcfacedemo.activity.RegisterAndRecognizeActivity;
import com.arcsoft.arcfacedemo.util.SharedPreferencesHelper;
import com.bumptech.glide.Glide;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CertificationVo;
import com.hx100.chexiaoer.model.FaceVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.mvp.p.PFaceRecognition;
import com.hx100.chexiaoer.ui.activity.user.AuthenticationSuccessActivity;
import com.hx100.chexiaoer.ui.activity.user.CertificationResultActivity;
import com.hx100.chexiaoer.utils.FileOperator;
import com.hx100.chexiaoer.utils.PluginUtils;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tech.caldania.easy.mp.enummode.PluginMode;

/**
 * 头像识别
 */
public class FaceRecognitionActivity extends XActivity<PFaceRecognition> {
    @BindView(R.id.ed_face_name)
    EditText edFaceName;
    @BindView(R.id.ed_face_idnumber)
    EditText edFaceIdnumber;
    @BindView(R.id.iv_face_user_face)
    ImageView userface;
    @BindView(R.id.face_button_start)
    Button faceButtonStart;
    @BindView(R.id.linnear_background)
    LinearLayout layout_background;
    /**
     * Built in buttonClick and kept so the replace dialog can resend the same request with the
     * replace flag set.
     */
    private FaceVo faceVo;
    private TextWatcher textWatcher;
    /**
     * imgpath and filefath are set together only by a capture result and cleared together before a
     * new capture. Elsewhere, both being non-null means a fresh face was captured in this session.
     */
    private String imgpath;
    private String filefath;
    /**
     * Becomes true once loadfile has loaded a library; checkSo lets the capture activity open only
     * while it is true.
     */
    public boolean soIsDownload = false;

    /**
     * Preference key under which the absolute path of the loaded library is stored, so later
     * starts can load it without waiting for an event.
     */
    private String FACE_SO = "face_so";

    /**
     * Last record from the presenter; buttonClick compares it with the typed values to decide
     * whether to reuse its id.
     */
    private CertificationVo certificationVo = null;
    /**
     * Serves both as the request code for the capture activity and as the result code
     * onActivityResult expects back; a caller may also pass it under KEY_REQUEST to skip the
     * success screen.
     */
    public static final int RESULT_CODE_ON_SUCCESS = 101;
    public static final String KEY_REQUEST = "KEY_REQUEST";
    private String rootPath = Environment.getExternalStorageDirectory().getPath() + "/arcfacedemo/data/";


    @Override
    public int getLayoutId() {
        return R.layout.activity_face_recognition;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered here and unregistered in onDestroy, so PluginMode events reach onEventBus
        // only while the screen exists.
        EventBus.getDefault().register(this);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("实名认证");
        titleBar.back();
        // Clears the capture data folder before any new capture is made.
        deleteFile();
        // The reply comes back through onLoadData as a CertificationVo, or through onLoadError.
        getP().getCertificationInfo();
        onShowLoading("");
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                textChange();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // Only the name field is watched. Any edit to it restores the placeholder when nothing was
        // captured in this session, even if the loaded record's face is on screen.
        edFaceName.addTextChangedListener(textWatcher);

        // A path saved by an earlier onEventBus call lets the library load at once. If that file
        // is gone, the flag stays false and the first capture tap requests the library again.
        String sofilepath = SharedPreferencesHelper.getString(FACE_SO, null);
        if (sofilepath != null) {
            File file = new File(sofilepath);
            if (file.exists()) {
                loadfile(file);
            }
        }


    }

    private void textChange() {

        // Both paths null means no capture has happened since the screen opened or since the last
        // recapture began.
        if (imgpath == null && filefath == null) {
            hideFace();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Deletes the whole rootPath tree through FileOperator.delDir when it exists; a missing folder
     * is left alone.
     */
    private void deleteFile() {
        //首先判断文件夹是否存在
        File file = new File(rootPath);
        if (file.exists()) {
            FileOperator.delDir(rootPath);
        }
    }

    /**
     * Runs on the main thread. An existing file's path is saved under FACE_SO before loading, so
     * the next start can load it directly; a missing file is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PluginMode event) {
        Log.e("onEventBus", "onEventBus:PluginMode " + event.name + "://///:" + event.path);
        File file = new File(event.path);
        Log.e("onEventBus", "onEventBus: " + file.exists());
        if (file.exists()) {
            SharedPreferencesHelper.putString(FACE_SO, file.getAbsolutePath());
            loadfile(file);
        }

    }


    /**
     * Loads the library at the file's absolute path and sets soIsDownload; a missing file leaves
     * the flag unchanged.
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public void loadfile(File file) {
        if (file.exists()) {
            Log.e("loadfile", "loadfile: load success");
            soIsDownload = true;

            System.load(file.getAbsolutePath());
        }

    }


    /**
     * Opens the capture activity for a result only after checkSo passes; the view argument is not
     * read, so imageClick passes null.
     */
    public void click(View view) {
        if (checkSo())
            startActivityForResult(new Intent(this,
                    RegisterAndRecognizeActivity.class), RESULT_CODE_ON_SUCCESS);
    }

    /**
     * Returns true once the library is loaded. Otherwise it asks PluginUtils to fetch it and
     * returns false, so the user must tap again after the PluginMode event has loaded it.
     */
    private boolean checkSo() {

        if (soIsDownload)
            return true;


        PluginUtils utils = new PluginUtils();
        utils.goToPlugin("ma:#FaceRecognition#libarcsoft_face.so", activity);

        return false;
    }

    /**
     * Uploads only when both capture paths exist and both text fields are non-empty; each failed
     * check shows a toast and ends the call.
     */
    @OnClick(R.id.bt_face_takephoto)
    public void buttonClick(View v) {
        if (imgpath == null || filefath == null) {
            UiUtil.toastImgNo(getApplicationContext(), "请先进行人脸识别!");
            return;
        }
        String name = edFaceName.getText().toString();
        String number = edFaceIdnumber.getText().toString();
        if (name == null || name.equals("") || number == null || number.equals("")) {
            UiUtil.toastImgNo(getApplicationContext(), "请输入实名信息!");
            return;
        }

        // A new FaceVo is built for every attempt; without a matching record, setCuauId is not
        // called.
        faceVo = new FaceVo();
        // reuse the existing record only when it belongs to the same person and already has a face
        if (certificationVo != null && certificationVo.cuauTrueName != null
                && certificationVo.cuauCardNumber != null && certificationVo.face != null
                && !certificationVo.face.equals("") && certificationVo.cuauTrueName.equals(name)
                && certificationVo.cuauCardNumber.equals(number)) {
            faceVo.setCuauId(certificationVo.cuauId);
        }
        faceVo.setCuauTrueName(name);
        faceVo.setCuauCardNumber(number);
        faceVo.setFace(imgpath);
        faceVo.setFeature(filefath);
        getP().uploadFaceInfo(faceVo);
        Log.e("faceVo", "buttonClick: " + faceVo.toString());
        // The outcome arrives as a ResultVo in onLoadData or as a code in onLoadError.
        onShowLoading("正在认证");
    }


    /**
     * Starts a recapture only while a face is shown, which is when the start button is hidden. The
     * old paths are cleared first, so a cancelled capture leaves buttonClick refusing to upload.
     */
    @OnClick({R.id.iv_face_user_face, R.id.iv_face_user_rect})
    public void imageClick(View v) {
        if (faceButtonStart.getVisibility() == View.VISIBLE) return;
        imgpath = null;
        filefath = null;
        click(null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared, not requestCode; with this code, data is read as
        // non-null.
        if (resultCode == FaceRecognitionActivity.RESULT_CODE_ON_SUCCESS) {
            imgpath = data.getStringExtra("IMGPATH");
            filefath = data.getStringExtra("FILEPATH");
            showFace(imgpath);

        }
    }


    /**
     * Shows the face and hides the start button, which also lets imageClick act on later taps.
     */
    private void showFace(String face) {
        Glide.with(this)
                .load(face)
                .into(userface);
        faceButtonStart.setVisibility(View.GONE);
        layout_background.setBackgroundColor(Color.WHITE);
    }

    /**
     * Restores the placeholder and start button; imageClick then ignores taps on the face views.
     */
    private void hideFace() {
        Glide.with(this)
                .load(R.drawable.ic_face_background)
                .into(userface);
        faceButtonStart.setVisibility(View.VISIBLE);
        layout_background.setBackgroundColor(Color.parseColor("#eeeeee"));
    }

    @Override
    public void onLoadData(Object result) {
        super.onLoadData(result);
        if (result instanceof CertificationVo) {
            CertificationVo certificationVo = (CertificationVo) result;
            if (certificationVo != null) {
                edFaceName.setText(certificationVo.cuauTrueName);
                edFaceIdnumber.setText(certificationVo.cuauCardNumber);
                this.certificationVo = certificationVo;
                // Shown after setText because setting the name fires the watcher, which calls
                // hideFace while no capture exists. The reverse order would hide the stored face.
                if (certificationVo.face != null && !certificationVo.face.equals("")) {
                    showFace(certificationVo.face);
                }
            }
        } else if (result instanceof ResultVo) {
            ResultVo resultVo = (ResultVo) result;
            // Only the exact message "认证成功" counts as success; any other ResultVo is ignored.
            if (resultVo.message.equals("认证成功")) {
                // After a fresh capture, the success screen opens unless the caller passed
                // RESULT_CODE_ON_SUCCESS under KEY_REQUEST, and RESULT_OK is returned either way.
                // Without a capture, the result screen opens with status 1.
                if (imgpath != null && filefath != null) {
                    if (getIntent().getIntExtra(KEY_REQUEST, -1) != FaceRecognitionActivity.RESULT_CODE_ON_SUCCESS)
                        Router.newIntent(this).to(AuthenticationSuccessActivity.class).putString("result", "1").launch();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Router.newIntent(activity).putInt(CertificationResultActivity.BUNDLE_KEY, 1).to(CertificationResultActivity.class).launch();
                    finish();
                }
            }
        }
    }

    @Override
    public void onLoadError(int code, String message) {

        onHideLoading();
        // Code 102 opens the replace dialog. Other errors open the success screen with "0" after a
        // fresh capture, or otherwise the result screen with status 0 and the message.
        if (code == 102) showDialog();
        else if (imgpath != null && filefath != null)

            Router.newIntent(this).to(AuthenticationSuccessActivity.class).putString("result", "0").launch();
        else
            Router.newIntent(activity).putInt(CertificationResultActivity.BUNDLE_KEY, 0).putString(CertificationResultActivity.BUNDLE_REASON, message).to(CertificationResultActivity.class).launch();
    }

    /**
     * Confirming resends the last faceVo from buttonClick with replace set to 1 and shows loading
     * again; cancelling only closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("面部特征已经存在，是否解除绑定？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                faceVo.setReplace(1);
                dialog.dismiss();
                getP().uploadFaceInfo(faceVo);
                onShowLoading("正在认证");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public PFaceRecognition newP() {
        return new PFaceRecognition();
    }

    @Override
    protected void onDestroy() {
        // Drops the EventBus subscription made in initData.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
