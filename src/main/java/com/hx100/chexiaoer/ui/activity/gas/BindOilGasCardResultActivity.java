/*
 * Result screen for binding a card. The boolean extra "result", true when absent, picks between
 * two displays: the success icon with fixed text in blue, or the failure icon with the "msg" extra
 * in red. It always reports RESULT_OK to the screen that opened it.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.hx100.baselib.event.BusProvider;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.PGas;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class BindOilGasCardResultActivity extends XActivity<PGas> {
    @BindView(R.id.tv_result)
    TextView tv_result;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_oil_gas_card_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        // Set now, since a result set once the screen finishes no longer reaches the caller.
        setResult(RESULT_OK);
        new TitleBar(activity)
                .setTitle("")
                .back();
        // A missing extra counts as success.
        if (getIntent().getBooleanExtra("result", true)) {
            setResult(R.drawable.icon_bind_card_success, "恭喜您！您已绑定成功！", UiUtil.getColorRes(activity, R.color.color_v3_blue));
        } else {
            setResult(R.drawable.icon_bind_card_fail, getIntent().getStringExtra("msg"), UiUtil.getColorRes(activity, R.color.theme_red));

        }
    }

    @Override
    public PGas newP() {
        return new PGas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Puts the icon above the text. setCompoundDrawables uses the drawable's own bounds, so they
     * are set to its minimum size first. An empty or null text returns after the icon is set,
     * leaving the layout's text and color in place. The text is parsed as HTML, so tags such as
     * <br> break lines, and colorRes goes straight to setTextColor as a color value.
     */
    private void setResult(int res, String result, int colorRes) {
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_result.setCompoundDrawables(null, drawable, null, null);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        tv_result.setText(Html.fromHtml(result));
        tv_result.setTextColor(colorRes);
    }

}
