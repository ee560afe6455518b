/*
 * Form for binding an Alipay account: it prefills the name and account from a BankVo.BindAccount
 * passed under the "alipay" extra, checks both fields on submit, and sends them to the presenter.
 * Whatever result then reaches onLoadData, the screen broadcasts event 10023 and closes.
 */
package com.hx100.chexiaoer.ui.activity.purse;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BankVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PPurse;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class BindAlipayActivity extends XActivity<PPurse> {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_account)
    EditText et_account;
    BankVo.BindAccount bindAccount;

    @Override
    public PPurse newP() {
        return new PPurse();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        new TitleBar(activity).
                setTitle("绑定支付宝").back();
        EventBus.getDefault().register(this);
        bindAccount = (BankVo.BindAccount)Router.getIntentSerializable(activity,"alipay");
        // Without the extra both fields stay empty and the screen acts as a fresh bind.
        if(bindAccount != null){
            et_account.setText(bindAccount.account);
            et_name.setText(bindAccount.userName);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);

    }

    @OnClick(R.id.tv_submit)
    void submit(){
        // Name is checked before account, so with both empty only the name prompt appears.
        if(TextUtils.isEmpty(et_name.getText().toString())){
            UiUtil.toastShort(activity,"请输入支付宝账户真实姓名");
            return;
        }
        if(TextUtils.isEmpty(et_account.getText().toString())){
            UiUtil.toastShort(activity,"请输入支付宝账户");
            return;
        }
        getP().addAlipayAccount(et_account.getText().toString(),et_name.getText().toString());
    }


    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // data is not inspected, so a null result also posts 10023 and finishes.
        BusProvider.getBus().post(new EventBusVo(10023));
        finish();
    }
}
