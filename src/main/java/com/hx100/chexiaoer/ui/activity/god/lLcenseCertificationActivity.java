/*
 * Collects a driver's licence certification form and submits it through the presenter as one
 * LenceCertificationVo. The form holds a name, a licence number, a class from a spinner, three
 * dates picked in dialogs, a gearbox choice, and front and back photos. The presenter's results
 * come back through onLoadData: an OSSVo builds the uploader, a LenceCertificationVo prefills the
 * form, and an UploadIDVo closes the screen. Photo picks go from onViewClicked through the picker
 * or onActivityResult into uploadHelper. Its callback stores the returned URL in img_z or img_f
 * according to img_states, so img_states must be set before each pick. The uploader exists only
 * once the OSS settings have loaded, and those are requested only when the screen is not in the
 * approved state.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.LenceCertificationVo;
import com.hx100.chexiaoer.model.OSSVo;
import com.hx100.chexiaoer.model.UploadIDVo;
import com.hx100.chexiaoer.mvp.p.LcnseCertificationIDP;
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

public class lLcenseCertificationActivity extends XActivity<LcnseCertificationIDP> {
    @BindView(R.id.certification_image_line_1)
    ImageView certificationImageLine1;
    @BindView(R.id.certification_image_line_2)
    ImageView certificationImageLine2;
    @BindView(R.id.certification_text_line_1)
    TextView certificationTextLine1;
    @BindView(R.id.certification_text_line_2)
    TextView certificationTextLine2;
    @BindView(R.id.certification_text_line_4)
    TextView certificationTextLine4;
    @BindView(R.id.certification_text_line_5)
    TextView certificationTextLine5;
    @BindView(R.id.certification_text_line_6)
    TextView certificationTextLine6;
    @BindView(R.id.rediabutton_yes)
    RadioButton radioButton_1;
    @BindView(R.id.rediabutton_no)
    RadioButton radioButton_2;
    @BindView(R.id.certification_button)
    Button comfirm;
    @BindView(R.id.ilspimmer)
    Spinner spinner;

    /**
     * Licence classes shown in the spinner; its positions index this list both for user selections
     * and when saved data is matched back.
     */
    private List<String> array = Arrays.asList("A1", "A2", "A3", "B1", "B2", "C1", "C2");
    private ArrayAdapter<String> adapter;
    private PictureSelecter pictureSelecter;
    private UploadHelper uploadHelper;
    /**
     * Which photo the next finished upload belongs to: 0 is the front (img_z, first image view)
     * and 1 is the back (img_f, second image view).
     */
    private int img_states = 0;
    /**
     * Class sent on submit; starts at index 5, "C1", and is replaced by spinner selections or by
     * loaded data.
     */
    private String Iltype = array.get(5);
    /**
     * Which date field the open date dialog writes to: 0 is the issue date, 1 the validity start
     * and 2 the validity end.
     */
    private int dialog_type = 0;
    /**
     * Uploaded or loaded URLs of the front and back photos; null means not yet chosen, which
     * blocks submission.
     */
    private String img_z;
    private String img_f;

    @Override
    public int getLayoutId() {
        return R.layout.activity_l_lcense_certification;
    }

    @Override
    public LcnseCertificationIDP newP() {
        return new LcnseCertificationIDP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setStateColor("#323A4E");
        TitleBar titleBar = new TitleBar(this, -1);
        //设置背景
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("驾驶证认证");
        // An extra "0" equal to "1" marks the approved state: the button is disabled and OSS
        // settings are never fetched, so uploadHelper stays null and picked photos are not
        // uploaded.
        if (getIntent().getStringExtra("0").equals("1")) {
            comfirm.setText("已通过");
            comfirm.setEnabled(false);
        } else {
            getP().getOssSetting();
        }
        // Saved data is requested in both states and returns through onLoadData as a
        // LenceCertificationVo.
        getP().getIDData();

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, array);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            /**
             * 选中触发
             * @param position 选中下标
             */
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                Iltype = array.get(position);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The three date fields share one listener, which records the tapped field before opening
        // the dialog.
        certificationTextLine4.setOnClickListener(listener);
        certificationTextLine5.setOnClickListener(listener);
        certificationTextLine6.setOnClickListener(listener);
        // Picker callbacks are switched to the UI thread; an empty result is ignored, and without
        // an uploader the chosen path is dropped and no loading indicator appears.
        pictureSelecter = new PictureSelecter() {
            @Override
            public void onSelecterSuccess(List<String> image) {
                Log.e("onSuccess", "onSuccess11:" + image);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (SimpleUtil.isEmpty(image)) {
                            return;
                        }
                        if (uploadHelper != null) {
                            uploadHelper.uploadImage(image.get(0));
                            onShowLoading("");
                        }
                    }
                });
            }

            @Override
            public void onSelecterFeiled(int status) {

            }
        };
        pictureSelecter.setTailoring(true);
    }

    @OnClick({R.id.certification_image_line_1, R.id.certification_image_line_2, R.id.certification_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.certification_image_line_1:
                // img_states is set before the picker opens because the upload callback reads it
                // later to choose which slot receives the URL.
                img_states = 0;
                pictureSelecter.Selecter(activity);
                break;
            case R.id.certification_image_line_2:
                img_states = 1;
                pictureSelecter.Selecter(activity);
                break;
            case R.id.certification_button:
                // Checks run in order and stop at the first failure with a toast: name at least 2
                // characters, number at least 4, each date exactly 10 characters (the yyyy-MM-dd
                // form the dialog writes), both photos present, then an issue date at least three
                // years old.
                if (certificationTextLine1.getText().length() < 2) {
                    UiUtil.toastImgNo(getApplicationContext(), "请输入正确的姓名");
                    return;
                }
                if (certificationTextLine2.getText().length() < 4) {
                    UiUtil.toastImgNo(getApplicationContext(), "请输入正确的驾驶证号");
                    return;
                }
                if (certificationTextLine4.getText().length() != 10) {
                    UiUtil.toastImgNo(getApplicationContext(), "请选择领证时间");
                    return;
                }
                if (certificationTextLine5.getText().length() != 10) {
                    UiUtil.toastImgNo(getApplicationContext(), "请选择证件起始时间");
                    return;
                }
                if (certificationTextLine6.getText().toString().length() != 10) {
                    UiUtil.toastImgNo(getApplicationContext(), "请选择证件到期时间");
                    return;
                }
                if (img_z == null) {
                    UiUtil.toastImgNo(getApplicationContext(), "请选择驾驶证正面");
                    return;
                }
                if (img_f == null) {
                    UiUtil.toastImgNo(getApplicationContext(), "请选择驾驶证反面");
                    return;
                }
                if (!check(certificationTextLine4.getText().toString())) {
                    UiUtil.toastImgNo(getApplicationContext(), "领证时间不超过三年，不能申请成为代驾司机");
                    return;
                }
                // Gearbox code is sent as text: the "yes" button gives 2, the "no" button 1, and
                // neither gives 0; onLoadData maps 1 and 2 back to the same buttons.
                int type = 0;
                if (radioButton_1.isChecked()) {
                    type = 2;
                } else if (radioButton_2.isChecked()) {
                    type = 1;
                }
                LenceCertificationVo data = new LenceCertificationVo();
                data.name = certificationTextLine1.getText().toString();
                data.license_number = certificationTextLine2.getText().toString();
                data.driver_model = Iltype;
                data.first_receive_time = certificationTextLine4.getText().toString();
                data.validity_period_start = certificationTextLine5.getText().toString();
                data.validity_period_end = certificationTextLine6.getText().toString();
                data.gearbox_type = type + "";
                data.front_img = img_z;
                data.back_img = img_f;
                getP().upLoadLicenceMessige(data);
                break;
        }
    }

    /**
     * Returns true when at least three years, counted in whole calendar months, separate the issue
     * month from the current month; the day is ignored. Example: an issue in month 5 of year Y,
     * checked in month 5 of Y+3, gives yearDiff 3 and monthDiff 0, so true; in month 4, monthDiff
     * is -1, so false; any month of Y+4 gives true.
     */
    private boolean check(String time) {
        int licenseMonth, licenseYear;
        licenseYear = Integer.parseInt(time.substring(0, 4));// 前4位为年份
        // An 8-character value reads the month from positions 4-5. Any other value, such as the
        // 10-character yyyy-MM-dd text, reads positions 5-6, past the separator; non-numeric text
        // makes parseInt throw.
        if (time.length() == 8) {
            // 无分隔符的日期，月份紧跟年份
            licenseMonth = Integer.parseInt(time.substring(4, 6));
        } else {
            licenseMonth = Integer.parseInt(time.substring(5, 7));
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to compare it with the 1-12 month parsed
        // from the text.
        int month = calendar.get(Calendar.MONTH) + 1;
        Log.e("check", "check: " + licenseYear + ":" + licenseMonth + "/" + year + ":" + month);
        int yearDiff = year - licenseYear;
        if (yearDiff > 3) return true;
        if (yearDiff == 3) {
            int monthDiff = month - licenseMonth;
            if (monthDiff >= 0) {
                return true;
            }
        }
        return false;
    }

    private void imageChoose() {
        if (SimpleUtil.lacksPermissions(activity, Permission.CAMERA)) {
            PermissionRequest permissionRequest = new PermissionRequest(activity);
            permissionRequest.requestCameraPermission();
        } else {
            ImageSelectManager.openSingeCameraImageCrop(activity);
        }
    }

    /*
    选择图片界面返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1024 is handled, and a cancelled or empty selection does nothing.
        // Otherwise the first image is uploaded like a picker result and lands in the slot given
        // by img_states.
        if (requestCode == 1024) {
            if (resultCode == RESULT_OK) {
                ArrayList<BaseMedia> medias = ImageSelectManager.getResult(data);
                if (SimpleUtil.isEmpty(medias)) {
                    return;
                }
                Log.e("头像上传中", "onActivityResult: " + medias.get(0).getPath());
                if (uploadHelper != null) {
                    uploadHelper.uploadImage(medias.get(0).getPath());
                    onShowLoading("");
                }
            }
        }
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // The OSSVo builds the uploader; both callbacks switch to the UI thread because they touch
        // views and the loading indicator.
        if (data instanceof OSSVo) {
            OSSVo ossVo = (OSSVo) data;
            uploadHelper = new UploadHelper(ossVo) {
                @Override
                public void onSuccess(final String url) {
                    Log.e("onSuccess", "onSuccess: " + url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onHideLoading();
                            // The URL goes to the side last tapped, so a second upload for the
                            // same side overwrites the earlier URL.
                            if (img_states == 0) {
                                img_z = url;
                                Glide.with(activity).load(url).into(certificationImageLine1);
                            } else {
                                img_f = url;
                                Glide.with(activity).load(url).into(certificationImageLine2);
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
                            UiUtil.toastShort(activity, "证件照上传失败");
                        }
                    });
                }
            };
        } else if (data instanceof UploadIDVo) {
            // An UploadIDVo result is taken as an accepted submission: a toast is shown and the
            // screen closes.
            UiUtil.toastShort(activity, "已提交审核");
            finish();
        } else if (data instanceof LenceCertificationVo) {
            LenceCertificationVo vo = (LenceCertificationVo) data;
            // State -1 leaves the form empty; any other state prefills every field from the saved
            // record.
            if (vo.state == -1) return;
            certificationTextLine1.setText(vo.name);
            certificationTextLine2.setText(vo.license_number);
            // The saved class is matched case-insensitively against the list; with no match, the
            // spinner and Iltype keep their current values.
            for (int i=0;i<array.size();i++){
                if (vo.driver_model.equalsIgnoreCase(array.get(i))){
                    Iltype = vo.driver_model;
                    spinner.setSelection(i);
                    break;
                }
            }
            certificationTextLine4.setText(vo.first_receive_time);
            certificationTextLine5.setText(vo.validity_period_start);
            certificationTextLine6.setText(vo.validity_period_end);
            // An empty URL leaves that photo slot null, so the user must still pick that side
            // before submitting.
            if (!vo.front_img.equals("")) {
                img_z = vo.front_img;
                Glide.with(activity).load(vo.front_img).into(certificationImageLine1);
            }
            if (!vo.back_img.equals("")) {
                img_f = vo.back_img;
                Glide.with(activity).load(vo.back_img).into(certificationImageLine2);
            }
            // Codes other than "1" and "2" leave both radio buttons as they were.
            if (vo.gearbox_type.equals("1")) {
                radioButton_2.setChecked(true);
            } else if (vo.gearbox_type.equals("2")) {
                radioButton_1.setChecked(true);
            }
        }
    }

    /**
     * Assigned during construction as a field initializer, so it already exists when initData
     * attaches it to the date fields.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.certification_text_line_4) {
                dialog_type = 0;
            } else if (view.getId() == R.id.certification_text_line_5) {
                dialog_type = 1;
            } else if (view.getId() == R.id.certification_text_line_6) {
                dialog_type = 2;
            }
            showDialog();
        }
    };

    /**
     * Opens a date picker set to today and zero-pads the chosen date into yyyy-MM-dd. For example,
     * month index 2 and day 7 become "-03-07", which gives the 10-character text the submit checks
     * need. The text goes to the field selected by dialog_type.
     */
    private void showDialog() {
        // 获取Calendar对象
        Calendar ca = Calendar.getInstance();
        int mYear = ca.get(ca.YEAR);
        int mMonth = ca.get(ca.MONTH);
        int mDay = ca.get(ca.DAY_OF_MONTH);
        // 参数值：（上下文，主题ID，监听器，初始化年，初始化月，初始化天）
        new DatePickerDialog(activity, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1 before padding.
                String m = (month + 1) + "";
                String d = dayOfMonth + "";
                String y = year + "";
                if (m.length() == 1) m = "0" + m;
                if (d.length() == 1) d = "0" + d;
                String res = y + "-" + m + "-" + d;
                Log.e("onDateSet", "onDateSet: " + res);
                if (dialog_type == 0) {
                    certificationTextLine4.setText(res);
                } else if (dialog_type == 1) {
                    certificationTextLine5.setText(res);
                } else if (dialog_type == 2) {
                    certificationTextLine6.setText(res);
                }
            }
        }, mYear, mMonth, mDay).show();
    }
}
