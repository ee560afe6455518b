/*
 * Payment settings menu that only routes to other screens. Finding the payment password starts at
 * the SMS step, changing it opens step three in modify mode, and changing the login password opens
 * the forgot-password screen. No presenter is created because nothing here calls one. Bus
 * registration is paired between initData and onDestroy.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.PGas;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.login.ForgetPwdActivity;
import com.hx100.chexiaoer.widget.TitleBar;

public class PaySettingActivity extends XActivity<PGas> {
    @Override
    public PGas newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        BusProvider.getBus().register(this);
        new TitleBar(activity).setTitle("支付设置").back();
    }

    @OnClick(R.id.tv_find_pay_psw)
    void retrievePayPsw(View v){
        // Skips step one, so retrieval from here begins with phone number and code.
        Router.newIntent(activity).to(PayPswRetrieveStep2Activity.class).launch();
    }

    @OnClick(R.id.tv_change_pay_psw)
    void changePayPsw(View v){
        // No voucher or mobile extras are passed, since modify mode sends the old password
        // instead.
        Router.newIntent(activity).to(PayPswRetrieveStep3Activity.class)
                .putInt(PayPswRetrieveStep3Activity.FROM_STATE_KEY,PayPswRetrieveStep3Activity.STATE_MODIFY_PSW)
                .launch();
    }

    @OnClick(R.id.tv_change_login_psw)
    void changeLoginPsw(View v){
        Router.newIntent(this)
                .to(ForgetPwdActivity.class)
                .launch();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}
