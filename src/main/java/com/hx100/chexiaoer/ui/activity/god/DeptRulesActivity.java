/*
 * Shows the 催款规则 (payment reminder rules) screen. initData styles the title bar and calls
 * checkRules, which requests the rules from the API service. On success the CheckRulesVo goes to
 * onLoadData, which writes its rule lines into a single text view. A failed request shows the
 * error message as a toast.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CheckRulesVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

import org.reactivestreams.Subscriber;

public class DeptRulesActivity extends XActivity {
    @BindView(R.id.dept_rules_text)
    TextView deptRulesText;


    @Override
    public int getLayoutId() {
        return R.layout.activity_dept_rules;
    }

    @Override
    public IPresent newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setStateColor("#323A4E");
        TitleBar titleBar=new TitleBar(this,-1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("催款规则");
        checkRules();
    }

        public void checkRules(){
            Api.getApiService()
                    .checkRules()
                    .compose(Api.getScheduler())
                    .compose(activity.bindToLifecycle())
                    .subscribe((Subscriber) new ApiSubscriber<ResultVo<CheckRulesVo>>(activity) {
                        @Override
                        protected void onFail(NetError error) {
                            UiUtil.toastShort(DeptRulesActivity.this.activity,error.getMessage());
                        }

                        @Override
                        public void onSuccess(ResultVo<CheckRulesVo> checkRulesVo) {
                            DeptRulesActivity.this.onLoadData(checkRulesVo.data);
                        }
                    });
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // The cast assumes a CheckRulesVo, which is what checkRules passes; any other data type
        // would throw a ClassCastException.
        CheckRulesVo  checkRulesVo=(CheckRulesVo) data;
        StringBuffer buffer = new StringBuffer();
        // Each rule is followed by a blank line, so rules A and B give "A\n\nB\n\n", with trailing
        // newlines after the last one.
        for (int i = 0; i < checkRulesVo.rule.size(); i++) {
            buffer.append(checkRulesVo.rule.get(i));
            buffer.append("\n\n");
        }
        deptRulesText.setText(buffer.toString());
    }
}
