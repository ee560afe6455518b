/*
 * Collects identity-card details, two card images and a portrait photo, uploads the images, and
 * submits everything for certification. initData asks the presenter for upload settings, unless
 * the intent's "0" extra is "1", and for any saved certification data, which onReciveID writes
 * into the form. The upload settings arrive in onLoadData as an OSSVo and create uploadHelper.
 * Each image tap records its target in ima_states and opens the picker; the chosen file is
 * uploaded, and onSuccess stores the returned URL in img_z, img_f or profilePucture according to
 * ima_states at completion time. The confirm button validates the form, sends an
 * IDCertificationVo, and finishes the screen when an UploadIDVo comes back.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.IDCertificationVo;
import com.hx100.chexiaoer.model.OSSVo;
import com.hx100.chexiaoer.model.UploadIDVo;
import com.hx100.chexiaoer.mvp.p.CertificationIDP;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.PermissionRequest;
import com.hx100.chexiaoer.utils.PictureSelecter;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.utils.UploadHelper;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.imageselect.ImageSelectManager;
import com.hx100.chexiaoer.widget.imageselect.boxing.model.entity.BaseMedia;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The CertificationIDP presenter built in newP is reached through getP(); its results come back
 * through onLoadData and onReciveID.
 */
public class IDCertifitionActivity extends XActivity<CertificationIDP> {
    @BindView(R.id.certification_image_line_1)
    ImageView certificationImageLine1;
    @BindView(R.id.certification_image_line_2)
    ImageView certificationImageLine2;
    @BindView(R.id.certification_text_line_1)
    EditText certificationTextLine1;
    @BindView(R.id.certification_text_line_3)
    EditText certificationTextLine3;
    /**
     * Only the date picker fills this field, with a 10-character yyyy-MM-dd value, which is
     * exactly the length the submit check requires.
     */
    @BindView(R.id.certification_text_line_4)
    TextView certificationTextLine4;
    @BindView(R.id.certification_text_line_5)
    EditText certificationTextLine5;
    @BindView(R.id.certification_text_line_6)
    EditText certificationTextLine6;
    @BindView(R.id.certification_button)
    Button comfirm;

    @BindView(R.id.spin)
    Spinner spinner;
    private ArrayAdapter<String> adapter;
    // Target of the next uploaded image: 0 front of ID card, 1 back of ID card, otherwise profile photo
    private int ima_states = 0;
    /**
     * List order is the spinner order, so a spinner position indexes straight into this list, and
     * onReciveID searches it to pick the matching position.
     */
    private List<String> array = Arrays.asList("男", "女");
    /**
     * Holds the label of the selected spinner entry and starts as the first entry, so a user who
     * never touches the spinner submits that value.
     */
    private String sex = "男";
    private UploadHelper uploadHelper;
    private PictureSelecter pictureSelecter;

    /**
     * Uploaded or server-supplied URLs of the card front and back; both are null until set, and
     * submit is refused while either is null.
     */
    private String img_z, img_f;

    @BindView(R.id.profile_pucture)
    ImageView profile_pucture;
    /**
     * Portrait URL from an upload or from the saved passport_photo; submit is refused while it is
     * null.
     */
    private String profilePucture;

    @Override
    public int getLayoutId() {
        return R.layout.activity_idcertifition;
    }

    @Override
    public CertificationIDP newP() {
        return new CertificationIDP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setStateColor("#323A4E");
        TitleBar titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("身份证认证");
        // When the extra is "1" the button is locked and upload settings are never requested, so
        // uploadHelper stays null and picked images are not uploaded.
        String str = getIntent().getStringExtra("0");
        if (str.equals("1")) {
            comfirm.setText("已通过");
            comfirm.setEnabled(false);
        } else {
            getP().getOssSetting();
        }
        // Saved data is requested in both cases, so a locked form still shows the stored values.
        getP().getIDData();
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps sex in step with the spinner, reading the label by position from the same
                // list the adapter shows.
                sex = array.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The birth date is picked rather than typed, which keeps its format fixed for the length
        // check at submit.
        certificationTextLine4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();

            }
        });

        pictureSelecter = new PictureSelecter() {

            @Override
            public void onSelecterSuccess(final List<String> image) {
                // View and loading-indicator work is moved to the UI thread; an empty result is
                // ignored and only the first image is uploaded.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (SimpleUtil.isEmpty(image)) return;
                        if (uploadHelper != null) {
                            uploadHelper.uploadImage(image.get(0));
                            onShowLoading("");
                        }
                    }
                });
            }

            @Override
            public void onSelecterFeiled(int errorCode) {

            }
        };
        pictureSelecter.setTailoring(true);
    }

    @OnClick({R.id.profile_pucture_choose,
            R.id.profile_pucture,
            R.id.certification_image_line_1,
            R.id.certification_image_line_2,
            R.id.certification_button})
    public void onViewClicked(View view) {
        // ima_states must be set before the picker opens, because the upload callback reads it to
        // choose which field and view get the URL.
        switch (view.getId()) {
            case R.id.certification_image_line_1:
                ima_states = 0;
                pictureSelecter.Selecter(activity);
                break;
            case R.id.certification_image_line_2:
                ima_states = 1;
                pictureSelecter.Selecter(activity);
                break;
            case R.id.profile_pucture:
            case R.id.profile_pucture_choose:
                ima_states = 2;
                pictureSelecter.Selecter(activity);
                break;
            case R.id.certification_button:
                // Checks run in order and the first failure shows its message and returns, so the
                // object is filled and sent only after every check passes.
                IDCertificationVo data = new IDCertificationVo();
                if (certificationTextLine1.getText().length() < 2) {
                    UiUtil.toastImgNo(getApplicationContext(), "请输入正确的姓名");
                    return;
                }
                if (certificationTextLine3.getText().length() < 1) {
                    UiUtil.toastImgNo(getApplicationContext(), "请输入正确的民族");
                    return;
                }
                if (certificationTextLine4.getText().length() != 10) {
                    UiUtil.toastImgNo(getApplicationContext(), "请选择出生年月");
                    return;
                }
                if (certificationTextLine5.getText().length() < 3) {
                    UiUtil.toastImgNo(getApplicationContext(), "请输入正确的地址");
                    return;
                }
                if (profilePucture == null) {
                    UiUtil.toastImgNo(getApplicationContext(), "请选择证件照");
                    return;
                }
                // Exactly 18 characters are required before check runs, since check takes
                // substrings up to index 14 and a shorter string would throw.
                if (certificationTextLine6.getText().toString().length() != 18) {
                    UiUtil.toastImgNo(getApplicationContext(), "请输入正确的身份证号");
                    return;
                }
                // check returns false both for non-numeric birth digits and for an age outside the
                // allowed range, and either case shows the age message.
                if (!check(certificationTextLine6.getText().toString())) {
                    UiUtil.toastImgNo(getApplicationContext(), "大于18岁，并且60岁以内才能申请成为代驾司机");
                    return;
                }

                if (img_z == null) {
                    UiUtil.toastImgNo(getApplicationContext(), "请选择身份证正面");
                    return;
                }
                if (img_f == null) {
                    UiUtil.toastImgNo(getApplicationContext(), "请选择身份证反面");
                    return;
                }

                data.name = certificationTextLine1.getText().toString();
                data.sex = sex;
                data.nation = certificationTextLine3.getText().toString();
                data.birthday = (certificationTextLine4.getText().toString());
                data.residence_address = certificationTextLine5.getText().toString();
                data.idcard = certificationTextLine6.getText().toString();
                data.front_img = img_z;
                data.back_img = img_f;
                data.profile_pucture = profilePucture;
                // On success the presenter's result comes back to onLoadData as an UploadIDVo.
                getP().upLoadIdMessige(data);
                break;
        }
    }

    private void imageChoose() {
        if (SimpleUtil.lacksPermissions(activity, Permission.CAMERA)) {
            PermissionRequest permissionRequest = new PermissionRequest(activity);
            permissionRequest.requestCameraPermission();
        } else {
            ImageSelectManager.openSingeCameraImageCrop(activity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 1024 with RESULT_OK: the first returned media path goes to the same
        // uploadHelper, so its URL is stored according to ima_states.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            ArrayList<BaseMedia> medias = ImageSelectManager.getResult(data);
            if (SimpleUtil.isEmpty(medias)) return;
            Log.e("onActivityResult", "onActivityResult: " + medias.get(0).getPath());
            if (uploadHelper != null) {
                uploadHelper.uploadImage(medias.get(0).getPath());
                onShowLoading("");
            }
        }

    }

    /**
     * Fills the form from saved data, and each non-empty image URL both shows the image and
     * satisfies that image's submit check. If no list entry equals vo.sex, the spinner and sex
     * keep their current values.
     */
    public void onReciveID(IDCertificationVo vo) {
        certificationTextLine1.setText(vo.name);
        for (int i = 0; i < array.size(); i++) {
            if (vo.sex.equals(array.get(i))) {
                sex = vo.sex;
                spinner.setSelection(i);
                break;
            }

        }
        certificationTextLine3.setText(vo.nation);
        certificationTextLine4.setText(vo.birthday);
        certificationTextLine5.setText(vo.residence_address);
        certificationTextLine6.setText(vo.idcard);
        if (vo.front_img != null && !vo.front_img.equals("")) {
            img_z = vo.front_img;
            Glide.with(activity).load(vo.front_img).into(certificationImageLine1);
        }
        if (vo.back_img != null && !vo.back_img.equals("")) {
            img_f = vo.back_img;
            Glide.with(activity).load(vo.back_img).into(certificationImageLine2);
        }
        if (vo.passport_photo != null && !vo.passport_photo.equals("")) {
            profilePucture = vo.passport_photo;
            Glide.with(activity).load(vo.passport_photo).into(profile_pucture);
        }

    }

    @Override
    public void onLoadData(Object result) {
        super.onLoadData(result);
        // The helper is created only once these settings arrive, which is why the picker paths
        // check uploadHelper for null.
        if (result instanceof OSSVo) {
            OSSVo data = (OSSVo) result;
            uploadHelper = new UploadHelper(data) {
                @Override
                public void onSuccess(final String url) {
                    // ima_states is read when the upload finishes, not when it starts.
                    Log.e("onLoadData", "onSuccess: " + ima_states + "::" + url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onHideLoading();
                            if (ima_states == 0) {
                                img_z = url;
                                Glide.with(activity).load(url).into(certificationImageLine1);
                            } else if (ima_states == 1) {
                                img_f = url;
                                Glide.with(activity).load(url).into(certificationImageLine2);
                            } else {
                                profilePucture = url;
                                Glide.with(activity).load(url).into(profile_pucture);
                            }
                        }
                    });
                }

                @Override
                public void onError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onHideLoading();
                            UiUtil.toastShort(activity, "照片上传失败");
                        }
                    });
                }
            };
        } else if (result instanceof UploadIDVo) {
            UiUtil.toastShort(activity, "已提交审核");
            finish();
        }
    }

    private void onClickImage(View view) {

    }

    /**
     * Opens a picker on today's date and writes a zero-padded date. Calendar months are 0-based,
     * so month 4, day 7, year 1990 becomes "1990-05-07".
     */
    private void showDialog() {
        Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        int mDay = ca.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dd = new DatePickerDialog(activity, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int month, int dayOfMonth) {
                        String m = (month + 1) + "";
                        String d = dayOfMonth + "";
                        String y = year + "";
                        if (m.length() == 1)
                            m = "0" + m;
                        if (d.length() == 1)
                            d = "0" + d;
                        String res = y + "-" + m + "-" + d;
                        certificationTextLine4.setText(res);
                    }
                }, mYear, mMonth,
                mDay);
        dd.show();
    }

    // Reads the birth year and month from the 18-digit ID number and checks the age range
    private boolean check(String str) {
        // The birth date sits at characters 6–9 (year), 10–11 (month) and 12–13 (day), so digits
        // "19900507" at index 6 give ly 1990, lm 5, ld 7.
        int ly, lm, ld;
        try {
            ly = Integer.parseInt(str.substring(6, 10));
            lm = Integer.parseInt(str.substring(10, 12));
            ld = Integer.parseInt(str.substring(12, 14));
        } catch (NumberFormatException e) {
            // A non-numeric part rejects the number instead of letting the exception reach the
            // click handler.
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to compare with the 1-based month from the ID
        // number.
        int month = calendar.get(Calendar.MONTH) + 1;
        Log.e("check", "check: " + ly + ":" + lm + "/" + year + ":" + month);
        // Ages are compared by year, and the month is used only when the difference is exactly 18;
        // the day is used only when the difference is exactly 60. In March 2024, a birth in 2006-03
        // gives 18 with 3 - 3 = 0 and is accepted, while 2006-04 is rejected. Differences from 19 to
        // 59 always pass, 60 passes only before the birthday this year, and more than 60 always fails.
        int my = year - ly;
        if (my > 18) {
            if (my < 60)
                return true;
        } else if (my == 18) {
            if ((month - lm) >= 0)
                return true;
        }
        if (my == 60) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (month < lm || (month == lm && day < ld))
                return true;
        }
        return false;
    }
}
