/*
 * Shows the outcome of a real-name check, chosen by an int extra stored under BUNDLE_KEY. Result 0
 * shows the failure icon, the message plus the reason from BUNDLE_REASON, and a visible button
 * that closes the screen. Result 1 shows the success icon and hides that button. This screen
 * creates no presenter.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class CertificationResultActivity extends XActivity {
    /**
     * Public keys that callers use when launching this screen, with 0 or 1 under BUNDLE_KEY and an
     * optional message under BUNDLE_REASON.
     */
    public static String BUNDLE_KEY = "certification_result";
    public static String BUNDLE_REASON = "certification_result_resion";//失败原因描述

    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    //认证结果 0-认证失败 1-认证成功
    int certification_result = 0;

    String reason;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        new TitleBar(activity).setTitle("实名认证").back();
        certification_result = Router.getIntentInt(activity, BUNDLE_KEY);
        reason = Router.getIntentString(activity, BUNDLE_REASON);
        loadView();
    }

    private void loadView() {
        // A value other than 0 or 1 matches no case, so the layout's own icon and text remain.
        switch (certification_result) {
            case 0:
                loadFailView();
                break;
            case 1:
                loadSuccessView();
                break;
        }
    }

    private void loadFailView() {
        iv_result.setImageResource(R.drawable.icon_pay_no);
        // The reason text is appended after a blank line below the failure message.
        tv_hint.setText("很抱歉，实名认证失败！\n\n"+reason);
        tv_submit.setVisibility(View.VISIBLE);
    }

    private void loadSuccessView() {
        iv_result.setImageResource(R.drawable.icon_pay_yes);
        tv_hint.setText("恭喜您，实名认证成功！");
        tv_submit.setVisibility(View.GONE);
    }


    @Override
    public IPresent newP() {
        // No presenter is created, so this screen must not call getP().
        return null;
    }

    @OnClick(R.id.tv_submit)
    void submit(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
