/*
 * Handles the first step of password recovery. The user enters a phone number, requests an SMS
 * code and submits it; a passing check opens SetNewPwdActivity with the returned voucher and the
 * phone number. Requests go through PLoginRegister (getCode and checkCode, both called with first
 * argument 0), which answers through getCodeRes and checkCodeRes. Two text watchers keep
 * empty-flags for the fields; these flags drive the delete icons, the next button's gray or blue
 * background, and whether a tap on next does anything. A 60-second TimeCount locks the get-code
 * button while it counts down and is cancelled in onDestroy.
 */
package com.hx100.chexiaoer.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CodeVo;
import com.hx100.chexiaoer.model.SimpleResVo;
import com.hx100.chexiaoer.mvp.p.PLoginRegister;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class ForgetPwdActivity extends XActivity<PLoginRegister> {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.iv_phone_del)
    ImageView iv_phone_del;
    @BindView(R.id.iv_code_del)
    ImageView iv_code_del;
    @BindView(R.id.tv_next)
    TextView tv_next;
    /**
     * Created once in initData and started again by each tap on get-code that passes the phone
     * check; onFinish unlocks the button.
     */
    private TimeCount time;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    // 是否有内容显示标志
    boolean edit_phone_empty_flag = true;
    /**
     * Both flags start true because the fields start empty; the watchers update them on every
     * edit.
     */
    boolean edit_code_empty_flag = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        new TitleBar(this).setTitle("安全验证").back();
        // 60000 ms in total, with a tick every 1000 ms.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
        initView();
    }

    @Override
    public PLoginRegister newP() {
        return new PLoginRegister();
    }

    @OnClick(R.id.tv_get_code)
    void getCode(View view) {
        if (!SimpleUtil.isPhoneNum(et_phone.getText().toString())) {
            UiUtil.toastImgNo(getApplicationContext(), "请输入正确的手机号");
        } else {
            UiUtil.toastImgLoading(getApplicationContext(), "验证码获取中");
            // The countdown starts before the request is sent, so the button stays locked no
            // matter what the request returns.
            time.start();//开始计时
            getP().getCode(0, et_phone.getText().toString());
        }
    }

    public void getCodeRes(SimpleResVo vo) {
        onHideLoading();
        UiUtil.toastImgYes(getApplicationContext(), "验证码已发送");
    }

    @OnClick(R.id.tv_next)
    void next(View view) {
        // If either field is empty the tap is ignored silently, with no toast, which matches the
        // gray button.
        if (edit_phone_empty_flag || edit_code_empty_flag) {
            return;
        }
        // 格式校验
        if (!SimpleUtil.isPhoneNum(et_phone.getText().toString())) {
            UiUtil.toastImgNo(getApplicationContext(), "请输入正确的手机号");
            return;
        } else if (et_code.getText().toString().length() < 4) {
            UiUtil.toastImgNo(getApplicationContext(), "请输入正确的验证码");
            return;
        }
        getP().checkCode(0, et_phone.getText().toString(), et_code.getText().toString());
        onShowLoading(null);

    }


    public void checkCodeRes(CodeVo codeVo) {
        onHideLoading();
        // Passes the voucher from the code check and the phone number as it is now in the field.
        // This activity is not finished, so it stays below SetNewPwdActivity.
        Router.newIntent(activity)
                .to(SetNewPwdActivity.class)
                .putString("voucher", codeVo.voucher)
                .putString("mobile", et_phone.getText().toString())
                .launch();
    }

    /**
     * An inner (non-static) class, because its callbacks write to the activity's tv_get_code.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            tv_get_code.setEnabled(true);
            tv_get_code.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_code.setEnabled(false);
            // Integer division gives whole seconds: 12345 ms left shows "(12s)", and 999 ms left
            // shows "(0s)".
            tv_get_code.setText("(" + millisUntilFinished / 1000 + "s)重发");
        }
    }


    private void initView() {
        addEditTextDelPhone();
        addEditTextDelCode();
    }

    // 初始化手机号输入框
    private void addEditTextDelPhone() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s. The next button turns blue only when both
                // flags are false, so each watcher checks both flags.
                edit_phone_empty_flag = TextUtils.isEmpty(et_phone.getText().toString());
                iv_phone_del.setVisibility(edit_phone_empty_flag ? View.INVISIBLE : View.VISIBLE);

                tv_next.setBackgroundResource((edit_phone_empty_flag || edit_code_empty_flag) ? R.drawable.selector_gray_corners5 : R.drawable.selector_blue_corners5);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        iv_phone_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which sets the flag, hides the icon
                // and grays the button.
                et_phone.setText("");
            }
        });
    }

    // 初始化验证码输入框
    private void addEditTextDelCode() {
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same logic as the phone watcher; either field being empty keeps the button gray.
                edit_code_empty_flag = TextUtils.isEmpty(et_code.getText().toString());
                iv_code_del.setVisibility(edit_code_empty_flag ? View.INVISIBLE : View.VISIBLE);
                tv_next.setBackgroundResource((edit_phone_empty_flag || edit_code_empty_flag) ? R.drawable.selector_gray_corners5 : R.drawable.selector_blue_corners5);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        iv_code_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_code.setText("");
            }
        });
    }

    @Override
    public void finish() {
        // Hides the soft keyboard on every finish of this activity.
        AppUtils.hideKeyboard(activity);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from writing to tv_get_code after the activity is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
