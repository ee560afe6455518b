/*
 * Lets a user apply for a fuel card with a name plus either a plate number or a frame number. The
 * radio group sets target to 1 for plate or 2 for frame number and swaps which input row is
 * visible. The plate is typed into a GridPasswordView through an on-screen XKeyboardView whose key
 * layout depends on the cell being filled. application validates the inputs for the current
 * target, then applySuccess shows a confirm popup whose button sends the data to the POilCard
 * presenter with applyNew. The presenter's reply reaches onLoadData, which shows its message as a
 * toast.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.AddressInfo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.mvp.p.POilCard;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.AutoCaseTransformationMethod;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.OilHintWindow;
import com.jungly.gridpasswordview.GridPasswordView;
import com.kw.lib.ui.keyboardview.XKeyboardView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加油卡申请
 */
public class OilCardActivity extends XActivity<POilCard> implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_car_card)
    RadioGroup rg_car_card;

    @BindView(R.id.ll_car_plate)
    LinearLayout ll_car_plate;
    @BindView(R.id.ll_car_num)
    LinearLayout ll_car_num;

    @BindView(R.id.gpvPlateNumber)
    GridPasswordView gpvPlateNumber;
    @BindView(R.id.btn_application)
    Button btn_application;


    @BindView(R.id.view_keyboard)
    XKeyboardView viewKeyboard;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    /**
     * Rebuilt on each applySuccess call; kept as a field so its own button listener and onDestroy
     * can dismiss it.
     */
    OilHintWindow windowApply;

    @BindView(R.id.et_car_only_num)
    EditText et_car_only_num;
    @BindView(R.id.ll_oil_coupon)
    LinearLayout ll_oil_coupon;

    /**
     * 1 means plate number and 2 means frame number. It starts at 1, so the plate row is validated
     * and sent until the radio group reports the other button.
     */
    private int target = 1;

    AddressInfo.AddressInfoDetail addressInfoDetail;


    @Override
    public POilCard newP() {
        return new POilCard();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oil_card;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        SimpleUtil.getDeviceId(activity);
        BusProvider.getBus().register(this);
        TitleBar titleBar = new TitleBar(activity,getResources().getColor(R.color.white)).setTitle("申请加油卡").back();
        titleBar.getRl_title().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        titleBar.getView_divide().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        rg_car_card.setOnCheckedChangeListener(this);
        et_car_only_num.setTransformationMethod(new AutoCaseTransformationMethod());
        testPlateNumberInput();
    }

    public void applySuccess(){
        windowApply = new OilHintWindow("提示",
                "如您的提交的信息无误，将进入审核中！",
                "确定",
                this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read when the confirm button is pressed. The identifier comes from
                // the plate grid or the frame field according to target, and target itself is
                // passed as the fourth argument, after a fixed 1.
                getP().applyNew(target == 1 ? gpvPlateNumber.getPassWord() : et_car_only_num.getText().toString(),et_name.getText().toString(),1,target, SimpleUtil.getDeviceId(activity));
                windowApply.dismiss();
            }
        });
        windowApply.showPopupWindow();
    }

    @OnClick(R.id.btn_application)
    void application(){
        // Checks run in order: name first, then the identifier for the current target. The first
        // failure toasts and returns, so the popup only appears when every check passes.
        if(TextUtils.isEmpty(et_name.getText().toString())){
            UiUtil.toastShort(activity,"请输入姓名");
            return;
        }
        if(target == 1){
            if(TextUtils.isEmpty(gpvPlateNumber.getPassWord())){
                UiUtil.toastShort(activity,"请输入车牌号");
                return;
            }else{
                // A plate needs at least 7 characters: a 6-character entry is rejected, while 7 or
                // more goes on to the popup.
                if(gpvPlateNumber.getPassWord().length()<7){
                    UiUtil.toastShort(activity,"请输入正确的车牌号");
                    return;
                }
            }
        }else{
            if(TextUtils.isEmpty(et_car_only_num.getText().toString())){
                UiUtil.toastShort(activity,"请输入车架号");
                return;
            }
        }
        applySuccess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*********************
     * 销毁
     *****************/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        // Hides both the custom key view and the system soft keyboard as the screen goes away.
        viewKeyboard.setVisibility(View.GONE);
        if (windowApply != null) windowApply.dismiss();
        AppUtils.hideKeyboard(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        event.getTag();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons are ignored and leave target unchanged.
        switch (checkedId) {
            case R.id.rb_carplate_true:
                //车牌号
                ll_car_plate.setVisibility(View.VISIBLE);
                ll_car_num.setVisibility(View.GONE);
                target = 1;
                break;
            case R.id.rb_carplate_false:
                //车架号
                ll_car_plate.setVisibility(View.GONE);
                ll_car_num.setVisibility(View.VISIBLE);
                // Also hides the custom keyboard, because it only feeds the plate grid, which is
                // now hidden.
                viewKeyboard.setVisibility(View.GONE);
                target = 2;
                break;
        }
    }

    @Override
    protected void initImmersionBarDefault() {
        super.initImmersionBarDefault();
        // keyboardEnable lets the immersion bar adjust the layout when the soft keyboard appears,
        // and init applies the change after the base setup.
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.init();
    }

    private void testPlateNumberInput(){
        viewKeyboard = (XKeyboardView) findViewById(R.id.view_keyboard);
        // Key presses on the custom keyboard append one entry to the plate grid, and delete
        // presses remove the last one.
        viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String text) {
                gpvPlateNumber.appendPassword(text);
            }

            @Override
            public void onDeleteKeyEvent() {
                gpvPlateNumber.deletePassword();
            }
        });
        // Turns the grid's masking off so the typed plate characters are visible.
        gpvPlateNumber.togglePasswordVisibility();
        gpvPlateNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the grid hides the system keyboard so it cannot cover the custom one.
                AppUtils.hideKeyboard(activity);

            }
        });
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When the name field gains focus the custom keyboard is hidden, leaving the
                // system keyboard for text entry.
                if(b){
                    viewKeyboard.setVisibility(View.GONE);
                }
            }
        });
        gpvPlateNumber.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public boolean beforeInput(int position) {
                AppUtils.hideKeyboard(activity);
                if(position == 0){
                    viewKeyboard.setKeyboard(new Keyboard(OilCardActivity.this, R.xml.provice));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }else if(position>=1&& position<2){
                    viewKeyboard.setKeyboard(new Keyboard(OilCardActivity.this, R.xml.english));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }else if(position>=2&&position<6){
                    viewKeyboard.setKeyboard(new Keyboard(OilCardActivity.this, R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }else if(position>=6&&position<7) {
                    // For position 6, the seventh cell, an entry starting with 粤Z gets the layout
                    // that includes Chinese keys; any other prefix keeps the layout without them.
                    if (gpvPlateNumber.getPassWord().startsWith("粤Z")){// 粤Z开头的车牌末位使用含汉字的键盘
                        viewKeyboard.setKeyboard(new Keyboard(OilCardActivity.this, R.xml.qwerty));
                    } else {
                        viewKeyboard.setKeyboard(new Keyboard(OilCardActivity.this, R.xml.qwerty_without_chinese));
                    }
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }else{
                    viewKeyboard.setVisibility(View.GONE);
                    return false;
                }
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
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if(data instanceof ResultVo){
            // The reply's message is shown for any ResultVo, whatever its outcome.
            UiUtil.toastLong(activity,((ResultVo) data).getMessage());
        }
    }

    @Override public void finish() {
        // The system keyboard is hidden before the activity closes so it is not left open over the
        // previous screen.
        AppUtils.hideKeyboard(activity);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the custom keyboard is showing, Back only hides it and consumes the event; the
        // next Back reaches the default handling and closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewKeyboard.isShown()) {
            viewKeyboard.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
