/*
 * Runs the first screen of account registration. The user enters a phone number, an SMS code, a
 * password twice and an optional invite code, optionally picks a role, and accepts the agreement.
 * Requests go through the PLoginRegister presenter, which reports back through getCodeRes and
 * checkCodeRes. A successful code check opens RegisterSetPwdActivity with the voucher, mobile and
 * role_id. The phone and code text watchers share two emptiness flags that both gate next() and
 * set the button colour, and a 60-second TimeCount locks the get-code button between requests.
 */
package com.hx100.chexiaoer.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CodeVo;
import com.hx100.chexiaoer.model.LoginVo;
import com.hx100.chexiaoer.model.SimpleResVo;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.mvp.p.PLoginRegister;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.EmptyUtils;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.AutoCaseTransformationMethod;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.StoreChoicesWindow;
import com.hx100.chexiaoer.widget.popupwindows.UserAgreementWindow;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends XActivity<PLoginRegister>
{
    /**
     * Not view-bound; initTitleBar constructs it from the activity itself.
     */
    TitleBar titleBar;
    @BindView(R.id.tv_spinner)
    TextView tv_spinner;

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_phone_del)
    ImageView iv_phone_del;
    /**
     * Starts true because the field starts empty; the phone watcher keeps it current, and next()
     * and the next-button colour both read it.
     */
    boolean edit_phone_empty_flag = true;

    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.iv_code_del)
    ImageView iv_code_del;
    /**
     * Same role as edit_phone_empty_flag, for the code field; the two flags are always read
     * together.
     */
    boolean edit_code_empty_flag = true;

    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_pwd_confirm)
    EditText et_pwd_confirm;
    @BindView(R.id.et_invite_code)
    EditText et_invite_code;
    @BindView(R.id.cb_register)
    CheckBox cb_register;

    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;

    private ArrayAdapter<String> arr_adapter;
    private List<String> data_list;
    private TimeCount time;

    private boolean role_flag = false;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_register;
    }

    @Override
    public PLoginRegister newP()
    {
        return new PLoginRegister();
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        initTitleBar();
        // 60000 ms total with a 1000 ms tick gives a countdown of about sixty one-second updates
        // of tv_get_code.
        time = new TimeCount(60000, 1000);

        initView();
        // Roles are requested at start so clickSpinner has a list to show; until they arrive the
        // spinner click does nothing.
        getP().getRoles();
    }

    @OnClick(R.id.tv_get_code)
    void getCode(View view)
    {
        // The number is validated before any request or countdown, so an invalid number leaves the
        // button usable.
        if(!SimpleUtil.isPhoneNum(et_phone.getText().toString()))
        {
            UiUtil.toastImgNo(getApplicationContext(), "请输入正确的手机号");
            return;
        }
        UiUtil.toastImgLoading(getApplicationContext(), "验证码获取中");
        // The timer starts before the request is sent, so the button is locked even if the request
        // later fails.
        time.start();
        getP().getCode(1, et_phone.getText().toString());
    }

    @OnClick(R.id.tv_next)
    void next(View view)
    {
        //非空验证
        if(edit_phone_empty_flag || edit_code_empty_flag)
        {
            return;
        }
        if(!SimpleUtil.isPhoneNum(et_phone.getText().toString()))
        {
            UiUtil.toastImgNo(getApplicationContext(), "请输入正确的手机号");
            return;
        }
        // Only a minimum length is checked: "123" is rejected, while "1234" and "123456" both pass
        // to the server check.
        if(et_code.getText().toString().length() < 4)
        {
            UiUtil.toastImgNo(getApplicationContext(), "请输入正确的验证码");
            return;
        }
        if(TextUtils.isEmpty(et_pwd.getText().toString()))
        {
            UiUtil.toastImgNo(getApplicationContext(), "请输入密码");
            return;
        }
        if(TextUtils.isEmpty(et_pwd_confirm.getText().toString()))
        {
            UiUtil.toastImgNo(getApplicationContext(), "请输入确认密码");
            return;
        }
        //协议选择
        if(!cb_register.isChecked())
        {
            UiUtil.toastImgNo(getApplicationContext(), "您还未同意《普惠名车用户服务协议》");
            return;
        }
        // Uses the city cached in shared preferences, falling back to a fixed city name when none
        // is stored; only this argument differs between the two branches.
        if(EmptyUtils.isEmpty(CacheUtil.getSpUtil().getString("city")))
        {
            getP().checkCode(0, et_phone.getText().toString(), et_code.getText().toString()
                    , et_pwd.getText().toString(), et_pwd_confirm.getText().toString(), "重庆", et_invite_code.getText().toString());
        }
        else
        {
            getP().checkCode(0, et_phone.getText().toString(), et_code.getText().toString()
                    , et_pwd.getText().toString(), et_pwd_confirm.getText().toString(), CacheUtil.getSpUtil().getString("city"), et_invite_code.getText().toString());
        }
        // The loading indicator is shown after the request is queued and hidden again in
        // checkCodeRes.
        onShowLoading("加载中...");
    }

    List<TagVo> roles;
    /**
     * Called with the server's answer to checkCode; the voucher from that answer, the typed mobile
     * and role_id are passed to the password screen. role_id is still "" if no role was picked.
     */
    public void checkCodeRes(CodeVo codeVo)
    {
        onHideLoading();
        Router.newIntent(activity).to(RegisterSetPwdActivity.class)
                .putString("role_id", role_id)
                .putString("voucher", codeVo.voucher)
                .putString("mobile", et_phone.getText().toString())
                .launch();
    }

    /**
     * Saves the returned login data, opens the main tabs and closes this screen so back does not
     * return to registration.
     */
    public void setPwdRes(LoginVo vo)
    {
        onHideLoading();
        //登陆信息存储
        SimpleUtil.saveUserInfo(vo);
        //界面跳转
        Router.newIntent(RegisterActivity.this).to(MainTabActivity.class).launch();
        finish();
    }

    public void getCodeRes(SimpleResVo vo)
    {
        onHideLoading();
        UiUtil.toastImgYes(getApplicationContext(), "验证码已发送");
    }

    private void initView()
    {
        //邀请码大写
        et_invite_code.setTransformationMethod(new AutoCaseTransformationMethod());

        // Mirrors the checkbox into flagAgreeAgrement; next() itself reads
        // cb_register.isChecked().
        cb_register.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if(b)
                    flagAgreeAgrement = true;
                else
                    flagAgreeAgrement = false;
            }
        });

        addEditTextDelPhone();
        addEditTextDelCode();
    }

    @Override
    public void onLoadData(Object data)
    {
        // Unchecked cast: whatever list arrives here becomes the source for clickSpinner and
        // handleTabChoices.
        roles = (List<TagVo>) data;
    }

    private void addEditTextDelPhone()
    {
        et_phone.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Reads the field's current text rather than the callback arguments, so the flag
                // always matches what is shown.
                edit_phone_empty_flag = TextUtils.isEmpty(et_phone.getText().toString());
                iv_phone_del.setVisibility((edit_phone_empty_flag? View.INVISIBLE:View.VISIBLE));
                // Blue only when both phone and code are non-empty; otherwise gray. The code
                // watcher applies the same rule.
                tv_next.setBackgroundResource((edit_phone_empty_flag || edit_code_empty_flag ? R.drawable.selector_gray_corners5 :  R.drawable.selector_blue_corners5));
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
            }
        });

        iv_phone_del.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing the text fires the watcher, which hides this icon and grays the next
                // button.
                et_phone.setText("");
            }
        });
    }

    private void addEditTextDelCode()
    {
        et_code.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                edit_code_empty_flag = TextUtils.isEmpty(et_code.getText().toString());
                iv_code_del.setVisibility((edit_code_empty_flag ? View.INVISIBLE : View.VISIBLE));
                tv_next.setBackgroundResource((edit_phone_empty_flag || edit_code_empty_flag ? R.drawable.selector_gray_corners5 : R.drawable.selector_blue_corners5));
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
            }
        });

        iv_code_del.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                et_code.setText("");
            }
        });
    }

    private void initTitleBar()
    {
        titleBar = new TitleBar(RegisterActivity.this);
        // A close icon replaces the default back arrow.
        titleBar.getIv_back().setImageResource(R.drawable.icon_close);
        titleBar.setTitle("注册").back();
    }

    @Override
    public void finish()
    {
        // Hides the soft keyboard before closing so it does not stay over the next screen.
        AppUtils.hideKeyboard(activity);
        super.finish();
    }

    @Override
    protected void onDestroy()
    {
        // Stops the countdown so its ticks no longer write to tv_get_code once the activity is
        // destroyed.
        if(time != null)
        {
            time.cancel();
        }
        super.onDestroy();
    }

    //choices
    StoreChoicesWindow window;
    /**
     * The last selection is handed to each new window and replaced in handleTabChoices.
     */
    List<Integer> area_indexs = new ArrayList<>();

    @OnClick(R.id.tv_spinner)
    void clickSpinner(View view)
    {
        if (roles == null || roles.size() == 0)
        {
            return;
        }
        // Type 0 is the value handleTabChoices checks when the selection comes back.
        window = new StoreChoicesWindow(RegisterActivity.this, roles, area_indexs, 0);
        window.showPopupWindowCustomLocation(view);
    }

    String role_id = "";
    /**
     * Only type 0 is handled. It assumes indexs has at least one entry and roles is loaded; e.g.
     * indexs [2] with a role id of 7 sets role_id to "7" and shows that role's name.
     */
    public void handleTabChoices(int type, List<Integer> indexs)
    {
        if(type == 0)
        {
            area_indexs = indexs;
            role_id = "" + roles.get(indexs.get(0)).id;
            tv_spinner.setText(roles.get(indexs.get(0)).name);
        }
    }

    /**
     * Inner class, so its callbacks can reach tv_get_code directly.
     */
    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            tv_get_code.setEnabled(false);
            // Integer division truncates: 42300 ms left shows "(42s)" followed by the resend text.
            tv_get_code.setText("(" + millisUntilFinished / 1000 + "s)" + "重发");
        }

        @Override
        public void onFinish()
        {
            // Re-enables the button with a resend label once the 60 seconds are up.
            tv_get_code.setEnabled(true);
            tv_get_code.setText("重新发送");
        }
    }

    //注册协议
    UserAgreementWindow userAgreementWindow;
    private boolean flagAgreeAgrement = false;

    /**
     * Both agreement links share this handler and branch on the view id; each opens
     * BrowserActivity with the page URL under key "0" and its title under key "1".
     */
    @OnClick({R.id.tv_user_agreement, R.id.tv_persenal})
    void userAgrre(View view)
    {
        if(view.getId() == R.id.tv_user_agreement)
        {
            Router.newIntent(this).putString("0", "https://html.agreements.example/agreements/app/register.html")
                    .putString("1", "普惠名车用户服务协议").to(BrowserActivity.class).launch();
        }
        else if(view.getId() == R.id.tv_persenal)
        {
            Router.newIntent(this).putString("0", "https://html.agreements.example/agreements/app/privacy.html")
                    .putString("1", "隐私政策").to(BrowserActivity.class).launch();
        }
    }
}
