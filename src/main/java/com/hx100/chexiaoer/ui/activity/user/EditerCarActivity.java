/*
 * Edits a saved vehicle record: plate number, model, VIN, engine number, registration date and a
 * yes/no one-year-transfer flag. initData wires the form and the custom plate keyboard, then asks
 * the presenter to load the car. Every presenter reply comes back through onLoadData: an EditCarVo
 * fills the form, and an UploadIDVo after saving shows its message and closes the screen. The
 * model is picked in CarSelectActivity and returns as an EventBus event tagged EVENT_CAR_SERIES.
 * The cb_check box picks which of two plate grids is shown, gets keyboard input and is saved:
 * gpvPlateNumber with seven keyboard-driven cells or gpvPlateNumberNew with eight.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.app.DatePickerDialog;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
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
import com.hx100.chexiaoer.model.EditCarVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.UploadIDVo;
import com.hx100.chexiaoer.mvp.p.PActivityEditerCar;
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

public class EditerCarActivity extends XActivity<PActivityEditerCar> {
    public static String BUNDLE_KEY = "carvo";
    /**
     * Message tag matched in onEventBus; the sender must post an EventBusVo with this msg and a
     * CarIndexVo.Brand as its data.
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
    @BindView(R.id
            .rb_is_oneyear_transfer_no)
    RadioButton rb_is_oneyear_transfer_no;

    /**
     * Holds 0 or 1. The radio listener and onLoadData keep it in step with rb_group, and saveCar
     * sends it as the string "0" or "1".
     */
    int is_oneyear_transfer = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        new TitleBar(activity).setTitle("编辑车辆信息").back();

        // The default is checked before the listener is attached, so no change callback fires
        // here; the field's initial 0 already matches "no".
        rb_group.check(R.id.rb_is_oneyear_transfer_no);
        rb_group.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_is_oneyear_transfer_yes:
                        is_oneyear_transfer = 1;
                        break;
                    case R.id.rb_is_oneyear_transfer_no:
                        is_oneyear_transfer = 0;
                        break;
                }
            }
        });

        // Keyboard routing and per-cell layouts are installed before loadCar, so they are in place
        // when onLoadData later fills a grid.
        testPlateNumberInput();
//        车架号输入框
        et_car_code.setTransformationMethod(new AutoCaseTransformationMethod());

        // Only visibility changes; text already typed into the hidden grid is kept. Keyboard
        // routing reads cb_check on every key, so after a toggle further keys go to the newly
        // shown grid.
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gpvPlateNumber.setVisibility(View.GONE);
                    gpvPlateNumberNew.setVisibility(View.VISIBLE);
                } else {
                    gpvPlateNumberNew.setVisibility(View.GONE);
                    gpvPlateNumber.setVisibility(View.VISIBLE);
                }
            }
        });

        // The loaded record arrives asynchronously in onLoadData as an EditCarVo.
        getP().loadCar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @OnClick(R.id.tv_save)
    void saveCar(View view) {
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

        if (TextUtils.isEmpty(tv_car_brand.getText().toString())) {
            UiUtil.toastImgNo(activity, "请填写车辆型号");
            return;
        }

        String car_number = "";
        if (cb_check.isChecked()) {
            car_number = gpvPlateNumberNew.getPassWord();
        } else {
            if (!SimpleUtil.isCarLicence(gpvPlateNumber.getPassWord())) {
                UiUtil.toastImgNo(activity, "请填写正确的车牌号");
                return;
            }
            car_number = gpvPlateNumber.getPassWord();
        }

        // The loading indicator stays up until the presenter answers through onLoadData with an
        // UploadIDVo or through onLoadError.
        onShowLoading(null);
        getP().addCar(car_number,
                tv_car_brand.getText().toString(),
                et_car_code.getText().toString(),
                cb_check.isChecked() ? "1" : "0",
                et_engine_num.getText().toString(),
                btn_car_reg_date.getText().toString(),
                is_oneyear_transfer + "");
    }

    @OnClick(R.id.tv_car_brand)
    void onClickSelectCar(View view) {
        // The chosen model does not come back as an activity result; it arrives in onEventBus.
        Router.newIntent(activity).to(CarSelectActivity.class).launch();
    }

    @OnClick(R.id.btn_car_reg_date)
    void onClickDate(View view) {
        DateTimePickerUtil.showDatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if ((month + 1) > 9) {
                    if (dayOfMonth > 9) {
                        btn_car_reg_date.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    } else {
                        btn_car_reg_date.setText(year + "-" + (month + 1) + "-0" + dayOfMonth);
                    }
                } else {
                    if (dayOfMonth > 9) {
                        btn_car_reg_date.setText(year + "-0" + (month + 1) + "-" + dayOfMonth);
                    } else {
                        btn_car_reg_date.setText(year + "-0" + (month + 1) + "-0" + dayOfMonth);
                    }
                }
            }
        });
    }

    @Override
    public PActivityEditerCar newP() {
        return new PActivityEditerCar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusVo event) {
        // Events with any other msg are ignored. The data is cast without a check, so it must be a
        // CarIndexVo.Brand.
        if (TextUtils.equals(EVENT_CAR_SERIES, event.getMsg())) {
            CarIndexVo.Brand type = (CarIndexVo.Brand) event.data;
            // The shown model is the series and the title joined by one space; saveCar sends this
            // exact text as the car model.
            tv_car_brand.setText(type.series + " " + type.title);
        }
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);

        // Two reply types share this callback: EditCarVo from loadCar and UploadIDVo from addCar.
        // Other types only reach the superclass.
        if (data instanceof EditCarVo) {
            EditCarVo car = (EditCarVo) data;
            // A state of -1 leaves the form untouched, so every field keeps its default.
            if (car.state == -1) return;
            et_car_num.setText(car.car_number);
            // Only "0" selects the regular grid; any other value selects the new-energy grid.
            // Setting the checkbox also fires its listener, which sets the same visibility as the
            // explicit calls here.
            if (car.new_energy.equals("0")) {
                cb_check.setChecked(false);
                gpvPlateNumberNew.setVisibility(View.GONE);
                gpvPlateNumber.setVisibility(View.VISIBLE);
                // The plate goes only into the grid that matches the flag. The other grid stays
                // empty until the user types into it.
                gpvPlateNumber.setPassword(car.car_number);
            } else {
                cb_check.setChecked(true);
                gpvPlateNumber.setVisibility(View.GONE);
                gpvPlateNumberNew.setVisibility(View.VISIBLE);
                gpvPlateNumberNew.setPassword(car.car_number);
            }
            tv_car_brand.setText(car.car_model);
            et_car_code.setText(car.vin);
            et_engine_num.setText(car.engine_number);
            btn_car_reg_date.setText(car.reg_date);

            // Only "1" means yes. The field is set directly as well as through rb_group.check, so
            // it is right even if the listener does not fire for an unchanged selection.
            if (car.is_oneyear_transfer.equals("1")) {
                is_oneyear_transfer = 1;
                rb_group.check(R.id.rb_is_oneyear_transfer_yes);
            } else {
                is_oneyear_transfer = 0;
                rb_group.check(R.id.rb_is_oneyear_transfer_no);
            }
        } else if (data instanceof UploadIDVo) {
            UploadIDVo uploadIDVo = (UploadIDVo) data;
            UiUtil.toastShort(activity, uploadIDVo.message);
            // A successful save shows the server message and closes the editor.
            activity.finish();
        }
    }

    @Override
    public void onLoadError(int flag, String msg) {
        super.onLoadError(flag, msg);
        // Called on load or save failure, so the user can press save again.
        tv_save.setEnabled(true);
    }

    @Override
    public void finish() {
        // The system soft keyboard is hidden before closing, so it does not stay open over the
        // previous screen.
        AppUtils.hideKeyboard(activity);
        super.finish();
    }

    /**
     * The custom keyboard sends each key to whichever grid cb_check selects. Each grid's
     * beforeInput picks a key layout from the index of the cell about to be filled and returns
     * true to show the keyboard, or false to hide it once the index is past the grid's last cell.
     */
    private void testPlateNumberInput() {
        // This looks up the same view that the binding already assigned to this field.
        viewKeyboard = (XKeyboardView) findViewById(R.id.view_keyboard);

        //设置自定义键盘监听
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
        // Tapping a grid hides the system soft keyboard, so plate text is entered only through the
        // custom keyboard.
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

        gpvPlateNumberNew.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            // New-energy grid: index 0 uses the province layout, 1 the letter layout, 2–6 the
            // layout without Chinese keys, and 7 depends on the prefix. Index 8 or more hides the
            // keyboard, so eight cells are keyboard-driven.
            @Override
            public boolean beforeInput(int index) {
                if (index == 0) {
                    //省会
                    viewKeyboard.setKeyboard(new Keyboard(EditerCarActivity.this, R.xml.provice));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                if (index >= 1 && index < 2) {
                    viewKeyboard.setKeyboard(new Keyboard(EditerCarActivity.this, R.xml.english));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                if (index >= 2 && index < 7) {
                    viewKeyboard.setKeyboard(new Keyboard(EditerCarActivity.this, R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                // For the last cell, the full qwerty layout is used only when the plate typed so
                // far begins with "粤Z"; otherwise it uses the same layout as cells 2–6.
                if (index >= 7 && index < 8) {
//                    看第一位是不是粤Z开头
                    String plate = gpvPlateNumberNew.getPassWord();
                    if (plate.startsWith("粤Z")) {
                        //能输入汉字
                        viewKeyboard.setKeyboard(new Keyboard(EditerCarActivity.this, R.xml.qwerty));
                    } else {
                        //不能输入汉字
                        viewKeyboard.setKeyboard(new Keyboard(EditerCarActivity.this, R.xml.qwerty_without_chinese));
                    }
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                // Past the last cell there is nothing to type, so the keyboard is hidden and the
                // input is refused.
                viewKeyboard.setVisibility(View.GONE);
                return false;
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });

        gpvPlateNumber.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            // Regular grid: the same scheme shifted one cell earlier. Index 0 is province, 1 is a
            // letter, 2–5 have no Chinese keys and 6 is the prefix-dependent last cell, so seven
            // cells are keyboard-driven.
            @Override
            public boolean beforeInput(int index) {
                if (index == 0) {
                    //省会
                    viewKeyboard.setKeyboard(new Keyboard(EditerCarActivity.this, R.xml.provice));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                if (index >= 1 && index < 2) {
                    viewKeyboard.setKeyboard(new Keyboard(EditerCarActivity.this, R.xml.english));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                if (index >= 2 && index < 6) {
                    viewKeyboard.setKeyboard(new Keyboard(EditerCarActivity.this, R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                if (index >= 6 && index < 7) {
//                    看第一位是不是粤Z开头
                    String plate = gpvPlateNumber.getPassWord();
                    if (plate.startsWith("粤Z")) {
                        //能输入汉字
                        viewKeyboard.setKeyboard(new Keyboard(EditerCarActivity.this, R.xml.qwerty));
                    } else {
                        //不能输入汉字
                        viewKeyboard.setKeyboard(new Keyboard(EditerCarActivity.this, R.xml.qwerty_without_chinese));
                    }
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                // Index 7 or more hides the keyboard and refuses input for the regular grid.
                viewKeyboard.setVisibility(View.GONE);
                return false;
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the custom keyboard is visible, Back only hides it and consumes the event; the
        // next Back press goes to the normal handling and leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewKeyboard.isShown()) {
            //点击返回键时补充隐藏
            viewKeyboard.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
