/*
 * Collects an application for an oil card, a gas card or both: a plate number, a car model, and
 * either store pickup or mailing details, which are sent through the PGas presenter. A set of
 * integer flags records the wanted card types and is kept in step by two checkboxes and a radio
 * group. The pickup mode lives in store_or_sendcard. Plate characters come from a custom on-screen
 * keyboard whose layout each plate grid chooses per position, and a checkbox swaps the regular
 * grid for the new-energy grid. The car model arrives through an EventBus event, and presenter
 * callbacks fill in the store, re-enable submit, or show a hint popup that closes the screen.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CarIndexVo;
import com.hx100.chexiaoer.model.CardShopVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PGas;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.user.CarSelectActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;
import com.hx100.chexiaoer.widget.popupwindows.OilGasApplyHintWindow;
import com.jungly.gridpasswordview.GridPasswordView;
import com.kw.lib.ui.keyboardview.XKeyboardView;

import java.util.HashSet;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加油卡、气卡申请
 */
public class OilGasApplyInfoActivity extends XActivity<PGas> implements RadioGroup.OnCheckedChangeListener {

    OilGasApplyHintWindow window;
    public static String BUNDLE_KEY = "carvo";
    public static String EVENT_CAR_SERIES = "event_car_series";
    @BindView(R.id.tv_location_detail) TextView tv_location_detail;
    @BindView(R.id.tv_store) TextView tv_store;
    @BindView(R.id.rb_store) RadioButton rb_store;//门店自取
    @BindView(R.id.rg_store_sendcard) RadioGroup rg_store_sendcard;
    @BindView(R.id.rg_oil_gas) RadioGroup rg_oil_gas;
    @BindView(R.id.cb_check) CheckBox cb_check;
    @BindView(R.id.cb_check_oil) CheckBox cb_check_oil;
    @BindView(R.id.cb_check_gas) CheckBox cb_check_gas;
    @BindView(R.id.view_keyboard) XKeyboardView viewKeyboard;
    @BindView(R.id.tv_car_plate_remind) TextView tv_car_plate_remind;//当车牌框输入框的提示
    /** 车牌号码框 */
   @BindView(R.id.gpvPlateNumber)
   GridPasswordView gpvPlateNumber;
    @BindView(R.id.gpvPlateNumberNew)
    GridPasswordView gpvPlateNumberNew;
    @BindView(R.id.ll_sendcard) LinearLayout ll_sendcard;
    @BindView(R.id.ll_store) LinearLayout ll_store;
    @BindView(R.id.tv_car_brand) TextView tv_car_brand;
    //收货人
    @BindView(R.id.et_receiver) EditText et_receiver;
    //手机号码
    @BindView(R.id.et_tel) EditText et_tel;
    //身份证号
    @BindView(R.id.et_ID) EditText et_ID;
    //详细地址
    @BindView(R.id.et_address) EditText et_address;

    @BindView(R.id.btn_submit) Button btn_submit;
    /**
     * True means store pickup (rb_store) and false means mailing the card. It is switched in
     * onCheckedChanged and read by submit to choose which fields to require and which delivery
     * code to send.
     */
    private boolean  store_or_sendcard = false;
    private int card_type = 1;
    /**
     * Flag values kept in myHashSet and sent comma-joined as the card type list: 1 for the oil
     * checkbox or radio, 2 for the gas one.
     */
    private  int OIL_FLAG = 1;
    private  int GAS_FLAG = 2;
    /**
     * Raw set of Integer flags that starts with only OIL_FLAG. The oil and gas checkboxes and
     * rg_oil_gas all edit it, so whichever control changed last decides its content. Adding a flag
     * twice has no effect, and removing an absent one is harmless.
     */
    HashSet myHashSet;
    /**
     * Last store received in onLoadData. It stays null until one arrives and is passed to the hint
     * popup as is.
     */
    CardShopVo cardShopVo ;
    @Override
    public PGas newP() {
        return new PGas();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oil_gas_apply_info;
    }

    @Override
    protected boolean isImmersionBarSpecialEnabled() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.1f).statusBarColor(R.color.color_v3_blue).init();
        // Registered here so onEventBus can receive the chosen car series.
        EventBus.getDefault().register(this);
        card_type = Router.getIntentInt(activity,OilGasActivity.OIL_GAS_APPLY);
        TitleBar tb = new TitleBar(activity, getResources().getColor(R.color.white));
        tb.setTitle("气卡油卡申请\n").back();
        myHashSet = new HashSet();
        // Oil is selected by default, so an untouched form submits card type 1.
        myHashSet.add(OIL_FLAG);
        cb_check_oil.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked){
                                myHashSet.add(OIL_FLAG);
                            }else {
                                myHashSet.remove(OIL_FLAG);
                            }
            }
        });
        cb_check_gas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    myHashSet.add(GAS_FLAG);
                }else {
                    myHashSet.remove(GAS_FLAG);
                }
            }
        });
        // The radio choice makes the set exclusive: choosing oil drops gas and the reverse,
        // overriding whatever the checkboxes had added.
        this.rg_oil_gas.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                  if(checkedId == R.id.rb_check_oil){
                      myHashSet.add(OIL_FLAG);
                      myHashSet.remove(GAS_FLAG);
                  }else if (checkedId == R.id.rb_check_gas){
                      myHashSet.add(GAS_FLAG);
                      myHashSet.remove(OIL_FLAG);
                  }

            }

        });
        testPlateNumberInput();
        // setFlags replaces all paint flags with just the underline, which clears anti-aliasing,
        // so the next line turns it back on.
        tv_car_plate_remind.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG);
        tv_car_plate_remind.getPaint().setAntiAlias(true);//抗锯齿
        // Pickup-mode radio changes go to this activity's own onCheckedChanged.
        rg_store_sendcard.setOnCheckedChangeListener(this);
        //新能源
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               // Only one plate grid is visible at a time; the keyboard listener and submit read
               // whichever grid matches this checkbox.
               if (isChecked){
                   //新能源车
                   gpvPlateNumber.setVisibility(View.GONE);
                   gpvPlateNumberNew.setVisibility(View.VISIBLE);
               }else {
                   gpvPlateNumberNew.setVisibility(View.GONE);
                   gpvPlateNumber.setVisibility(View.VISIBLE);
               }
            }
        });
        // Requests the pickup store; onLoadData shows name and address when given a CardShopVo.
        getP().getCardShop();
    }


    /**
     * 车牌号码模仿键盘模式输入
     */
    private void testPlateNumberInput() {
        viewKeyboard = (XKeyboardView) findViewById(R.id.view_keyboard);
        // Every key press is routed by the new-energy checkbox state to the matching grid, so the
        // hidden grid keeps its earlier text untouched.
        viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String title) {
                 if (cb_check.isChecked()){
                     gpvPlateNumberNew.appendPassword(title);
                 }else {
                     gpvPlateNumber.appendPassword(title);
                 }

            }

            @Override
            public void onDeleteKeyEvent() {
                if (cb_check.isChecked()){
                    gpvPlateNumberNew.deletePassword();
                }else {
                    gpvPlateNumber.deletePassword();
                }

            }

        });
        gpvPlateNumber.togglePasswordVisibility();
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
        // Chooses the keyboard for the next position of the new-energy grid: position 0 gets the
        // province keys, 1 the english layout, 2 to 6 qwerty_without_chinese, and 7 depends on the
        // prefix. Any other index hides the keyboard and returns false; every shown layout returns
        // true.
        gpvPlateNumberNew.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public boolean beforeInput(int index) {
                //0 输入第0位——切换省份简称键盘
                if(index == 0){
                    viewKeyboard.setKeyboard(new Keyboard(activity, R.xml.provice));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                //1 输入第1位——切换第1位输入键盘
                if(index >= 1 && index < 2){
                    viewKeyboard.setKeyboard(new Keyboard(activity, R.xml.english));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }

                //2 输入第2-6位——切换第2位输入键盘
                if(index >= 2 && index < 7){
                    viewKeyboard.setKeyboard(new Keyboard(activity,R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }

                //3 输入第7位——切换第7位输入键盘
                if(index >= 7 && index < 8){

                    // The last position gets the qwerty layout instead of qwerty_without_chinese
                    // only when the text so far starts with the checked two-character prefix; any
                    // other start keeps the layout without Chinese.
                    if(gpvPlateNumberNew.getPassWord().startsWith("粤Z")){
                        viewKeyboard.setKeyboard(new Keyboard(activity,R.xml.qwerty));
                    }else{
                        viewKeyboard.setKeyboard(new Keyboard(activity,R.xml.qwerty_without_chinese));
                    }
                    viewKeyboard.setVisibility(View.VISIBLE);

                    return true;
                }

                viewKeyboard.setVisibility(View.GONE);
                return false;
            }

            @Override
            public void onTextChanged(String psw) {}

            @Override
            public void onInputFinish(String psw) {}
        });
        // Same scheme for the regular grid, one position shorter: 0 province, 1 english, 2 to 5
        // without Chinese, 6 the prefix-dependent last position, and index 7 or more hides the
        // keyboard.
        gpvPlateNumber.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public boolean beforeInput(int index) {
                //0 输入第0位——切换省份简称键盘
                if(index == 0){
                    viewKeyboard.setKeyboard(new Keyboard(activity, R.xml.provice));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                //1 输入第1位——切换第1位输入键盘
                if(index >= 1  && index < 2){
                    viewKeyboard.setKeyboard(new Keyboard(activity, R.xml.english));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }

                //2 输入第2-5位——切换第2位输入键盘
                if(index >= 2 && index < 6){
                    viewKeyboard.setKeyboard(new Keyboard(activity,R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                //3 输入第6位——切换第7位输入键盘
                if(index >= 6 && index < 7){
                    if(gpvPlateNumber.getPassWord().startsWith("粤Z")){
                        viewKeyboard.setKeyboard(new Keyboard(activity,R.xml.qwerty));
                    }else{
                        viewKeyboard.setKeyboard(new Keyboard(activity,R.xml.qwerty_without_chinese));
                    }
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }

                viewKeyboard.setVisibility(View.GONE);
                return false;
            }

            @Override
            public void onTextChanged(String psw) {}

            @Override
            public void onInputFinish(String psw) {}
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom keyboard if it is on screen and consumes the key, so only a
        // second back reaches normal handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && viewKeyboard.isShown()){
            viewKeyboard.setVisibility(View.GONE);
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }
    // EventBus 在主线程中接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusVo event) {
        // Only events with the car-series message are handled. Their payload must then be a
        // CarIndexVo.Brand, or the cast throws.
        if (TextUtils.equals(EVENT_CAR_SERIES, event.getMsg())) {
            CarIndexVo.Brand brand = (CarIndexVo.Brand)event.data;
            tv_car_brand.setText(brand.series + " " + brand.title);
        }
    }

    @Override
    protected void initImmersionBarDefault() {
        super.initImmersionBarDefault();
        // Lets the immersion bar react to the soft keyboard; the following init applies the
        // change.
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.init();
    }

    @OnClick(R.id.ll_car_brand_select)
    void onClickSelectCar(View view){

        // Only launches selection; the brand text is filled by onEventBus, not by any result of
        // this launch.
        Router.newIntent(activity)
                .to(CarSelectActivity.class)
                .launch();

    }
    @OnClick(R.id.btn_submit)
    void  submit(){
        // Checks run in form order and stop at the first failure with a toast: card type, the
        // plate of the visible grid, car model, and for mailing the receiver, phone, ID and
        // address.
        if (myHashSet.size()==0){
            UiUtil.toastImgNo(activity, "请选择您要申请卡的类型");
            return;
        }
        String car_num ;
        if (cb_check.isChecked()) {
            //新能源车
           if(TextUtils.isEmpty(gpvPlateNumberNew.getPassWord())){
               UiUtil.toastImgNo(activity, "请填写车牌号");
                return;
           }
            car_num = gpvPlateNumberNew.getPassWord();
        }else {
            if(TextUtils.isEmpty(gpvPlateNumber.getPassWord())){
                UiUtil.toastImgNo(activity, "请填写车牌号");
                return;
            }
            car_num = gpvPlateNumber.getPassWord();
        }
            if (TextUtils.isEmpty(tv_car_brand.getText().toString())){
                UiUtil.toastImgNo(activity, "请填写车辆型号");
                return;
            }

        // Joins the flags with commas and trims the trailing one: with both flags the loop builds
        // "1,2," and the substring leaves "1,2", ordered as the set iterates. The length check
        // guards the cut against an empty string, which the size check above already rules out.
        String oil_gas_type  ="";
        Iterator<Integer> iterable = myHashSet.iterator();
        while (iterable.hasNext()){
            oil_gas_type =oil_gas_type+String.valueOf(iterable.next())+",";
        }
        if(oil_gas_type.length()>0){
            oil_gas_type = oil_gas_type.substring(0,oil_gas_type.length()-1);
        }
        // Store pickup sends the cached account phone, no receiver, address or ID, and delivery
        // code "1".
        if (store_or_sendcard){
           //门店自取
            getP().oilApply(CacheUtil.getSpUtil().getString("chexiaoer_mobile"),
                    car_num,
                    tv_car_brand.getText().toString(),
                    oil_gas_type + "",
                    null,
                    null,
                    null,
                    "1");
        }else {
            // Mailing requires all four text fields and sends the entered phone with delivery code
            // "2".
            if (TextUtils.isEmpty(et_receiver.getText().toString())){
                UiUtil.toastImgNo(activity, "请填写收货人");
                return;
            }
            if (TextUtils.isEmpty(et_tel.getText().toString())){

                UiUtil.toastImgNo(activity, "请填写手机号码");
                return;
            }
            if (TextUtils.isEmpty(et_ID.getText().toString())){
                UiUtil.toastImgNo(activity, "请填写身份证号");
                return;
            }
            if (TextUtils.isEmpty(et_address.getText().toString())){
                UiUtil.toastImgNo(activity, "请填写详细地址");
                return;
            }
            AppUtils.hideKeyboard(activity);
            getP().oilApply(et_tel.getText().toString(),
                    car_num,
                    tv_car_brand.getText().toString(),
                    oil_gas_type + "",
                    et_receiver.getText().toString(),
                    et_address.getText().toString(),
                    et_ID.getText().toString(),
                    "2");
        }
        // Disabling the button blocks duplicate submissions; onLoadEnd, onLoadError and the popup
        // branch of onLoadData turn it back on.
        onShowLoading("加载中");
        btn_submit.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the screen closes, including the close triggered by the
        // hint popup.
        AppUtils.hideKeyboard(activity);
        super.finish();
    }

    @Override
    public void onLoadError(int type, String message) {
        super.onLoadError(type, message);
        btn_submit.setEnabled(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each choice shows its own panel and hides the other; ids other than the two buttons
            // leave the state unchanged.
            switch (checkedId){
                case R.id.rb_store:
                    store_or_sendcard = true;
                    ll_store.setVisibility(View.VISIBLE);
                    ll_sendcard.setVisibility(View.GONE);
                    break;
                case R.id.rb_sendcard:
                    store_or_sendcard = false;
                    ll_store.setVisibility(View.GONE);
                    ll_sendcard.setVisibility(View.VISIBLE);
                    break;

            }
    }

    @Override
    public void onLoadEnd() {
        super.onLoadEnd();
        btn_submit.setEnabled(true);
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // A CardShopVo fills in the pickup store. Any other data, including null, shows the hint
        // popup instead, built with whatever cardShopVo holds at that moment.
        if (data != null && data instanceof  CardShopVo){
                cardShopVo = (CardShopVo)data;
            tv_store.setText(cardShopVo.shop_name);
            tv_location_detail.setText(cardShopVo.address);
        }else {
            if (!rb_store.isChecked()){
                 window  = new OilGasApplyHintWindow(activity, 3, cardShopVo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });
            }else {
                window = new OilGasApplyHintWindow(activity, 3, cardShopVo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });
            }

            // Dismissing the popup posts EventBusVo(10022) on the BusProvider bus and finishes
            // this screen, so the form is always left after this popup closes.
            window.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BusProvider.getBus().post(new EventBusVo(10022));
                    OilGasApplyInfoActivity.this.finish();
                }
            });
            window.showPopupWindow();
            btn_submit.setEnabled(true);
        }
    }


}
