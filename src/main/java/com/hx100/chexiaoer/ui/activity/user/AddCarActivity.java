/*
 * Shows a form that creates a vehicle record, or edits the CarVo passed in the launching intent,
 * and submits it through the presenter's addCar or updateCar. The plate is typed into one of two
 * grid views: a standard one and a longer one, chosen by the checkbox. A custom on-screen keyboard
 * feeds the visible grid and switches its layout by cell index in beforeInput. The brand text
 * comes back as a bus event from the selection screen, the registration date comes from a date
 * dialog, and the transfer flag is a field that the radio group keeps updated. When a save
 * succeeds, the screen posts an event, returns RESULT_OK and finishes.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.app.DatePickerDialog;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CarIndexVo;
import com.hx100.chexiaoer.model.CarVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PActivityMyCar;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.DateTimePickerUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.AutoCaseTransformationMethod;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.XRadioGroup;
import com.jungly.gridpasswordview.GridPasswordView;
import com.kw.lib.ui.keyboardview.XKeyboardView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCarActivity extends XActivity<PActivityMyCar> {

    /**
     * Intent extra key for the CarVo to edit; if it is absent, the screen runs in add mode.
     */
    public static String BUNDLE_KEY = "carvo";
    /**
     * Message string an EventBusVo must carry for onEventBus to treat its data as a chosen brand.
     */
    public static String EVENT_CAR_SERIES = "event_car_series";
    @BindView(R.id.gpvPlateNumber)
    GridPasswordView gpvPlateNumber;
    @BindView(R.id.gpvPlateNumberNew)
    GridPasswordView gpvPlateNumberNew;
    @BindView(R.id.view_keyboard)
    XKeyboardView viewKeyboard;
    @BindView(R.id.et_car_num)
    EditText et_car_num;
    @BindView(R.id.cb_check)
    CheckBox cb_check;
    @BindView(R.id.tv_car_brand)
    TextView tv_car_brand;
    @BindView(R.id.et_car_only_num)
    EditText et_car_code;
    @BindView(R.id.et_engine_num)
    EditText et_engine_num;
    @BindView(R.id.btn_car_reg_date)
    TextView btn_car_reg_date;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.rb_group)
    XRadioGroup rb_group;
    @BindView(R.id.rb_is_oneyear_transfer_yes)
    RadioButton rb_is_oneyear_transfer_yes;
    @BindView(R.id.rb_is_oneyear_transfer_no)
    RadioButton rb_is_oneyear_transfer_no;

    /**
     * Null when adding. When set, it decides the title, the prefilled fields and whether saveCar
     * calls updateCar with its id.
     */
    CarVo carVo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration is needed for the @Subscribe method onEventBus to receive the brand picked
        // in CarSelectActivity.
        EventBus.getDefault().register(this);
        carVo = (CarVo) Router.getIntentSerializable(activity, BUNDLE_KEY);
        new TitleBar(activity).setTitle(carVo == null ? "新增车辆信息" : "编辑车辆信息").back();
        if (carVo != null) {
            et_car_num.setText(carVo.car_number);
            // A saved number longer than the standard grid's length goes into the longer grid. The
            // checkbox listener is attached later, so setChecked here fires nothing, and the
            // visibilities must be set by hand.
            if (carVo.car_number.length() > gpvPlateNumber.getmPasswordLength()) {
                cb_check.setChecked(true);
                gpvPlateNumber.setVisibility(View.GONE);
                gpvPlateNumberNew.setVisibility(View.VISIBLE);
                gpvPlateNumberNew.setPassword(carVo.car_number);
            } else {
                gpvPlateNumberNew.setVisibility(View.GONE);
                gpvPlateNumber.setVisibility(View.VISIBLE);
                gpvPlateNumber.setPassword(carVo.car_number);
            }

            tv_car_brand.setText(carVo.car_model);
            et_car_code.setText(carVo.car_id_code);
            et_engine_num.setText(carVo.car_engine_number);
            btn_car_reg_date.setText(carVo.car_reg_date);
            Log.e("initData", "initData: " + carVo.is_oneyear_transfer);
            // Any value other than 1 is treated as 0, so the field and the checked button always
            // agree.
            if (carVo.is_oneyear_transfer == 1) {
                is_oneyear_transfer = 1;
                rb_group.check(R.id.rb_is_oneyear_transfer_yes);
            } else {
                is_oneyear_transfer = 0;
                rb_group.check(R.id.rb_is_oneyear_transfer_no);
            }
        } else {
            // A new car defaults to "no", which matches the field's initial value of 0.
            rb_group.check(R.id.rb_is_oneyear_transfer_no);
        }

        // The listener is attached after the initial check() calls, which already set the field
        // directly. From here on, only user taps update it.
        rb_group.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_is_oneyear_transfer_no:
                        is_oneyear_transfer = 0;
                        break;
                    case R.id.rb_is_oneyear_transfer_yes:
                        is_oneyear_transfer = 1;
                        break;
                }
            }
        });
        testPlateNumberInput();
        // A TransformationMethod changes only the displayed text, so getText() in saveCar still
        // returns the characters as typed.
        et_car_code.setTransformationMethod(new AutoCaseTransformationMethod());

        // Only the visibility changes. Each grid keeps its own text, and saveCar and the keyboard
        // listener read whichever grid the checkbox currently selects.
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { // 新能源车牌
                    gpvPlateNumber.setVisibility(View.GONE);
                    gpvPlateNumberNew.setVisibility(View.VISIBLE);
                } else { // 普通车牌
                    gpvPlateNumberNew.setVisibility(View.GONE);
                    gpvPlateNumber.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Checks run in this order: the plate in the active grid is non-empty, the model is non-empty,
     * then the standard plate passes SimpleUtil.isCarLicence. The longer plate gets no format
     * check. Code, engine number and date are optional and are sent exactly as shown, which may be
     * empty.
     */
    @OnClick(R.id.tv_save)
    void saveCar(View view) {
        // 车牌号码
        if (cb_check.isChecked()) {
            if (TextUtils.isEmpty(gpvPlateNumberNew.getPassWord())) {
                UiUtil.toastImgNo(activity, "请填写车牌号");
                return;
            }
        } else {
            if (TextUtils.isEmpty(gpvPlateNumber.getPassWord())) {
                UiUtil.toastImgNo(activity, "请填写车牌号");
                return;
            }
        }

        // 车辆型号
        if (TextUtils.isEmpty(tv_car_brand.getText().toString())) {
            UiUtil.toastImgNo(activity, "请填写车辆型号");
            return;
        }

        // 完整的车牌号
        String carNum = "";
        if (cb_check.isChecked()) {
            carNum = gpvPlateNumberNew.getPassWord();
        } else {
            if (!SimpleUtil.isCarLicence(gpvPlateNumber.getPassWord())) {
                UiUtil.toastImgNo(activity, "请填写正确的车牌号");
                return;
            } else {
                carNum = gpvPlateNumber.getPassWord();
            }
        }

        onShowLoading(null);

        // The button stays disabled until onLoadData or onLoadError enables it again, so repeated
        // taps cannot send duplicate requests.
        tv_save.setEnabled(false);
        if (carVo == null) {
            // The flag is sent as the string "0" or "1".
            getP().addCar(carNum, tv_car_brand.getText().toString(), et_car_code.getText().toString(), et_engine_num.getText().toString(), btn_car_reg_date.getText().toString(), "" + is_oneyear_transfer);
        } else {
            getP().updateCar(carVo.id + "", carNum, tv_car_brand.getText().toString(), et_car_code.getText().toString(), et_engine_num.getText().toString(), btn_car_reg_date.getText().toString(), "" + is_oneyear_transfer);
        }
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        tv_save.setEnabled(true);
        BusProvider.getBus().post(new EventBusVo(10001));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoadError(int code, String message) {
        super.onLoadError(code, message);
        tv_save.setEnabled(true);
    }

    @Override
    public PActivityMyCar newP() {
        return new PActivityMyCar();
    }

    @Override
    public void finish() {
        AppUtils.hideKeyboard(activity);
        super.finish();
    }

    @OnClick(R.id.tv_car_brand)
    void onClickSelectCar(View view) {
        // The selection result does not come back through onActivityResult. It arrives in
        // onEventBus.
        Router.newIntent(activity).to(CarSelectActivity.class).launch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusVo event) {
        if (TextUtils.equals(AddCarActivity.EVENT_CAR_SERIES, event.getMsg())) {
            CarIndexVo.Brand brand = (CarIndexVo.Brand) event.data;
            tv_car_brand.setText(brand.series + " " + brand.title);
        }
    }

    @OnClick(R.id.btn_car_reg_date)
    void onClickDate(View view) {
        // The picker's month is zero-based, so 1 is added. Month and day are each zero-padded to
        // two digits; for example, month index 2 and day 5 give year-03-05.
        DateTimePickerUtil.showDatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month_of_year, int day_of_month) {
                int month = month_of_year + 1;
                if (month > 9) {
                    if (day_of_month > 9) {
                        btn_car_reg_date.setText(year + "-" + (month) + "-" + day_of_month);
                    } else {
                        btn_car_reg_date.setText(year + "-" + (month) + "-0" + day_of_month);
                    }
                } else {
                    if (day_of_month > 9) {
                        btn_car_reg_date.setText(year + "-0" + (month) + "-" + day_of_month);
                    } else {
                        btn_car_reg_date.setText(year + "-0" + (month) + "-0" + day_of_month);
                    }
                }
            }
        });
    }

    /**
     * 是否一年内过户过
     */
    int is_oneyear_transfer = 0;

    /**
     * 测试车牌号码输入
     */
    private void testPlateNumberInput() {

        viewKeyboard = (XKeyboardView) findViewById(
                R.id.view_keyboard);
        // Key presses go to the grid the checkbox currently selects, and delete removes the last
        // character from that same grid.
        viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String text) {
                if (cb_check.isChecked()) {
                    gpvPlateNumberNew.appendPassword(text);
                } else {
                    gpvPlateNumber.appendPassword(text);
                }
            }

            @Override
            public void onDeleteKeyEvent() {
                if (cb_check.isChecked()) {
                    gpvPlateNumberNew.deletePassword();
                } else {
                    gpvPlateNumber.deletePassword();
                }
            }
        });

        gpvPlateNumber.togglePasswordVisibility();
        // Tapping either grid hides the system soft keyboard, leaving the custom keyboard as the
        // only input.
        gpvPlateNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(activity);
            }
        });

        gpvPlateNumberNew.togglePasswordVisibility();
        gpvPlateNumberNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(activity);
            }
        });

        // Longer grid: index 0 shows the provice layout, index 1 the english layout, and indices 2
        // to 6 qwerty_without_chinese. Index 7, the last cell, shows full qwerty only when the
        // text so far starts with "粤Z" and qwerty_without_chinese otherwise. Any other index hides
        // the keyboard and returns false.
        gpvPlateNumberNew.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public boolean beforeInput(int index) {
                if (index == 0) {
                    viewKeyboard.setKeyboard(new Keyboard(AddCarActivity.this, R.xml.provice));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }

                if (index >= 1 && index < 2) {
                    viewKeyboard.setKeyboard(new Keyboard(AddCarActivity.this, R.xml.english));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }

                if (index >= 2 && index < 7) {
                    viewKeyboard.setKeyboard(new Keyboard(AddCarActivity.this, R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }

                if (index >= 7 && index < 8) {
                    if (gpvPlateNumberNew.getPassWord().startsWith("粤Z")) {
                        viewKeyboard.setKeyboard(new Keyboard(AddCarActivity.this, R.xml.qwerty));
                    } else {
                        viewKeyboard.setKeyboard(new Keyboard(AddCarActivity.this, R.xml.qwerty_without_chinese));
                    }
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                viewKeyboard.setVisibility(View.GONE);
                return false;
            }

            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {

            }
        });

        // Same layout map as the longer grid, shifted one cell earlier. Indices 2 to 5 use
        // qwerty_without_chinese, and index 6 is the last cell, which gets the prefix-dependent
        // layout.
        gpvPlateNumber.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public boolean beforeInput(int index) {
                if (index == 0) {
                    viewKeyboard.setKeyboard(new Keyboard(AddCarActivity.this, R.xml.provice));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }

                if (index >= 1 && index < 2) {
                    viewKeyboard.setKeyboard(new Keyboard(AddCarActivity.this, R.xml.english));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }

                if (index >= 2 && index < 6) {
                    viewKeyboard.setKeyboard(new Keyboard(AddCarActivity.this, R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }

                if (index >= 6 && index < 7) {
                    if (gpvPlateNumber.getPassWord().startsWith("粤Z")) {
                        viewKeyboard.setKeyboard(new Keyboard(AddCarActivity.this, R.xml.qwerty));
                    } else {
                        viewKeyboard.setKeyboard(new Keyboard(AddCarActivity.this, R.xml.qwerty_without_chinese));
                    }
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                viewKeyboard.setVisibility(View.GONE);
                return false;
            }

            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && viewKeyboard.isShown()) {
            viewKeyboard.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
