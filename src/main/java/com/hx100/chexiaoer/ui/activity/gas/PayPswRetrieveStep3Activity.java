/*
 * One screen covers three payment-password flows, chosen by an int intent extra: retrieve, modify
 * and set. initData reads the mode, voucher and mobile extras, sets the matching title and hides
 * the rows that mode does not use. sumitStep3 validates the form and calls the presenter method
 * for the current mode. When the presenter delivers a non-null result, onLoadData posts an
 * EventBusVo with code 10020 on the bus and closes the screen.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PGas;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

/**
 * 设置支付密码 * 找回支付密码 * 修改支付密码
 */
public class PayPswRetrieveStep3Activity extends XActivity<PGas> {
    @BindView(R.id.et_old_pass)
    EditText et_old_pass;
    @BindView(R.id.et_new_pass)
    EditText et_new_pass;
    @BindView(R.id.et_new_pass_repeat)
    EditText et_new_pass_repeat;
    @BindView(R.id.ll_top_remind_psw)
    LinearLayout ll_top_remind_psw;
    @BindView(R.id.ll_old_remind_psw)
    LinearLayout ll_old_remind_psw;
    @BindView(R.id.v_old_remind_psw)
    View v_old_remind_psw;

    /**
     * Only the retrieve flow from step two sends these extras, and only refindPayPsw uses them.
     */
    private String voucher,mobile;
    /**
     * Replaced in initData by the FROM_STATE_KEY extra.
     */
    private int FROM_STATUE = STATE_RETRIEVE_PSW;
    public static final int STATE_RETRIEVE_PSW = 0;// 找回支付密码
    public static final int STATE_MODIFY_PSW = 1;// 修改密码
    public static final int STATE_SET_PSW =2;// 设置密码
    /**
     * Intent extra keys that step two and the settings screen use to start this activity.
     */
    public static String FROM_STATE_KEY = "from_state_key";
    public static String VOUCHER = "voucher";
    public static String MOBILE = "mobile";

    @Override
    public PGas newP() {
        return new PGas();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_psw_retrieve_step3;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        BusProvider.getBus().register(this);

        mobile = Router.getIntentString(activity, MOBILE);
        voucher = Router.getIntentString(activity, VOUCHER);
        FROM_STATUE = Router.getIntentInt(activity, FROM_STATE_KEY);
        // A mode value outside 0 to 2 matches no case: no title is set and every row stays
        // visible.
        switch (FROM_STATUE) {
            case STATE_RETRIEVE_PSW:
                new TitleBar(activity).setTitle("找回支付密码").back();
                // Retrieve mode sends no old password, so the old-password row and its divider
                // view are hidden while the top reminder stays.
                ll_old_remind_psw.setVisibility(View.GONE);
                v_old_remind_psw.setVisibility(View.GONE);
                break;
            case STATE_MODIFY_PSW:
                new TitleBar(activity).setTitle("修改支付密码").back();
                // Modify mode keeps every row visible because it is the only mode that also sends
                // the old password.
                break;
            case STATE_SET_PSW:
                new TitleBar(activity).setTitle("设置支付密码").back();
                ll_top_remind_psw.setVisibility(View.GONE);
                ll_old_remind_psw.setVisibility(View.GONE);
                v_old_remind_psw.setVisibility(View.GONE);
                break;
        }


    }

    @OnClick(R.id.btn_submit)
    void sumitStep3(){
        if(check()){
            // An unknown mode passes validation but calls no presenter method.
            switch (FROM_STATUE){
                case STATE_RETRIEVE_PSW:
                    getP().refindPayPsw(et_new_pass.getText().toString(),mobile,voucher);
                    break;
                case STATE_MODIFY_PSW:
                    getP().updatePayPsw(et_new_pass.getText().toString(),et_old_pass.getText().toString());
                    break;
                case STATE_SET_PSW:
                    getP().setPayPsw(et_new_pass.getText().toString());
                    break;
            }
        }
    }

    private boolean check(){
        // Only modify mode requires the old password.
        if(FROM_STATUE == STATE_MODIFY_PSW){
            if(TextUtils.isEmpty(et_old_pass.getText().toString())){
                UiUtil.toastLong(activity,"请输入旧密码");
                return false;
            }
        }

        // The checks stop at the first failure, each with its own toast: empty, shorter than six
        // characters, empty repeat, then mismatch. For example, 12345 fails on length, while
        // 123456 repeated as 123457 fails on mismatch. Length is only a minimum, so seven
        // characters pass.
        if(TextUtils.isEmpty(et_new_pass.getText().toString())){
            UiUtil.toastLong(activity,"请输入新的密码");
        }else if(et_new_pass.getText().toString().length()<6){
            UiUtil.toastLong(activity,"请输入六位数密码");
        }else if(TextUtils.isEmpty(et_new_pass_repeat.getText().toString())){
            UiUtil.toastLong(activity,"请再次输入密码");
        }else if(!TextUtils.equals(et_new_pass.getText().toString(),et_new_pass_repeat.getText().toString())){
            UiUtil.toastLong(activity,"两次输入的密码不一致");
        }else{
            return true;
        }
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void finish() {
        AppUtils.hideKeyboard(activity);
        super.finish();
    }
    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if(data==null){
            return;
        }

        // Any non-null result counts as success. The 10020 event goes out before finish, so bus
        // subscribers receive it as this screen closes.
        BusProvider.getBus().post(new EventBusVo(10020));
        finish();
    }

}
