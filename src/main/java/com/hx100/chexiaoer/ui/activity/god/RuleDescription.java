/*
 * Shows rule values fetched from getCalculatedPriceRules. initData sets up the title bar and calls
 * getData, which queries the API directly without a presenter. On success it passes the payload to
 * onLoadData, which fills six TextViews.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CalculatedRulesVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

public class RuleDescription extends XActivity {

    @BindView(R.id.rules_text_1)
    TextView rulesText1;
    @BindView(R.id.rules_text_2)
    TextView rulesText2;
    @BindView(R.id.rules_text_3)
    TextView rulesText3;
    @BindView(R.id.rules_text_4)
    TextView rulesText4;
    @BindView(R.id.rules_text_5)
    TextView rulesText5;
    @BindView(R.id.rules_text_6)
    TextView rulesText6;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setStateColor("#323A4E");
        TitleBar titleBar = new TitleBar(this, 0xffffffff);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("规则说明");
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rule_description;
    }

    @Override
    public IPresent newP() {
        return null;
    }

    public void getData() {
        // Results arrive on the scheduler from Api.getScheduler. bindToLifecycle ties the
        // subscription to the activity lifecycle, so a reply after the screen is gone is not
        // delivered.
        Api.getApiService().getCalculatedPriceRules()
                .compose(Api.getScheduler())
                .compose(activity.<ResultVo<CalculatedRulesVo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<CalculatedRulesVo>>(activity) {

                    @Override
                    protected void onFail(NetError error) {
                        // A failed request only shows a toast; the TextViews keep their layout
                        // text.
                        UiUtil.toastImgNo(activity, "获取账户信息失败");
                    }

                    @Override
                    public void onSuccess(ResultVo<CalculatedRulesVo> result) {
                        // Only result.data is passed on; a null payload fails the instanceof check
                        // and changes nothing.
                        onLoadData(result.data);
                    }
                });
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if (data instanceof CalculatedRulesVo) {
            //规则信息返回
            CalculatedRulesVo vo = (CalculatedRulesVo) data;
            rulesText1.setText(vo.drawalTime);
            rulesText2.setText(vo.withdrawalIncome);
            // Numbers get unit text added, so dailyWithdrawalLimit 500 gives "500元" and timesLimit
            // 3 gives "当日最多3次".
            rulesText3.setText(vo.dailyWithdrawalLimit + "元");
            rulesText4.setText(vo.deadLineLimit + "小时内");
            rulesText5.setText("当日最多" + vo.timesLimit + "次");
            // description is rendered as HTML markup rather than shown as plain text.
            rulesText6.setText(Html.fromHtml(vo.description));
        }
    }
}
