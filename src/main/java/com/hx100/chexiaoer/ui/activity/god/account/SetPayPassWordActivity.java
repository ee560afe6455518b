/*
 * Lets the user set or reset a payment password after confirming an SMS code. The screen first
 * loads identity and driver info into the form. The code button starts a 60-second countdown and
 * requests a code; the next button verifies the code once, keeps the returned voucher, and opens a
 * password prompt. The prompt runs twice and the entries are compared; a match is sent as a reset
 * with phone and voucher when the "key" extra is "update", or as a plain set otherwise. Results
 * and errors come back through onLoadData and onLoadError.
 */
package com.hx100.chexiaoer.ui.activity.god.account;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CodeVo;
import com.hx100.chexiaoer.model.DriverInfoVo;
import com.hx100.chexiaoer.model.IDCertificationVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.SimpleResVo;
import com.hx100.chexiaoer.mvp.p.SetPassWordP;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.WithdrawalPromptWindow;

public class SetPayPassWordActivity extends XActivity<SetPassWordP> {

    @BindView(R.id.set_name)
    EditText setName;
    @BindView(R.id.set_id_number)
    EditText setIdNumber;
    @BindView(R.id.set_photo)
    EditText setPhoto;
    @BindView(R.id.set_code)
    EditText setCode;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.set_next_stept)
    Button setNextStept;


    private String key;
    /**
     * Voucher returned by the code check; only the update path sends it.
     */
    String vouter;
    /**
     * Counts down 60 s in 1 s steps and drives the code button's label and enabled state.
     */
    TimeCount time = new TimeCount(60000, 1000);


    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pay_pass_word;
    }

    @Override
    public SetPassWordP newP() {
        return new SetPassWordP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TitleBar titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("支付密码");
        // Decides, at confirm time, between resetting ("update") and first-time setting.
        key = getIntent().getStringExtra("key");
        // Both loads answer through onLoadData: identity fills name and ID number, driver info
        // fills the phone.
        getP().getIDData();
        getP().getData();
        setStateColor("#323A4E");
    }

    /**
     * Set once a code check succeeds; later taps on the next button skip verification and reopen
     * the password prompt.
     */
    private boolean hascheck = false;

    @OnClick({R.id.get_code, R.id.set_next_stept})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.get_code:
                if (!SimpleUtil.isPhoneNum(setPhoto.getText().toString())) {
                    UiUtil.toastImgNo(getApplicationContext(), "请输入正确的手机号");
                    return;
                }
                // The countdown starts as soon as the phone number passes, independent of the send
                // result.
                time.start();
                getP().getCode(0, setPhoto.getText().toString());

                break;
            case R.id.set_next_stept:
                if (!hascheck) {
                    if (!SimpleUtil.isPhoneNum(setPhoto.getText().toString())) {
                        UiUtil.toastImgNo(getApplicationContext(), "请输入正确的手机号");
                        return;
                    }
                    // Only a minimum length of 4 is checked here; checkCode decides the rest.
                    if (setCode.getText().toString().length() < 4) {
                        UiUtil.toastImgNo(getApplicationContext(), "请输入正确的验证码");
                        return;
                    }
                    getP().checkCode(0, setPhoto.getText().toString(), setCode.getText().toString());

                    // The spinner is hidden in oncheckCode on success or in onLoadError on
                    // failure.
                    onShowLoading("");
                } else {
                    showWindow(WithdrawalPromptWindow.window_type.inputPasswordNotHint);
                }
                break;
        }
    }

    public void oncheckCode(CodeVo vo) {
        onHideLoading();
        vouter = vo.voucher;
        hascheck = true;
        showWindow(WithdrawalPromptWindow.window_type.inputPasswordNotHint);
    }

    public void getCodeRes(SimpleResVo vo) {
        onHideLoading();
        UiUtil.toastImgYes(getApplicationContext(), "验证码已发送");
    }

    @Override
    public void onLoadData(Object result) {
        super.onLoadData(result);
        if (result instanceof IDCertificationVo) {
            IDCertificationVo vo = (IDCertificationVo) result;
            setName.setText(vo.name);
            setIdNumber.setText(vo.idcard);
        } else if (result instanceof Integer) {
            // A value of 1 shows the success toast and closes the screen; other integers are
            // ignored.
            if ((int) result == 1) {
                UiUtil.toastShort(activity, "设置成功");
                finish();
            }
        } else if (result instanceof ResultVo) {
            onHideLoading();
            finish();
        } else if (result instanceof DriverInfoVo) {
            DriverInfoVo vo = (DriverInfoVo) result;
            // Falls back to the cached "chexiaoer_phone" value when the driver record has no
            // mobile.
            if (vo.mobile != null && !vo.mobile.equals("")) {
                setPhoto.setText(vo.mobile);
            } else {
                setPhoto.setText(CacheUtil.getSpUtil().getString("chexiaoer_phone"));
            }
        }
    }

    /**
     * Countdown for the code button: disabled on every tick, re-enabled with a resend label at the
     * end.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程
            getCode.setEnabled(false);
            // Integer division shows whole seconds: 59500 ms left reads "(59s)重发".
            getCode.setText("(" + millisUntilFinished / 1000 + "s)" + "重发");
        }

        @Override
        public void onFinish() {//计时完毕时触发
            getCode.setEnabled(true);
            getCode.setText("重新发送");
        }
    }

    @Override
    public void onLoadError(int code, String message) {
        super.onLoadError(code, message);
        onHideLoading();
        UiUtil.toastImgNo(activity, message);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise touch getCode after the activity is gone.
        time.cancel();
        super.onDestroy();
    }

    /**
     * Each call opens a fresh prompt of the given type. Confirming the first prompt with password1
     * set opens the second prompt, otherwise the first reopens; confirming the second compares
     * password2 with password1, and a mismatch or a null password2 restarts from the first.
     * oncomple stores the typed string by prompt type.
     */
    private void showWindow(final WithdrawalPromptWindow.window_type type) {
        WithdrawalPromptWindow window = new WithdrawalPromptWindow(activity, type) {
            @Override
            public void comfirm(WithdrawalPromptWindow window) {
                window.dismiss();
                if (type == WithdrawalPromptWindow.window_type.inputPasswordNotHint) {
                    if (password1 != null) {
                        showComfirmPassword();
                    } else {
                        UiUtil.toastShort(activity, "请输入六位数密码");
                        showWindow(WithdrawalPromptWindow.window_type.inputPasswordNotHint);
                    }
                } else if (type == WithdrawalPromptWindow.window_type.inputPasswordAgain) {
                    if (password2 != null) {
                        if (password2.equals(password1)) {
                            // "update" resets through refindPayPsw with the phone and the voucher
                            // from the code check; any other key calls setPayPsw with only the
                            // password.
                            if (key.equals("update")) {
                                getP().refindPayPsw(password1, setPhoto.getText().toString(), vouter);
                            } else {
                                getP().setPayPsw(password1);
                            }
                        } else {
                            UiUtil.toastImgNo(activity, "您输入的密码不一致");
                            showWindow(WithdrawalPromptWindow.window_type.inputPasswordNotHint);
                        }
                    } else {
                        showWindow(WithdrawalPromptWindow.window_type.inputPasswordNotHint);
                        UiUtil.toastShort(activity, "密码不完整，请重新输入");
                    }
                }
            }

            @Override
            public void other(WithdrawalPromptWindow window) {
                window.dismiss();
            }

            @Override
            public void oncomple(String str) {
                if (type.equals(WithdrawalPromptWindow.window_type.inputPasswordNotHint)) {
                    password1 = str;
                } else {
                    password2 = str;
                }
            }
        };
        window.showPopupWindow();
    }

    /**
     * Kept across prompts so the second entry can be compared with it; a restart overwrites it on
     * the next first entry.
     */
    private String password1;
    private String password2;

    private void showComfirmPassword() {
        showWindow(WithdrawalPromptWindow.window_type.inputPasswordAgain);
    }
}
