/*
 * Checks the three fields in order and sends the old and new passwords to the presenter only when
 * all checks pass; onLoadData then shows a toast and closes the screen.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.PActivityUserInfo;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

/**
 * 修改登录密码: the old password and the new one typed twice; the server checks the old one.
 */
public class UpdatePwdActivity extends XActivity<PActivityUserInfo> {
    @BindView(R.id.et_old_pwd)
    EditText et_old_pwd;
    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;
    @BindView(R.id.et_confirm_pwd)
    EditText et_confirm_pwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public PActivityUserInfo newP() {
        return new PActivityUserInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new TitleBar(activity).setTitle("修改密码").back();
    }

    @OnClick(R.id.btn_submit)
    void submit(View view) {
        // Passwords are not trimmed, so spaces count toward the length.
        String oldPwd = et_old_pwd.getText().toString();
        String newPwd = et_new_pwd.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            UiUtil.toastShort(activity, "请输入原密码");
        } else if (newPwd.length() < 6 || newPwd.length() > 16) {
            UiUtil.toastShort(activity, "请输入6-16位新密码");
        } else if (!newPwd.equals(et_confirm_pwd.getText().toString())) {
            UiUtil.toastShort(activity, "两次输入的密码不一致");
        } else if (newPwd.equals(oldPwd)) {
            UiUtil.toastShort(activity, "新密码不能与原密码相同");
        } else {
            onShowLoading("提交中...");
            getP().updatePwd(oldPwd, newPwd);
        }
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        UiUtil.toastShort(activity, "密码修改成功");
        finish();
    }
}
