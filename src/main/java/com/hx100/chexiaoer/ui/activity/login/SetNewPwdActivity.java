/*
 * Lets the user choose a new password and submit it together with the mobile and voucher strings
 * read from the launching intent. Two text watchers keep a pair of emptiness flags current, and
 * each change updates that field's clear icon and the complete button's background. complete()
 * checks both flags and then that the two entries match before calling the presenter's
 * setForgetPwd. The presenter answers through setPwdRes, which saves the returned user info, opens
 * the main tab screen and closes this one. The activity registers with EventBus in initData and
 * unregisters in onDestroy.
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
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class SetNewPwdActivity extends XActivity<PLoginRegister> {
    @BindView(R.id.et_pwd_re)
    EditText et_pwd_re;//重新输入密码
    @BindView(R.id.et_pwd)
    EditText et_pwd;//输入密码
    @BindView(R.id.iv_pwd_del_re)
    ImageView iv_pwd_del_re;//重新输入密码
    @BindView(R.id.iv_pwd_del)
    ImageView iv_pwd_del;//输入密码小叉叉
    @BindView(R.id.tv_complete)
    TextView tv_complete;

    String voucher;
    String mobile;

    /**
     * Both flags start true, so complete() does nothing until each field has had text typed. They
     * change only in the onTextChanged callbacks below.
     */
    boolean edit_pwd_re_empty_flag = true;//两个编辑框是否有内容的标志
    boolean edit_pwd_empty_flag = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_new_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        voucher = Router.getIntentString(activity, "voucher");
        mobile = Router.getIntentString(activity, "mobile");
        new TitleBar(this)
                .setTitle("设置新密码")
                .back();
        initView();
    }

    @Override
    public PLoginRegister newP() {
        return new PLoginRegister();
    }

    /**
     * Returns without any message while either field is empty; the gray button background is the
     * only signal. The match check compares exact strings, so "abc" and "abc " count as different.
     */
    @OnClick(R.id.tv_complete)
    void complete(View view) {
        //最外层判定是否可以进行下一步，任一为空则不可继续
        if (edit_pwd_re_empty_flag || edit_pwd_empty_flag)
            return;

        if (!et_pwd.getText().toString().equals(et_pwd_re.getText().toString())) {
            UiUtil.toastImgNo(getApplicationContext(), "密码及确认密码不一致");
            return;
        }

        // The loading indicator started here is hidden again in setPwdRes once the presenter
        // reports success.
        onShowLoading(null);
        getP().setForgetPwd(mobile, et_pwd.getText().toString(), voucher);
    }

    /**
     * Result callback for setForgetPwd. It saves the user info before launching MainTabActivity,
     * then finishes so Back does not return to this form.
     */
    public void setPwdRes(LoginVo vo) {
        onHideLoading();
        SimpleUtil.saveUserInfo(vo);//保存在本地缓存等等数据
        Router.newIntent(this)
                .to(MainTabActivity.class)
                .launch();
        finish();
    }

    private void initView() {
        addEditTextDelPwd();
        addEditTextDelPwdRe();
    }

    private void addEditTextDelPwdRe() {
        et_pwd_re.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s. An input of only spaces counts as
                // non-empty, because TextUtils.isEmpty checks length only.
                edit_pwd_re_empty_flag = TextUtils.isEmpty(et_pwd_re.getText().toString());

                iv_pwd_del_re.setVisibility(edit_pwd_re_empty_flag ? View.INVISIBLE : View.VISIBLE);
                //最外层判定是否可以进行下一步
                tv_complete.setBackgroundResource(edit_pwd_re_empty_flag || edit_pwd_empty_flag ? R.drawable.selector_gray_corners5 : R.drawable.selector_blue_corners5);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        iv_pwd_del_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged. That sets the flag back to true, hides
                // this icon and grays the button.
                et_pwd_re.setText("");
            }
        });
    }

    private void addEditTextDelPwd() {
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same logic as the confirm field's watcher, applied to the first password field
                // and its own clear icon.
                edit_pwd_empty_flag = TextUtils.isEmpty(et_pwd.getText().toString());

                iv_pwd_del.setVisibility(edit_pwd_empty_flag ? View.INVISIBLE : View.VISIBLE);
                //最外层判定是否可以进行下一步
                tv_complete.setBackgroundResource(edit_pwd_re_empty_flag || edit_pwd_empty_flag ? R.drawable.selector_gray_corners5 : R.drawable.selector_blue_corners5);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        iv_pwd_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_pwd.setText("");
            }
        });
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before super.finish(), while the window is still attached. Every
        // close path, including setPwdRes, goes through here.
        AppUtils.hideKeyboard(activity);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
