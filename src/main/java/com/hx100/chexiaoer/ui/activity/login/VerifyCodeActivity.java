/*
 * Shows the verification layout under a titled bar with a back action. It creates no presenter,
 * and it hides the soft keyboard before it finishes.
 */
package com.hx100.chexiaoer.ui.activity.login;

import android.os.Bundle;

import com.hx100.baselib.kit.AppUtils;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.widget.TitleBar;

public class VerifyCodeActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new TitleBar(this)
                .setTitle("安全验证")
                .back();

    }

    /**
     * Returns no presenter, and nothing in this class calls getP().
     */
    @Override
    public IPresent newP() {
        return null;
    }


    @Override
    public void finish() {
        AppUtils.hideKeyboard(activity);
        super.finish();
    }

}
