/*
 * Second step of payment-password recovery: the user enters a phone number, requests an SMS code
 * and submits it for checking. getCode and sumitStep2 validate input locally, then call the
 * presenter with mode 0. The presenter answers through onLoadData, where a non-null result is cast
 * to CodeVo. Its voucher and the phone number are then handed to step three in retrieve mode. A
 * 60-second countdown disables the resend label while it runs, and onDestroy cancels it so it
 * stops updating views after the activity is destroyed.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CodeVo;
import com.hx100.chexiaoer.mvp.p.PGas;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

public class PayPswRetrieveStep2Activity extends XActivity<PGas> {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    /**
     * Created once in initData and restarted on each valid code request.
     */
    private TimeCount time;
    @Override
    public PGas newP() {
        return new PGas();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_psw_retrieve_step2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        BusProvider.getBus().register(this);
        new TitleBar(activity).setTitle("找回支付密码").back();
        // 60000 ms total with 1000 ms ticks gives one label update per second until onFinish
        // re-enables the label.
        time = new TimeCount(60000,1000);
    }

    @OnClick(R.id.btn_submit)
    void sumitStep2(){
        if(check()){
            // Uses the same mode 0 as getCode. The result arrives later in onLoadData, not as a
            // return value here.
            getP().checkCode(0,et_phone.getText().toString(),et_code.getText().toString());
        }
    }

    @OnClick(R.id.tv_get_code)
    void getCode(View v){
        if(!SimpleUtil.isPhoneNum(et_phone.getText().toString())){
            UiUtil.toastImgNo(getApplicationContext(),"请输入正确的手机号");
            return;
        }
        UiUtil.toastImgLoading(getApplicationContext(),"验证码获取中");
        // The countdown starts before the presenter call, whatever its outcome, so the label is
        // disabled even if no code arrives.
        time.start();
        getP().getCode(0,et_phone.getText().toString());
    }

    private boolean check(){
        if(TextUtils.isEmpty(et_phone.getText().toString())){
            UiUtil.toastLong(activity,"请输入手机号码");
            return false;
        }else if(!SimpleUtil.isPhoneNum(et_phone.getText().toString())){
            UiUtil.toastLong(activity,"请输入正确的手机号码");
            return false;
        }else if(TextUtils.isEmpty(et_code.getText().toString())){
            UiUtil.toastLong(activity,"请输入验证码");
            return false;
        }

        return true;
    }
    @Override
    protected void onDestroy() {
        // time is null only if initData never ran.
        if(time!=null){
            time.cancel();
        }
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the activity closes, including the close that onLoadData
        // triggers after launching step three.
        AppUtils.hideKeyboard(activity);
        super.finish();
    }
    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // A null result leaves the user on this screen.
        if(data==null){
            return;
        }

        // The cast assumes the presenter delivers a CodeVo here; any other type throws
        // ClassCastException.
        CodeVo vo = (CodeVo) data;
        Router.newIntent(activity)
                .to(PayPswRetrieveStep3Activity.class)
                .putInt(PayPswRetrieveStep3Activity.FROM_STATE_KEY,PayPswRetrieveStep3Activity.STATE_RETRIEVE_PSW)
                .putString(PayPswRetrieveStep3Activity.VOUCHER,vo.voucher)
                .putString(PayPswRetrieveStep3Activity.MOBILE,et_phone.getText().toString())
                .launch();
        // Closing this step takes it off the back stack, so going back from step three does not
        // return to the code screen.
        PayPswRetrieveStep2Activity.this.finish();
    }


    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_get_code.setEnabled(true);
            tv_get_code.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_get_code.setEnabled(false);
            // Integer division floors the remaining time. For example, 59500 ms left shows (59s).
            // Every tick also keeps the label disabled.
            tv_get_code.setText("("+millisUntilFinished / 1000+"s)重发");
        }
    }
}
