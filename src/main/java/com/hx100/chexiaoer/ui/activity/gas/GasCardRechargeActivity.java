/*
 * Runs the top-up screen for a fuel or gas card. The user picks one of three preset amounts or
 * types an amount, can attach a coupon, and pays by Alipay, WeChat Pay or wallet. Presenter PGas
 * replies through onLoadData, which routes each reply by its runtime type and by submitFlag.
 * Wallet payment goes through an arrival-time dialog, a pay-password check and then
 * postApplayRenate with "baepay". Third-party payment opens a browser with the payment link and
 * polls the order every 3 seconds under timer id 257. The screen state is shared through
 * final_amount, vlist, vo_onchoose, pay_select and submitFlag.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.expandablerecycleradapter.MyVolumeAdapter;
import com.hx100.chexiaoer.model.CardCheckTime;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.GasCardVo;
import com.hx100.chexiaoer.model.GasRechargeRemindVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.PayInfoVo;
import com.hx100.chexiaoer.model.VolumeCountVo;
import com.hx100.chexiaoer.model.VolumeVo;
import com.hx100.chexiaoer.mvp.p.PGas;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.order.PayResultActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.LogUtil;
import com.hx100.chexiaoer.utils.PayUtil;
import com.hx100.chexiaoer.utils.RxTimerUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.utils.VolumeUtils;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.XRadioGroup;
import com.hx100.chexiaoer.widget.dialog.BalanceDialog;
import com.hx100.chexiaoer.widget.dialog.GasCardCheckTimeDialog;
import com.hx100.chexiaoer.widget.pass.PopEnterPassword;
import com.hx100.chexiaoer.widget.popupwindows.DeleteItemHintWindow;
import com.hx100.chexiaoer.widget.popupwindows.OilHintWindow;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GasCardRechargeActivity extends XActivity<PGas> {
    private static String TAG = "GasCardRechargeActivity";
    String amount;
    DeleteItemHintWindow deleteItemHintWindow;
    OilHintWindow window;
    @BindView(R.id.tv_card_num)
    TextView tv_card_num;
    @BindView(R.id.tv_card_code)
    TextView tv_card_code;
    @BindView(R.id.tv_account_name)
    TextView tv_account_name;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_remind)
    TextView tv_remind;

    @BindView(R.id.volume_choose)
    RelativeLayout volumeChoose;
    @BindView(R.id.volume_choose_textview)
    TextView volumeChooseTextview;
    @BindView(R.id.volume_choose_recyclerview)
    RecyclerView volumeChooseRecyclerview;


    @BindView(R.id.tv_recharge_num1)
    TextView tv_recharge_num1;
    @BindView(R.id.tv_recharge_num2)
    TextView tv_recharge_num2;
    @BindView(R.id.tv_recharge_num3)
    TextView tv_recharge_num3;
    @BindView(R.id.et_recharge_num4)
    EditText et_recharge_num4;
    @BindView(R.id.tb_alipay)
    RadioButton tb_alipay;
    @BindView(R.id.tb_wxpay)
    RadioButton tb_wxpay;
    @BindView(R.id.ll_gas_card_recharge)
    LinearLayout ll_gas_card_recharge;
    @BindView(R.id.rl_wxpay)
    RelativeLayout rl_wxpay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rl_alipay;

    /**
     * Holds the three preset amount views; any index at or past its length stands for the custom
     * amount field.
     */
    TextView[] tvs;
    /**
     * Kept apart from gasCardVo because server replies replace that object, and the type is copied
     * back onto each new one.
     */
    int card_type;
    int recharge_index = 0;//选中的充值金额序号
    int pay_select = 2;//0,支付宝 1,微信 2:钱包

    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.rb_group)
    XRadioGroup rb_group;

    private PayInfoVo payInfoVo;

    @BindView(R.id.tv_add_card)
    TextView tv_add_card;
    @BindView(R.id.ll_gas_back)
    LinearLayout ll_gas_back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gas_card_recharge;
    }

    GasCardVo gasCardVo;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered for the activity's lifetime; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Card passed in by the launching screen; card_type 1 selects the oil-card title and
        // background, any other value the gas-card ones.
        gasCardVo = (GasCardVo) Router.getIntentSerializable(activity, GasRechargeResultActivity.BUNDLE_GAS_CARD_KEY);
        card_type = gasCardVo.card_type;
        initAccount();
        initTvs();
        initTbs();
        // Both requests answer asynchronously through onLoadData.
        getP().getCardNotice();
        getP().getRechargeGasCard("" + gasCardVo.id);
    }

    public void loadDataSuccess(ArrayList<VolumeCountVo> list) {

    }

    private void initAccount() {
        // Reads the cached mobile number into defaultMobile.
        defaultMobile = CacheUtil.getSpUtil().getString("chexiaoer_mobile");
    }

    /**
     * True while a submission or order query is outstanding, so onLoadData treats a GasCardVo or
     * PayInfoVo as a payment result rather than card details; each handled result flips it back to
     * false.
     */
    boolean submitFlag = false;
    /**
     * Amount to pay, without the currency sign; several methods parse it as a double, and it is
     * "0" while the custom field is focused before anything is typed.
     */
    private String final_amount = "100";

    /**
     * 初始化四个选钱控件
     */
    private void initTvs() {
        // Strips the sign so that, for example, "¥100" becomes "100", which Double.parseDouble
        // accepts.
        final_amount = tv_recharge_num1.getText().toString().replace("¥", "");
        tv_card_num.setGravity(Gravity.CENTER_VERTICAL);
        if (gasCardVo.card_type == 1) {
            new TitleBar(activity).setTitle("加油卡充值").back();
            tv_card_num.setText("加油卡");
            ll_gas_back.setBackgroundResource(R.drawable.wallet_bg_oilcard);
        } else {
            new TitleBar(activity).setTitle("加气卡充值").back();
            tv_card_num.setText("加气卡");
            ll_gas_back.setBackgroundResource(R.drawable.wallet_bg_gascard);
        }

        et_recharge_num4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke that parses re-picks the best coupon for the typed amount and
                // stores it as final_amount; an empty field leaves final_amount as it was.
                if (s != null && s.toString() != null && !s.toString().equals("")) {
                    try {
                        chooseVolume(VolumeUtils.getVolumeVo(Double.parseDouble(s.toString()), vlist));
                        final_amount = s.toString();
                    } catch (NumberFormatException e) {
                        // Incomplete input such as a lone "." is not a number yet.
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_recharge_num4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the custom field resets the amount to 0 and re-picks the coupon for 0.
                // The cursor move is posted 100 ms later so it lands after any existing text.
                // Index 4 only deselects the presets and shows the keyboard.
                if (hasFocus) {
                    final_amount ="0";
                    chooseVolume(VolumeUtils.getVolumeVo(0, vlist));
                    et_recharge_num4.setBackground(UiUtil.getDrawableRes(App.getContext(), R.drawable.selector_gradient_blue_corners5));
                    et_recharge_num4.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et_recharge_num4.setSelection(et_recharge_num4.getText().toString().length());
                        }
                    }, 100);
                    showRechargeNumViews(4);
                } else {
                    et_recharge_num4.setBackground(UiUtil.getDrawableRes(App.getContext(), R.drawable.bg_corners5_stroke_blue_new));
                }
            }
        });
        tvs = new TextView[]{tv_recharge_num1, tv_recharge_num2, tv_recharge_num3};
        for (int i = 0; i < tvs.length; i++) {
            // Copied into a final local because the anonymous listener can only capture final
            // variables.
            final int finalI = i;
            tvs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRechargeNumViews(finalI);
                }
            });
        }
        // The resulting change event carries an empty string, which the watcher ignores.
        et_recharge_num4.setText("");

    }


    /**
     * 初始化支付方式控件
     */
    private void initTbs() {
        rb_group.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, @IdRes int checkedId) {
                // Maps each radio id to a pay_select code; an unknown id leaves pay_select
                // unchanged.
                switch (checkedId) {
                    case R.id.tb_alipay:
                        showTbPayViews(0);
                        break;
                    case R.id.tb_wxpay:
                        showTbPayViews(1);
                        break;
                    case R.id.tb_purse:
                        showTbPayViews(2);
                        break;

                    default:
                        break;
                }
            }
        });



    }

    /**
     * 记录选中的支付方式
     *
     * @param index
     */
    private void showTbPayViews(int index) {
        pay_select = index;

    }


    @Override
    public PGas newP() {
        return new PGas();
    }

    /**
     * 显示支付金额控件
     *
     * @param type
     */
    private void showRechargeNumViews(int type) {
        recharge_index = type;
        for (TextView tv : tvs) {
            // Every preset first gets the unselected look, then only the chosen one is highlighted
            // below.
            tv.setTextColor(UiUtil.getColorRes(App.getContext(), R.color.color333));
            tv.setBackground(UiUtil.getDrawableRes(App.getContext(), R.drawable.bg_corners5_stroke_blue_new));

        }
        // The custom index only opens the keyboard and returns early, before the keyboard is
        // hidden again.
        if (type >= tvs.length) {
            AppUtils.showKeyboard(et_recharge_num4);
            return;
        } else {
            // Clearing the custom field matters because submit prefers non-empty field text over
            // the preset amount.
            et_recharge_num4.setText("");
            final_amount = tvs[type].getText().toString().replace("¥", "");
            chooseVolume(VolumeUtils.getVolumeVo(Double.parseDouble(final_amount), vlist));
        }
        // Moving focus off the field lets the focus listener restore its normal background before
        // the keyboard is hidden.
        ll_gas_card_recharge.requestFocus();
        AppUtils.hideKeyboard(et_recharge_num4);
        tvs[type].setTextColor(UiUtil.getColorRes(App.getContext(), R.color.white));
        tvs[type].setBackground(UiUtil.getDrawableRes(App.getContext(), R.drawable.selector_gradient_blue_corners5));
    }

    PopEnterPassword popEnterPassword;


    //没有设置支付密码,直接去设置支付密码
    public void notSetPayPsw() {
        // Re-enables submit so the user can pay again after setting a password on the launched
        // screen, which gets from-state 2.
        onHideLoading();
        btn_submit.setEnabled(true);
        Router.newIntent(activity).putInt(PayPswRetrieveStep3Activity.FROM_STATE_KEY, 2).to(PayPswRetrieveStep3Activity.class).launch();
    }


    //设置了支付密码,校验支付密码
    public void alreadySetPayPsw() {
        onHideLoading();
        // The popup shows the amount. Its first listener opens password retrieval. Its second
        // listener sends the password captured by setPassword to the presenter for checking, or
        // warns if nothing was entered.
        popEnterPassword = new PopEnterPassword(this, "¥\t" + final_amount, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity).to(PayPswRetrieveStep2Activity.class).launch();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(password)) {
                    UiUtil.toastShort(activity, "密码不正确");
                } else {
                    popEnterPassword.dismiss();
                    getP().checkPayPswRightOrNot(password);
                }
            }
        });
        // Every way of closing the popup re-enables submit.
        popEnterPassword.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                btn_submit.setEnabled(true);
            }
        });
        popEnterPassword.showAtLocation(findViewById(R.id.ll_gas_card_recharge), Gravity.CENTER, 0, -100);
    }

    /**
     * 确认支付密码后提交订单,再下预充值请求
     */
    public void checkPayPswRight() {
        // Clears the typed password and posts the wallet order with channel "baepay" and the
        // coupon id, if any. submitFlag makes the GasCardVo reply count as the recharge result.
        btn_submit.setEnabled(false);
        password = null;
        onHideLoading();
        if (gasCardVo != null) {
            submitFlag = true;
            String cid = null;
            if (vo_onchoose != null)
                cid = "" + vo_onchoose.id;
            getP().postApplayRenate(gasCardVo.id + "",
                    gasCardVo.card_num,
                    final_amount, "baepay", cid);
        }
    }

    @OnClick({R.id.btn_submit})
    void submit(View view) {
        // Typed text overrides the preset amount whenever the custom field is not empty.
        if (!TextUtils.isEmpty(et_recharge_num4.getText().toString())) {
            final_amount = et_recharge_num4.getText().toString();
        }
        // gasCardVo.amount is the wallet balance; it is null until card details have loaded.
        if (gasCardVo == null || gasCardVo.amount == null) {
            UiUtil.toastShort(activity, "数据正在加载，请稍后");
            return;
        }

        // Example: a balance of 50.0 with final_amount "100" and wallet payment shows
        // BalanceDialog and stops here; Alipay or WeChat skip this check.
        if (gasCardVo != null
                && gasCardVo.amount != null
                && final_amount != null &&
                gasCardVo.amount < Double.parseDouble(final_amount)
                && pay_select == 2) {//钱包支付时,充值金额不能超过钱包余额
            dialog = new BalanceDialog(activity);
            dialog.setYesOnclickListener("", new BalanceDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    dialog.cancel();
                }
            });
            dialog.show();
            return;
        }

        // Rejects amounts below 0.01, at or above 1e6, or longer than 10 characters; "0.001" fails
        // the first test, "999999.99" passes all three. A parse failure returns without a message.
        try {
            float num = Float.parseFloat(final_amount);
            if (num < 0.01f) {
                UiUtil.toastShort(activity, "请输入大于0的金额");
                return;
            }
            if (num >= 1e6f) {
                UiUtil.toastShort(activity, "您输入的金额过大，请谨慎输入");
                return;
            }
            if (final_amount.length() > 10) {
                UiUtil.toastShort(activity, "您输入的数字过长，请重新输入");
                return;
            }
        } catch (Exception e) {
            return;
        }

        // Disabled against double submission; it is re-enabled by onLoadError, resetButton, the
        // dialog cancel paths and the password flows.
        btn_submit.setEnabled(false);


        // Third-party orders come back as PayInfoVo in onLoadData. Wallet payment first asks for
        // the arrival time, which returns as CardCheckTime.
        if (pay_select == 0 || pay_select == 1) {
            submitFlag = true;
            String cid = null;
            if (vo_onchoose != null)
                cid = "" + vo_onchoose.id;
            onShowLoading("加载中");
            getP().postApplayRenate(gasCardVo.id + "",
                    gasCardVo.card_num,
                    final_amount, pay_select == 0 ? "alipay" : "wxpay", cid);
        } else {//钱包支付,先查询充值到账时间
            onShowLoading("加载中");
            getP().cardCheckTime();
        }


    }


    /**
     * @param sta 0:成功
     */
    public void onQueryBack(int sta, GasCardVo vo) {
        // Only status 0 stops polling, replaces the card data with the result, restores card_type
        // and shows the result hint.
        if (sta == 0) {
            RxTimerUtil.cancel(257);
            this.gasCardVo = vo;
            this.gasCardVo.card_type = card_type;
            rechargeHint();
        }
    }


    /**
     * 起定时,轮询充值状态
     *
     * @param order_no
     */
    private void interval(final String order_no) {
        // Timer id 257 is the same id every cancel call uses, so this poll stops on success, on a
        // handled recharge result or in onDestroy.
        RxTimerUtil.interval(3000, 257, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                getP().postapplycard(order_no);
            }
        });
    }

    String password, defaultMobile;

    /**
     * 密码键盘输入完毕回调
     *
     * @param password
     */
    public void setPassword(String password) {
        // Called by the password keyboard; the popup's confirm listener reads the stored value.
        this.password = password;
    }


    /**
     * 获取到支付信息
     *
     * @param pay_type 0:支付宝, !=0:微信
     * @param data
     */
    public void onLoadPayInfoRes(int pay_type, PayInfoVo data) {
        onHideLoading();
        LogUtil.i("onLoadPayInfoRes ==" + data.payment);
        PayUtil payUtil = new PayUtil(activity);
        // Type 0 hands the payment string to the Alipay flow in PayUtil, and a failure opens
        // PayResultActivity with 0 and closes this screen. Any other type posts event 10010 and
        // closes immediately.
        if (pay_type == 0) {
            payUtil.AliPay(data.payment, new PayUtil.ICallPayResult() {
                @Override
                public void callSuccessPayResult(PayUtil.PayResult payResult) {
                    LogUtil.i("callSuccessPayResult");
                }

                @Override
                public void callFailPayResult(PayUtil.PayResult payResult) {
                    Router.newIntent(activity).putInt(PayResultActivity.BUNDLE_KEY, 0).to(PayResultActivity.class).launch();
                    activity.finish();
                    LogUtil.i("callFailPayResult");
                }
            });
        } else {
            BusProvider.getBus().post(new EventBusVo(10010));
            activity.finish();
        }

    }

    @Override
    public void finish() {
        // Focus moves off the edit text first so the keyboard is hidden before the activity
        // closes.
        ll_gas_card_recharge.requestFocus();
        AppUtils.hideKeyboard(et_recharge_num4);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup and cancelling timer 257 stops polling calls to the presenter after
        // the screen is gone.
        super.onDestroy();
        if (window != null) {
            window.dismiss();
        }
        EventBus.getDefault().unregister(this);
        RxTimerUtil.cancel(257);
    }

    private BalanceDialog dialog;

    @Override
    protected void initImmersionBarDefault() {
        super.initImmersionBarDefault();
        // Lets the immersion bar resize the layout when the keyboard shows.
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.init();
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // The submitFlag branches must come before the plain GasCardVo branch, because the same
        // type means a recharge result in one case and card details in the other.
        if (submitFlag && data instanceof GasCardVo) {
            submitFlag = !submitFlag;
            RxTimerUtil.cancel(257);
            gasCardVo = (GasCardVo) data;
            this.gasCardVo.card_type = card_type;
            if (popEnterPassword != null)
                popEnterPassword.dismiss();
            Log.e(TAG, "onLoadData: " + gasCardVo.toString());
            rechargeHint();
            // Event 10021 is posted after a successful recharge result.
            BusProvider.getBus().post(new EventBusVo(10021));
        } else if (submitFlag && data instanceof PayInfoVo) {
            onHideLoading();
            submitFlag = !submitFlag;
            payInfoVo = (PayInfoVo) data;
            // The payment page opens with the URL under key "0" and the title under key "1".
            // payInfoVo is kept so onResume can query the order on return, while polling starts at
            // once.
            if (pay_select == 0) {//支付宝

                Router.newIntent(activity).putString("0", payInfoVo.payment)
                        .putString("1", "油气卡充值")
                        .to(BrowserActivity.class).launch();
            } else {//微信

                Router.newIntent(activity).putString("0", payInfoVo.wxpay)
                        .putString("1", "油气卡充值")
                        .to(BrowserActivity.class).launch();
            }
            interval(((PayInfoVo) data).order_no);

        } else if (data instanceof GasCardVo) {
            // Card details fill the header, and submit is re-enabled now that the balance is
            // known.
            btn_submit.setEnabled(true);
            gasCardVo = (GasCardVo) data;
            tv_card_code.setText(gasCardVo.card_num);
            tv_account_name.setText(gasCardVo.name);
            tv_balance.setText("钱包可用余额：" + gasCardVo.amount + "元");

            //卡号伸缩
            Paint pFont = tv_card_code.getPaint();
            float text_long = pFont.measureText(gasCardVo.card_num);
            float scale = (AppUtils.getWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.theme_margin) * 6) / text_long;
            tv_card_code.setScaleX(scale);
            tv_card_code.setScaleY(scale);
            // The coupon section is shown only when the card has coupons; while it stays hidden,
            // chooseVolume(VolumeVo) does nothing.
            if (gasCardVo.coupons != null && gasCardVo.coupons.size() > 0) {
                volumeChoose.setVisibility(View.VISIBLE);
                choose_volume(gasCardVo.coupons);
            }
        } else if (data instanceof CardCheckTime) {
            CardCheckTime cardCheckTime = (CardCheckTime) data;
            showCardCheckTime(cardCheckTime);
        } else if (data instanceof Integer && (Integer) data == 1) {
            getP().checkPayPswSet();
        } else if (data instanceof String) {
            tv_time.setText("本次充值预估" + data.toString() + "到账");
        } else if (data instanceof GasRechargeRemindVo) {
            GasRechargeRemindVo gasRechargeRemindVo = (GasRechargeRemindVo) data;
            tv_time.setText(gasRechargeRemindVo.message);
            tv_remind.setText(gasRechargeRemindVo.notice);
        } else if (data instanceof ListVo) {
            // Unchecked cast; the list is assumed to hold VolumeVo items.
            ArrayList<VolumeVo> list = (ArrayList<VolumeVo>) ((ListVo) data).list;
            choose_volume(list);
        }
    }

    /**
     * Replaces the coupon list and preselects the best coupon for an amount of 100; an empty list
     * leaves the current selection as it is.
     */
    private void choose_volume(ArrayList<VolumeVo> list) {
        vlist.clear();
        vlist = list;
        if (vlist.size() != 0) {
            VolumeVo vo = VolumeUtils.getVolumeVo(100, vlist);
            chooseVolume(vo);
        }

    }

    /**
     * ischeck flags on these items track the pick made in the bottom sheet.
     */
    private ArrayList<VolumeVo> vlist = new ArrayList<>();
    /**
     * Applied coupon whose id is sent as cid; null means no coupon.
     */
    VolumeVo vo_onchoose;

    @OnClick(R.id.volume_choose)
    public void chooseVolume(View v) {
        // While the custom field is focused and empty, final_amount is "0", so a toast is shown
        // instead of the sheet.
        if (Double.parseDouble(final_amount) != 0) {
            showDialog(Double.parseDouble(final_amount));

        } else {
            UiUtil.toastShort(activity, "请输入金额");
        }
    }

    /**
     * price is fixed when the sheet opens and is used for every threshold check in it.
     */
    private void showDialog(final double price) {
        final BottomSheetDialog dialog = new BottomSheetDialog(GasCardRechargeActivity.this);
        final View v = getLayoutInflater().inflate(R.layout.layout_volume_recyclerview, null);
        RecyclerView view = (RecyclerView) v.findViewById(R.id.recyclerview);
        LinearLayout confirm = (LinearLayout) v.findViewById(R.id.volume_confirm_choose);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last checked item wins. Example: with price 80 and use_condition "100", a
                // toast appears and the sheet stays open. No checked item clears the applied
                // coupon.
                VolumeVo vo = null;
                for (int i = 0; i < vlist.size(); i++) {
                    if (vlist.get(i).ischeck) {
                        vo = vlist.get(i);
                    }
                }
                if (vo != null)
                    if (price < Double.parseDouble(vo.getUse_condition())) {
                        UiUtil.toastShort(activity, "未达到该优惠卷优惠门槛");
                        return;
                    }
                if (vo == null)
                    chooseVolume(vo);
                else
                    chooseVolume(vo);

                dialog.dismiss();

            }
        });
        final MyVolumeAdapter adapter = new MyVolumeAdapter(1, 0);
        view.setAdapter(adapter);
        view.setLayoutManager(new LinearLayoutManager(this));
        adapter.addData(vlist);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.rv_radio:

                        // Tapping a checked radio unchecks it; tapping another unchecks all the
                        // rest, so at most one stays checked.
                        if (vlist.get(position).ischeck)
                            vlist.get(position).ischeck = false;
                        else {
                            for (int i = 0; i < vlist.size(); i++) {
                                vlist.get(i).ischeck = false;
                            }
                            vlist.get(position).ischeck = true;
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap applies the coupon at once if price meets its threshold, skipping the
                // radio-and-confirm path.
                if (price >= Double.parseDouble(vlist.get(position).getUse_condition())) {
                    chooseVolume(vlist.get(position));
                    dialog.dismiss();
                } else {
                    UiUtil.toastShort(activity, "未达到该优惠卷优惠门槛");
                }
            }
        });
        dialog.setContentView(v);
        dialog.show();
    }

    private void chooseVolume(VolumeVo vo) {
        // Each call rebuilds a one-row list with a fresh adapter, and the label shows whether a
        // coupon is applied.
        if (volumeChoose.getVisibility() != View.VISIBLE) return;
        vo_onchoose = vo;
        ArrayList<VolumeVo> list2 = new ArrayList<>();
        if (vo != null)
            list2.add(vo);
        final MyVolumeAdapter adapter = new MyVolumeAdapter(1);
        volumeChooseRecyclerview.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        volumeChooseRecyclerview.setLayoutManager(layoutManager);
        adapter.addData(list2);
        if (list2.size() != 0)
            volumeChooseTextview.setText("已选择一张");
        else
            volumeChooseTextview.setText("无可用优惠卷");
    }

    private void showCardCheckTime(CardCheckTime cardCheckTime) {
        // The dialog cannot be dismissed by back or outside taps. Continue moves on to the
        // password check; cancel re-enables submit.
        final GasCardCheckTimeDialog dialog = new GasCardCheckTimeDialog(activity, cardCheckTime);
        dialog.setYesOnclickListener(cardCheckTime.btn_continue, new GasCardCheckTimeDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                onShowLoading("加载中");
                getP().checkPayPswSet();
                dialog.cancel();
            }
        });
        dialog.setNoOnclickListener(cardCheckTime.btn_cancel, new GasCardCheckTimeDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.cancel();
                btn_submit.setEnabled(true);
            }
        });
        dialog.setCancelable(false);
        dialog.show();

    }


    private void rechargeHint() {
        // The window is kept in a field so onDestroy can dismiss it. Confirm opens the result
        // screen with request code 1000, which onActivityResult watches.
        window = new OilHintWindow("重要提示", gasCardVo.msg, "确定", GasCardRechargeActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity).requestCode(1000).putSerializable(GasRechargeResultActivity.BUNDLE_GAS_CARD_KEY, gasCardVo).putInt(GasRechargeResultActivity.BUNDLE_KEY, 0).to(GasRechargeResultActivity.class).launch();
                window.dismiss();
            }
        });
        window.showPopupWindow();
    }


    @Override
    public void onLoadError(int code, String message) {
        // Any load error re-enables submit.
        super.onLoadError(code, message);
        btn_submit.setEnabled(true);
    }

    public void rechargeDirect() {
        btn_submit.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onHideLoading();
        // On return from the payment page, the pending order is queried once with submitFlag set,
        // so its GasCardVo reply is handled as the recharge result; nulling payInfoVo stops the
        // query from repeating.
        if (payInfoVo != null) {
            if (payInfoVo.order_no != null) {
                submitFlag = true;
                onShowLoading("加载中");
                getP().postApplayRenate(payInfoVo.order_no);
                payInfoVo = null;
            }
        }
    }

    public void resetButton() {
        onHideLoading();
        btn_submit.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 closes this screen whenever the result screen returns, whatever its result
        // code.
        switch (requestCode) {
            case 1000:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick methods to this activity's views.
        ButterKnife.bind(this);
    }
}
