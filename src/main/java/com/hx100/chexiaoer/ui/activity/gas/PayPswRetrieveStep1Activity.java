/*
 * First step of payment-password recovery. The screen asks for an ID card number and, if the field
 * is not empty, opens the second step. The number is checked only for emptiness here and is not
 * put into the launch intent. The activity registers on the event bus in initData and unregisters
 * in onDestroy, so those two calls must stay paired.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.PGas;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

public class PayPswRetrieveStep1Activity extends XActivity<PGas> {
    @BindView(R.id.et_id_card)
    EditText et_id_card;

    @Override
    public PGas newP() {
        // This screen makes no presenter calls, so none is created.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_psw_retrieve_step1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        BusProvider.getBus().register(this);
        new TitleBar(activity).setTitle("找回支付密码").back();
    }

    @OnClick(R.id.btn_submit)
    void sumitStepi(){
        if(check()){
            Router.newIntent(activity)
                    .to(PayPswRetrieveStep2Activity.class)
                    .launch();
        }
    }


    private boolean check(){
        // Blank input shows a long toast and blocks navigation. Any non-empty text passes,
        // including whitespace only, because TextUtils.isEmpty checks length alone.
        if(TextUtils.isEmpty(et_id_card.getText().toString())){
            UiUtil.toastLong(activity,"请输入身份证号");
            return false;
        }
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}
