/*
 * Runs the recharge screen. The user picks one of four preset amounts or types a custom one,
 * chooses Alipay or WeChat and confirms the phone number of the account. submit then validates
 * those inputs and passes the amount, pay method, optional other-user id and account type to the
 * presenter. The presenter answers through onLoadUserByPhoneRes, onLoadPayInfoRes, onLoadData or
 * onLoadError, which update the balance label, open the payment page in BrowserActivity or
 * re-enable submit. final_amount, other_user_id and pay_select are the shared state that the
 * listeners write and submit reads.
 */
package com.hx100.chexiaoer.ui.activity.order;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.MyWalletVo;
import com.hx100.chexiaoer.model.PayInfoVo;
import com.hx100.chexiaoer.model.UserVo;
import com.hx100.chexiaoer.mvp.p.PActivityRecharge;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.MoneyValueFilter;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.XRadioGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:充值
 *
 */
public class RechargeActivity extends XActivity<PActivityRecharge> {

    public String TAG = "RechargeActivity";
    /**
     * Checked and reset in onResume; when true the screen posts an EventBusVo(10010) on
     * BusProvider's bus and finishes instead of reloading. Being static, it outlives any one
     * instance of the screen.
     */
    public static boolean WECHAT_PAY_SUCCESS_OR_NOT = false;

    @BindView(R.id.tv_recharge_num1)
    TextView tv_recharge_num1;
    @BindView(R.id.tv_recharge_num2)
    TextView tv_recharge_num2;
    @BindView(R.id.tv_recharge_num3)
    TextView tv_recharge_num3;
    @BindView(R.id.tv_recharge_num4)
    TextView tv_recharge_num4;
    @BindView(R.id.et_recharge_num4)
    EditText et_recharge_num4;
    @BindView(R.id.rb_group)
    XRadioGroup rb_group;
    @BindView(R.id.rl_alipay)
    RelativeLayout rl_alipay;
    @BindView(R.id.tb_alipay)
    RadioButton tb_alipay;
    @BindView(R.id.rl_wxpay)
    RelativeLayout rl_wxpay;
    @BindView(R.id.tb_wxpay)
    RadioButton tb_wxpay;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_phone_del)
    ImageView iv_phone_del;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.ll_recharge)
    LinearLayout ll_recharge;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    /**
     * The four preset amount tiles in order. A position into this array is the type passed to
     * showRechargeNumViews, and any position at or past its length means the custom entry field.
     */
    TextView[] tvs;

    String defaultMobile;//默认手机号
    /**
     * Stays null until a lookup for a number other than defaultMobile returns a user; submit
     * refuses a non-default number while this is empty.
     */
    String other_user_id;//待充值他人用户id
    int recharge_index = 0;
    /**
     * showTbPayViews overwrites it with 0 or 1 whenever the radio group's checked button changes.
     */
    int pay_select = 1;//1微信；0支付宝
    String amount;
    /**
     * The amount string, without the ¥ sign, that submit sends. initTvs and tile taps overwrite
     * it, focusing the custom field sets it to "0", and at submit any non-empty custom field text
     * replaces it.
     */
    private String final_amount = "50";
    public int accountTypeCode = 0;//账户类型：传入27时为1，否则为0

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);

        new TitleBar(activity).setTitle("充值").back();
        if (getIntent() != null) {
            // getIntExtra's default of 0 makes a missing extra map to 0 as well.
            accountTypeCode = getIntent().getIntExtra("accountTypeCode", 0) ==27 ? 1 : 0;
        }
        Log.e(TAG, "initData: "+accountTypeCode );

        initAccount();
        initTvs();
        initTbs();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before finishing so the flag cannot also close the next instance of this screen.
        if (WECHAT_PAY_SUCCESS_OR_NOT){
            WECHAT_PAY_SUCCESS_OR_NOT = false;
            BusProvider.getBus().post(new EventBusVo(10010));
            finish();
        }else{
            // Reloads the wallet, which is answered in onLoadData, and re-enables the submit
            // button that submit disabled before leaving for payment.
            getP().loadData();
            tv_submit.setEnabled(true);
        }
    }

    private void initAccount() {
        defaultMobile = CacheUtil.getSpUtil().getString("chexiaoer_mobile");
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                iv_phone_del.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
                // A lookup runs only for a complete valid number that differs from the cached
                // mobile. The old id is cleared first so that, while the lookup is pending, submit
                // cannot pair the new number with the previous user's id.
                if (SimpleUtil.isPhoneNum(s.toString())) {
                    if (!s.toString().equals(defaultMobile)) {
                        other_user_id = null;
                        getP().loadUserByPhone(s.toString());
                    }
                }
            }
        });
        iv_phone_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_phone.setText("");
            }
        });
        // Set after the watcher is attached so the delete icon's visibility is updated; because
        // the text equals defaultMobile, no lookup is made.
        et_phone.setText(defaultMobile);
        tv_tel.setText(defaultMobile);
    }


    /**
     * 充值金额选择
     */
    private void initTvs() {

        // Starts from the first tile's amount, e.g. a tile showing ¥50 yields "50".
        final_amount = tv_recharge_num1.getText().toString().replace("¥", "");
        //金额过滤
        et_recharge_num4.setFilters(new InputFilter[]{new MoneyValueFilter()});
        // Fires only after initTvs returns, so tvs is already assigned when this listener reads
        // tvs.length.
        et_recharge_num4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e(TAG, "onFocusChange: "+hasFocus );
                if (hasFocus){
                    // A custom entry starts from "0" until submit reads the field. A field left
                    // holding only the ¥ prefix gives an empty string at submit, which fails
                    // parsing.
                    final_amount = "0";
                    et_recharge_num4.setBackground(UiUtil.getDrawableRes(App.getContext(), R.drawable.selector_gradient_blue_corners5));
                    if (TextUtils.isEmpty(et_recharge_num4.getText().toString())) {
                        et_recharge_num4.setText("¥");
                    }
                    // Delayed so the cursor lands after the ¥ prefix once focus handling has
                    // settled.
                    et_recharge_num4.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et_recharge_num4.setSelection(et_recharge_num4.getText().toString().length());
                        }
                    }, 100);
                    // tvs.length + 1, which is 5 with four tiles, is past the last tile, so
                    // showRechargeNumViews only resets the tiles and opens the keyboard.
                    showRechargeNumViews(tvs.length + 1);
                } else {
                    et_recharge_num4.setBackground(UiUtil.getDrawableRes(App.getContext(), R.drawable.bg_corners5_stroke_blue_new));
                }
            }
        });
        tvs = new TextView[]{tv_recharge_num1, tv_recharge_num2, tv_recharge_num3, tv_recharge_num4};
        for (int i = 0; i < tvs.length; i++) {
            final int finalI = i;
            tvs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRechargeNumViews(finalI);
                }
            });
        }
    }

    /**
     * 支付选择
     */
    private void initTbs() {
        rb_group.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.tb_alipay:
                        showTbPayViews(0);
                        break;
                    case R.id.tb_wxpay:
                        showTbPayViews(1);
                        break;
                }
            }
        });
    }

    private void showTbPayViews(int index) {
        pay_select = index;
    }

    /**
     * 快速充值选择
     *
     * @param type 位置
     */
    private void showRechargeNumViews(int type) {
        // Negative positions are ignored and the current selection stays as it is.
        if (type < 0) return;
        recharge_index = type;
        // Every tile is reset to the unselected look before at most one is highlighted.
        for (TextView tv : tvs) {
            tv.setTextColor(UiUtil.getColorRes(App.getContext(), R.color.color333));
            tv.setBackground(UiUtil.getDrawableRes(App.getContext(), R.drawable.bg_corners5_stroke_blue_new));
        }
        //最后一个EditText
        if (type >= tvs.length) {
            AppUtils.showKeyboard(et_recharge_num4);
            return;
        }
        //输入框失去焦点
        ll_recharge.requestFocus();
        et_recharge_num4.setText("");
        final_amount = tvs[type].getText().toString().replace("¥", "");

        AppUtils.hideKeyboard(et_recharge_num4);
        tvs[type].setTextColor(UiUtil.getColorRes(App.getContext(), R.color.white));
        tvs[type].setBackground(UiUtil.getDrawableRes(App.getContext(), R.drawable.selector_gradient_blue_corners5));

    }


    @Override
    public PActivityRecharge newP() {
        return new PActivityRecharge();
    }

    @OnClick(R.id.tv_submit)
    void submit(View view) {
        // Checks run in order: phone format, then account resolution, then amount. Each failure
        // shows a message and returns with submit still enabled.
        if (!SimpleUtil.isPhoneNum(et_phone.getText().toString())) {
            UiUtil.toastImgNo(activity, "请输入正确的手机号码");
            return;
        }
        // For the cached own number other_user_id is cleared, so the recharge targets the current
        // account; any other number needs the id from a finished lookup.
        if (!et_phone.getText().toString().equals(defaultMobile) ) {
            if (TextUtils.isEmpty(other_user_id)) {
                UiUtil.toastImgNo(activity, "充值账号不正确，请重新确认");
                return;
            }
        }else{
            other_user_id = null;
        }
        if (!TextUtils.isEmpty(et_recharge_num4.getText().toString())) {
            final_amount = et_recharge_num4.getText().toString().replace("¥", "");
        }
        try{
            float num = Float.parseFloat(final_amount);
            // The accepted range is 0.01 up to but not including 1000000, with at most 10
            // characters. For example, "12.5" passes, "0.001" is rejected as too small, and
            // "999999.99" (9 characters) passes.
            if (num < 0.01f){
                UiUtil.toastShort(activity, "请输入大于0的金额");
                return;
            }
            if (num >= 1000000f) {
                UiUtil.toastShort(activity, "您输入的金额过大，请谨慎输入");
                return;
            }
            if (final_amount.length() > 10) {
                UiUtil.toastShort(activity, "您输入的数字过长，请重新输入");
                return;
            }
        }catch(Exception e){
            return;
        }

        // Disabled so repeated taps cannot place more orders. onLoadError, onResume or a missing
        // WeChat app turn it back on.
        tv_submit.setEnabled(false);
        getP().loadData(final_amount, pay_select, other_user_id, accountTypeCode);
    }

    @Override
    public void onLoadError(int code, String message) {
        super.onLoadError(code, message);
        tv_submit.setEnabled(true);
    }

    //支付宝支付
    public void onLoadPayInfoRes(int pay_type, PayInfoVo data) {
        // Only pay_type 0 opens the page, passing the PayInfoVo's payment content and a title to
        // BrowserActivity under the keys "0" and "1".
        onHideLoading();
        if (pay_type == 0) {
            Router.newIntent(activity)
                    .putString("0", data.payment)
                    .putString("1", "充值")
                    .to(BrowserActivity.class)
                    .launch();
        }
    }

    //微信支付
    public void onLoadPayInfoRes(int pay_type, String data) {
        // Opens the returned string in BrowserActivity only when WeChat is installed; otherwise
        // submit is re-enabled so the user can choose again.
        if (SimpleUtil.isWeixinAvilible(activity)) {
            Router.newIntent(activity)
                    .putString("0", data)
                    .putString("1", "充值")
                    .to(BrowserActivity.class)
                    .launch();
        } else {
            tv_submit.setEnabled(true);
            UiUtil.toastShort(activity, "请先安装微信");
        }

    }


    public void onLoadUserByPhoneRes(UserVo userVo) {
        onHideLoading();
        // Stores the found user's id for submit and writes that account's balance into the same
        // label onLoadData uses, so whichever response arrives last is shown.
        other_user_id = userVo.id + "";
        tv_nickname.setText("账户余额：" + userVo.balance);
    }

    @Override
    public void finish() {
        // Focus is moved off the custom field and the keyboard hidden before the screen closes.
        ll_recharge.requestFocus();
        AppUtils.hideKeyboard(et_recharge_num4);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initImmersionBarDefault() {
        super.initImmersionBarDefault();
        // Lets the immersion bar adjust to the soft keyboard; init applies the setting.
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.init();
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // Answers the no-argument loadData from onResume; any other data type gets only the base
        // handling.
        if (data instanceof MyWalletVo){
            tv_nickname.setText("钱包余额："+((MyWalletVo)data).wallet);
        }
    }

}
