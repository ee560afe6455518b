/*
 * Signs a user in with phone number and password through PLoginRegister. On success loginRes
 * stores the user, sets the user id as the MiPushClient alias, resumes push if the cached switch
 * allows it, and closes the screen. As on the recovery screen, text watchers keep two empty-flags.
 * These flags drive the delete icons, the login button's background, and whether a tap on login
 * does anything. The title bar's right text opens RegisterActivity, its back icon is swapped for a
 * close icon, and a separate link opens ForgetPwdActivity.
 */
package com.hx100.chexiaoer.ui.activity.login;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.LoginVo;
import com.hx100.chexiaoer.mvp.p.PLoginRegister;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.CustomDialog;
import com.hx100.chexiaoer.widget.TitleBar;
import com.xiaomi.mipush.sdk.MiPushClient;

public class LoginActivity extends XActivity<PLoginRegister> {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.iv_phone_del)
    ImageView iv_phone_del;
    @BindView(R.id.iv_pwd_del)
    ImageView iv_pwd_del;

    CoordinatorLayout coordinatorLayout;
    /**
     * Set up in initTitleBar, which runs before initView.
     */
    TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    // 是否有内容显示标志
    boolean edit_phone_empty_flag = true;
    /**
     * Both start true for the empty fields, so login is ignored until both watchers have seen
     * text.
     */
    boolean edit_pwd_empty_flag = true;

    @Override
    public PLoginRegister newP() {
        return new PLoginRegister();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        initView();

        Log.e("定位信息", CacheUtil.getSpUtil().getString("latitude"));
    }

    @OnClick(R.id.tv_login)
    void login(View view) {
        Log.e("定位信息", CacheUtil.getSpUtil().getString("latitude"));
        // If either field is empty the tap is ignored silently. Only the phone format is checked
        // here; the password is sent exactly as typed, with no length check.
        if (edit_phone_empty_flag || edit_pwd_empty_flag) {
            return;
        }
        // 格式校验
        if (!SimpleUtil.isPhoneNum(et_phone.getText().toString())) {
            UiUtil.toastImgNo(getApplicationContext(), "请输入正确的手机号");
        } else {
            // The loading dialog shown here is hidden again in loginRes.
            onShowLoading("加载中...");
            getP().login(et_phone.getText().toString(), et_pwd.getText().toString());
        }
    }

    public void loginRes(LoginVo vo) {
        // Order matters: the user is saved first, then the push alias is set from vo.id, then the
        // push switch is read, and only then does the screen close.
        onHideLoading();
        // 本地持久化用户信息到内存
        SimpleUtil.saveUserInfo(vo);
        //设置小米推送帐号
        MiPushClient.setAlias(activity, vo.id + "", null);
        // 获取消息推送开关  0关闭 1打开
        int msg_switch = CacheUtil.getSpUtil().getInt("msg_push_switch", 1);
        // A missing switch value defaults to 1, so push is resumed unless 0 has been stored; with
        // 0, no push call is made here.
        if (msg_switch == 1) {
            MiPushClient.resumePush(activity, null);
        }

        finish();
    }

    private void initView() {
        addEditTextDelPhone();
        addEditTextDelPwd();
    }

    // 初始化用户名和密码输入框
    private void addEditTextDelPhone() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s; the login button needs both flags, so each
                // watcher checks both.
                edit_phone_empty_flag = TextUtils.isEmpty(et_phone.getText().toString());
                iv_phone_del.setVisibility(edit_phone_empty_flag ? View.INVISIBLE : View.VISIBLE);
                // Example: phone typed but password empty gives gray; both filled gives blue;
                // clearing either goes back to gray.
                tv_login.setBackgroundResource((edit_phone_empty_flag || edit_pwd_empty_flag) ? R.drawable.selector_gray_corners5 : R.drawable.selector_blue_corners5);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        iv_phone_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher, which sets the flag, hides the icon and grays the
                // button.
                et_phone.setText("");
            }
        });
    }

    // 初始化用户名和密码输入框
    private void addEditTextDelPwd() {
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edit_pwd_empty_flag = TextUtils.isEmpty(et_pwd.getText().toString());
                iv_pwd_del.setVisibility(edit_pwd_empty_flag ? View.INVISIBLE : View.VISIBLE);
                // Same rule as the phone watcher, applied after the password changes.
                tv_login.setBackgroundResource((edit_phone_empty_flag || edit_pwd_empty_flag) ? R.drawable.selector_gray_corners5 : R.drawable.selector_blue_corners5);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        iv_pwd_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_pwd.setText("");
            }
        });
    }

    private void initTitleBar() {
        titleBar = new TitleBar(activity);
        TextView tv_right = titleBar.getTv_right();
        tv_right.setText("注册");
        tv_right.setTextColor(UiUtil.getColorRes(this, R.color.theme_blue));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity)
                        .to(RegisterActivity.class)
                        .launch();
            }
        });
        // The close icon replaces the back arrow before back() is applied to the title bar.
        titleBar.getIv_back().setImageResource(R.drawable.icon_close);
        titleBar.back();
    }

    // 忘记密码
    @OnClick(R.id.tv_forget_pwd)
    void forgetPwd(View view) {
        Router.newIntent(this)
                .to(ForgetPwdActivity.class)
                .launch();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard on every finish, including the one in loginRes after a
        // successful login.
        AppUtils.hideKeyboard(activity);
        super.finish();
    }

    @Override
    protected void initImmersionBarDefault() {
        super.initImmersionBarDefault();
        // keyboardEnable(true) lets ImmersionBar adjust the layout when the soft keyboard opens;
        // init() is called again so the change takes effect after the base setup.
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a CustomDialog with the given title and body text and shows it at once.
     */
    protected void showInfoDialog(String title, String waring) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(title);

        builder.setContent(waring);

        CustomDialog customDialog = builder.create();
        customDialog.show();
    }

}
