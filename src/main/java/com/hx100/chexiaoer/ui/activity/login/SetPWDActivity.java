/*
 * Shows the password-setting layout with a titled bar that has a back action. Its three bound
 * input fields get no listeners or logic in this class.
 */
package com.hx100.chexiaoer.ui.activity.login;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import com.hx100.baselib.base.BaseActivity;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.TitleBar;

public class SetPWDActivity extends BaseActivity {
    /**
     * et_pwd is bound to view id et_code and et_phone_number to et_phone; the field names and the
     * layout ids differ.
     */
    @BindView(R.id.et_code)
    EditText et_pwd;
    @BindView(R.id.et_comfirm)
    EditText et_comfirm;
    @BindView(R.id.et_phone)
    EditText et_phone_number;


    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new TitleBar(this)
                .setTitle("密码设置")
                .back();
    }

}
