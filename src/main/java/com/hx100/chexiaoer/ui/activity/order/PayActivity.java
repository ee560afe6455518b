/*
 * Confirms payment for an order. initData reads the order and coupon ids, shows loading and asks
 * the presenter for the order; onLoadData receives it and fills in price, countdown and the
 * default payment method. The radio group keeps pay_select as 0 for balance, 1 for Alipay and 2
 * for WeChat. submit is blocked once is_pay_time_out is set, otherwise it requests pay info.
 * onLoadPayInfoRes then opens the result screen for balance payments and the code screen for the
 * other types. countDownUtil is stopped in onDestroy.
 */
package com.hx100.chexiaoer.ui.activity.order;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.PayInfoVo;
import com.hx100.chexiaoer.model.PayOrderVo;
import com.hx100.chexiaoer.mvp.p.PActivityPay;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CountDownUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.XRadioGroup;
import com.hx100.chexiaoer.widget.statecontrollerview.StateViewManager;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认支付页面
 */

public class PayActivity extends XActivity<PActivityPay> {

    public static String BUNDLE_KEY = "order_id";
    /**
     * The key string differs from the field name; callers must use this constant, not a literal.
     */
    public static String BUNDLE_KEY_COUPON_ID = "counpon_id";
    String order_id;
    String coupon_id;


    @BindView(R.id.xsc_content)
    XStateController stateControllerView;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.rb_group)
    XRadioGroup rb_group;
    @BindView(R.id.rl_selfpay)
    RelativeLayout rl_selfpay;
    @BindView(R.id.tv_selfpay)
    TextView tv_selfpay;
    @BindView(R.id.tv_selfpay_hint)
    TextView tv_selfpay_hint;
    @BindView(R.id.rl_alipay)
    RelativeLayout rl_alipay;
    @BindView(R.id.tb_selfpay)
    RadioButton tb_selfpay;
    @BindView(R.id.tb_alipay)
    RadioButton tb_alipay;
    @BindView(R.id.rl_wxpay)
    RelativeLayout rl_wxpay;
    @BindView(R.id.tb_wxpay)
    RadioButton tb_wxpay;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    //0：账户余额  1：支付宝  2：微信
    int pay_select = 1;
    /**
     * Two-digit minute and second strings from the latest countdown tick, for example 5 and 7
     * become "05" and "07".
     */
    String pay_timeout_min;
    String pay_timeout_second;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        order_id = Router.getIntentString(activity, BUNDLE_KEY);
        coupon_id = Router.getIntentString(activity, BUNDLE_KEY_COUPON_ID);
        new TitleBar(activity).setTitle("确认订单").back();
        // The listener is set before any order data arrives, so later checks made by showDataViews
        // go through the same group.
        initTbs();
        stateViewManager = new StateViewManager(activity, stateControllerView);
        // Loading stays up until the presenter returns data through onLoadData.
        stateViewManager.showLoading();
        getP().loadPayOrder(order_id,coupon_id);

    }

    private void initTbs() {
        // Maps each radio id to the index in pay_select; an unknown id leaves the choice
        // unchanged.
        rb_group.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.tb_selfpay:
                        showTbPayViews(0);
                        break;
                    case R.id.tb_alipay:
                        showTbPayViews(1);
                        break;
                    case R.id.tb_wxpay:
                        showTbPayViews(2);
                        break;
                }
            }
        });
    }

    /**
     * Only records the chosen index; no view changes here.
     */
    private void showTbPayViews(int i) {
        pay_select = i;
    }

    @Override
    public PActivityPay newP() {
        return new PActivityPay();
    }


    PayOrderVo data;
    CountDownUtil countDownUtil;


    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        this.data = (PayOrderVo)data;
        showDataViews();
    }

    private void showDataViews() {
        // The countdown starts before the views are filled and may set is_pay_time_out at once.
        showCountDownTimeView();
        // When is_baepay is 0 the balance option is hidden, its hint is shown in grey and Alipay
        // (1) is preselected. Any other value shows the balance option and preselects it (0).
        if(data.is_baepay == 0){
            tv_selfpay_hint.setVisibility(View.VISIBLE);
            tb_selfpay.setVisibility(View.GONE);
            tv_selfpay_hint.setTextColor(UiUtil.getColorRes(activity,R.color.colorccc));
            pay_select = 1;
            rb_group.check(R.id.tb_alipay);
        }else{
            tv_selfpay_hint.setVisibility(View.GONE);
            tb_selfpay.setVisibility(View.VISIBLE);
            tv_selfpay_hint.setTextColor(UiUtil.getColorRes(activity,R.color.color333));
            pay_select = 0;
            rb_group.check(R.id.tb_selfpay);
        }
        // Amounts are shown as the server sends them. For example, a pay_amount of "88" makes the
        // button read "确认支付 ￥88".
        tv_selfpay.setText("余额("+ "剩余￥" + data.baepay_amount + ")");
        tv_price.setText("￥" + data.pay_amount);
        tv_submit.setText("确认支付 ￥" + data.pay_amount);
    }

    //是否支付超时
    boolean is_pay_time_out;

    private void showCountDownTimeView() {
        // A non-positive expiry means the order has already timed out: the display shows zero, the
        // flag is set and no timer starts.
        if(data.expire_time <= 0){
            tv_countdown.setText("支付剩余时间\n" + "00:00");
            is_pay_time_out = true;
            return;
        }
        countDownUtil = new CountDownUtil();
        countDownUtil.setCountDownTime(data.expire_time, new CountDownUtil.ICountDownListener() {
            @Override
            public void OnCountDownListener(int IcountDownType, long h, long m, long s) {
                // The hours value h is not shown, and minutes and seconds under 10 get a leading
                // zero.
                pay_timeout_min = m < 10 ? "0" + m : "" + m;
                pay_timeout_second = s < 10 ? "0" + s : "" + s;
                // Type 1 is a running tick and type 2 is the end. Only the end sets the timeout
                // flag, so payment is allowed up to the last tick.
                switch (IcountDownType) {
                    case 1://计时中
                        tv_countdown.setText("支付剩余时间\n" + pay_timeout_min + ":" + pay_timeout_second);
                        break;
                    case 2://计时完毕
                        tv_countdown.setText("支付剩余时间\n" + "00:00");
                        is_pay_time_out = true;
                        break;
                }
            }
        });
    }


    @OnClick(R.id.tv_submit)
    void submit(View view){
        // Once is_pay_time_out is set it is never cleared on this screen, so the order must be
        // placed again.
        if(is_pay_time_out){
            UiUtil.toastImgNo(activity,"订单超时!请重新下单");
            return;
        }
        onShowLoading(null);
        // Sends the method currently in pay_select; the answer comes back through
        // onLoadPayInfoRes.
        getP().loadPayInfo(order_id,pay_select,coupon_id);
    }

    public void onLoadPayInfoRes(int pay_type,PayInfoVo data) {
        onHideLoading();
        // A null result fails this check, so nothing is opened, but loading is still hidden above.
        if(data instanceof PayInfoVo){
            // Type 0 is a balance payment. It opens the result screen with the amount from
            // this.data, the loaded order, since the parameter data shadows that field.
            if(pay_type == 0){
                Router.newIntent(activity)
                        .putInt(PayResultActivity.BUNDLE_KEY,1)
                        .putString(PayResultActivity.BUNDLE_ACCOUNT, "余额")
                        .putString(PayResultActivity.BUNDLE_RECHARGE, "￥" + this.data.pay_amount)
                        .to(PayResultActivity.class)
                        .launch();
                activity.finish();
            }else{
                // Other types open the code screen, passing the type under key "0" and the pay
                // info under key "1". Both branches close this screen.
                Router.newIntent(activity)
                        .putInt("0",pay_type)
                        .putSerializable("1",data)
                        .to(PayCodeActivity.class)
                        .launch();
                activity.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The timer exists only if the expiry was positive, so it is stopped only when it was
        // created.
        if (countDownUtil != null) {
            countDownUtil.destroyCountDownTime();
        }
        super.onDestroy();
        // Matches the registration in initData.
        EventBus.getDefault().unregister(this);
    }

}
