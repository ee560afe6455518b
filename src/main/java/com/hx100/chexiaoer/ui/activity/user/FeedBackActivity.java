/*
 * Feedback screen: the title bar's submit button runs judge, which shows a toast when the text box
 * is empty and otherwise passes the text to the PSetting presenter's feedBack.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.hx100.baselib.event.BusProvider;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.PSetting;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

//反馈
public class FeedBackActivity extends XActivity<PSetting> {
    @BindView(R.id.et_feed_back)
    EditText et_feed_back;

    @Override
    public PSetting newP() {
        return new PSetting();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The screen registers on EventBus here and unregisters in onDestroy.
        EventBus.getDefault().register(this);

        new TitleBar(activity).setTitle("反馈").showRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judge();
            }
        }).back();
    }

    private void judge() {
        // TextUtils.isEmpty tests only for zero length, so text made only of spaces is still
        // submitted.
        if (TextUtils.isEmpty(et_feed_back.getText().toString())) {
            UiUtil.toastLong(activity, "请输入反馈信息");
            return;
        }
        // The text is sent as typed, without trimming.
        getP().feedBack(et_feed_back.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}
