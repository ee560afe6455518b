/*
 * Displays the outcome of a recharge payment and offers shortcuts to follow-up services. initData
 * reads the result code, account and amount from intent extras, and loadView fills in either the
 * failure text or the success account and amount fields. Whatever the result, loadView then posts
 * an EventBusVo with code 10010 on the shared bus. Four click handlers open the gas card recharge
 * screen or the store type list for a fixed category id and name.
 */
package com.hx100.chexiaoer.ui.activity.order;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PActivityOrder;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.gas.GasCardRechargeActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreTypeActivity;
import com.hx100.chexiaoer.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值支付-支付结果
 */
public class PayResultActivity extends XActivity<PActivityOrder> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    /**
     * Key for the int result, where 0 means failure and 1 success; any other value leaves the
     * layout as inflated.
     */
    public static String BUNDLE_KEY = "pay_result";
    int pay_result = 0;
    private String pay_account = "";
    public static String BUNDLE_ACCOUNT = "pay_account";
    private String pay_recharge = "";
    public static String BUNDLE_RECHARGE = "pay_recharge";

    /**
     * These are not annotated for binding; they are looked up only when the success view is
     * loaded.
     */
    TextView tv_account_name;
    TextView tv_recharge_count;

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        new TitleBar(activity).setTitle("支付结果").back();
        pay_result = Router.getIntentInt(activity, BUNDLE_KEY);
        pay_account = Router.getIntentString(activity, BUNDLE_ACCOUNT);
        pay_recharge = Router.getIntentString(activity, BUNDLE_RECHARGE);
        loadView();
    }

    private void loadView() {
        switch (pay_result) {
            case 0:
                loadPayFailView();
                break;
            case 1:
                loadPaySuccessView();
                break;
        }
        // Posted after the result branch, even for a failure or an unknown code, so listeners hear
        // about every result screen.
        BusProvider.getBus().post(new EventBusVo(10010));
    }

    private void loadPayFailView() {
        ((TextView) findViewById(R.id.tv_pay_result)).setText("支付失败");
    }

    private void loadPaySuccessView() {
        // Success fills these two views with the strings passed under BUNDLE_ACCOUNT and
        // BUNDLE_RECHARGE.
        tv_account_name = (TextView) findViewById(R.id.tv_account_name);
        tv_recharge_count = (TextView) findViewById(R.id.tv_recharge_count);
        tv_account_name.setText(pay_account);
        tv_recharge_count.setText(pay_recharge);
    }

    @Override
    public PActivityOrder newP() {
        // Unlike the QR code screen, this screen creates a PActivityOrder presenter.
        return new PActivityOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @OnClick(R.id.tv_gascard_recharge) void gasRecharge() {
        Router.newIntent(activity).to(GasCardRechargeActivity.class).launch();
    }

    @OnClick(R.id.tv_wash_car) void washCar() {
        // Each store shortcut passes an id and display name pair, here "1" with the car wash
        // label; maintenance uses "3" and repair uses "4".
        Router.newIntent(activity)
                .putString(StoreTypeActivity.BUNDLE_KEY_ID, "1")
                .putString(StoreTypeActivity.BUNDLE_KEY_NAME, "洗车")
                .to(StoreTypeActivity.class).launch();
    }

    @OnClick(R.id.tv_keep_fit) void keep_fit() {
        Router.newIntent(activity)
                .putString(StoreTypeActivity.BUNDLE_KEY_ID, "3")
                .putString(StoreTypeActivity.BUNDLE_KEY_NAME, "保养")
                .to(StoreTypeActivity.class).launch();
    }

    @OnClick(R.id.tv_repair) void repair() {
        Router.newIntent(activity)
                .putString(StoreTypeActivity.BUNDLE_KEY_ID, "4")
                .putString(StoreTypeActivity.BUNDLE_KEY_NAME, "维修")
                .to(StoreTypeActivity.class).launch();
    }
}
