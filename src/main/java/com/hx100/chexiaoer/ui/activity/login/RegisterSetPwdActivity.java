/*
 * Runs the second registration step, where the user chooses a password. It reads the voucher,
 * mobile and role_id passed in by RegisterActivity, waits until the password field is non-empty,
 * and then sends all four values to PLoginRegister.setRegisterPwd. The result arrives in
 * setPwdRes, which stores the login data, opens the main tabs and closes this screen.
 */
package com.hx100.chexiaoer.ui.activity.login;

import android.os.Bundle;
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
import com.hx100.chexiaoer.model.LoginVo;
import com.hx100.chexiaoer.mvp.p.PLoginRegister;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class RegisterSetPwdActivity extends XActivity<PLoginRegister>
{
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.iv_pwd_del)
    ImageView iv_pwd_del;
    @BindView(R.id.tv_complete)
    TextView tv_complete;

    /**
     * Starts true for the empty field; the watcher updates it, and complete() reads it.
     */
    boolean edit_pwd_empty_flag = true;

    TitleBar titleBar;

    /**
     * These three values come from the intent extras set in RegisterActivity.checkCodeRes and are
     * sent back unchanged with the password.
     */
    String voucher;
    String mobile;
    String role_id;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_register_set_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        EventBus.getDefault().register(this);

        voucher = Router.getIntentString(activity, "voucher");
        mobile = Router.getIntentString(activity, "mobile");
        role_id = Router.getIntentString(activity, "role_id");

        initTitleBar();
        initView();
    }

    @Override
    public PLoginRegister newP()
    {
        return new PLoginRegister();
    }

    private void initTitleBar()
    {
        titleBar = new TitleBar(activity);
        titleBar.getIv_back().setImageResource(R.drawable.icon_close);
        titleBar.setTitle("注册").back();
    }

    @OnClick(R.id.tv_complete)
    void complete(View view)
    {
        // Silent return; the gray button already shows that the password is empty.
        if(this.edit_pwd_empty_flag)
        {
            return;
        }
        onShowLoading(null);
        // Loading stays visible until setPwdRes hides it.
        getP().setRegisterPwd(mobile, et_pwd.getText().toString(), voucher, role_id);
    }

    private void initView()
    {
        addEditTextDelPwd();
    }

    private void addEditTextDelPwd()
    {
        et_pwd.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Reads the field itself rather than the callback arguments; the delete icon and
                // button colour both follow the same flag.
                edit_pwd_empty_flag = TextUtils.isEmpty(et_pwd.getText().toString());
                iv_pwd_del.setVisibility((edit_pwd_empty_flag ? View.INVISIBLE : View.VISIBLE));
                tv_complete.setBackgroundResource((edit_pwd_empty_flag ? R.drawable.selector_gray_corners5 : R.drawable.selector_blue_corners5));
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
            }
        });

        iv_pwd_del.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing the text fires the watcher, which hides the icon and grays the button.
                et_pwd.setText("");
            }
        });
    }

    /**
     * Saves the login data first, so the main tabs open with a logged-in user; finish then removes
     * this screen from the back stack.
     */
    public void setPwdRes(LoginVo vo)
    {
        onHideLoading();
        //登陆信息存储
        SimpleUtil.saveUserInfo(vo);
        //界面跳转
        Router.newIntent(RegisterSetPwdActivity.this).to(MainTabActivity.class).launch();
        finish();
    }

    @Override
    public void finish()
    {
        // Hides the soft keyboard before the screen closes.
        AppUtils.hideKeyboard(activity);
        super.finish();
    }
}
