/*
 * Shows the details and progress of one withdrawal, chosen by the "id" extra. There is no
 * presenter, since newP returns null. initData calls getWithdrawalData, which requests the details
 * through the Api service and, on success, passes result.data to onLoadData. onLoadData fills the
 * bank, amount and time fields, then calls changeStatus to draw a three-step progress bar.
 */
package com.hx100.chexiaoer.ui.activity.god.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.WithdrawalDetaiIdVo;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.widget.TitleBar;

public class WithdrawalRecordActivity extends XActivity {

    @BindView(R.id.text_time)//时间
            TextView textTime;
    @BindView(R.id.bank_name)//银行名称
            TextView bankName;
    @BindView(R.id.bank_number)//银行卡号
            TextView bankNumber;
    @BindView(R.id.withdrawal_price)//提现金额
            TextView withdrawalPrice;
    @BindView(R.id.image_1)//图1
            ImageView image1;
    @BindView(R.id.text_left_1)//发起申请
            TextView textLeft1;
    @BindView(R.id.text_left_2)//日期
            TextView textLeft2;
    @BindView(R.id.image_2)//图2
            ImageView image2;
    @BindView(R.id.text_middle_1)//到帐进度
            TextView textMiddle1;
    @BindView(R.id.text_middle_2)//日期
            TextView textMiddle2;
    @BindView(R.id.image_3)//图3
            ImageView image3;
    @BindView(R.id.text_right_1)//提现成功
            TextView textRight1;
    @BindView(R.id.text_right_2)//时间
            TextView textRight2;
    @BindView(R.id.text_prompt)//提示
            TextView textPrompt;
    @BindView(R.id.withdraw_failed)
    LinearLayout withdrawFailed;//提现失败布局

    /**
     * The record id, which WithdrawalActivity puts in the intent after a successful application.
     */
    String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_record;
    }

    @Override
    public IPresent newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TitleBar titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("提现记录");
        setStateColor("#323A4E");
        id = getIntent().getStringExtra("id");
        getWithdrawalData(id);
    }

    public void getWithdrawalData(String id) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("id", id);
        // Runs the request on Api.getScheduler and ties the subscription to the activity's
        // lifecycle through bindToLifecycle, so the result is not delivered after the activity
        // ends.
        Api.getApiService().getWithdrawDetail(Api.bindGetApiParams(activity, params))
                .compose(Api.getScheduler())
                .compose(activity.bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<WithdrawalDetaiIdVo>>(activity) {
                    @Override
                    public void onSuccess(ResultVo<WithdrawalDetaiIdVo> result) {
                        // onLoadData checks the type, so a null result.data fails instanceof and
                        // changes nothing.
                        onLoadData(result.data);
                    }

                    // A failed request leaves the screen as it is; ApiSubscriber gets only this
                    // empty override.
                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if (data instanceof WithdrawalDetaiIdVo) {
            WithdrawalDetaiIdVo withrawalDetailIdVo = (WithdrawalDetaiIdVo) data;
            bankNumber.setText(withrawalDetailIdVo.bankAccount);
            bankName.setText(withrawalDetailIdVo.bankName);
            // The amount is shown after a yen sign and a space, so an amount of "100.00" displays
            // as "¥ 100.00".
            withdrawalPrice.setText("¥ " + withrawalDetailIdVo.amount);
            textTime.setText(withrawalDetailIdVo.drawalsDate);
            changeStatus(withrawalDetailIdVo.status, withrawalDetailIdVo);
        }
    }

    /**
     * Parses status as an int, so a non-numeric status makes Integer.parseInt throw. Each step
     * uses its own time: drawalsDate for the left step, drawalsTime for the middle and playTime
     * for the right. Status 0 highlights the left step, 1 the left and middle, 10000 all three,
     * and 2 or 99 marks the middle step red. Any other value leaves the layout as it is.
     */
    private void changeStatus(String status, WithdrawalDetaiIdVo withrawalDetailIdVo) {
        int value = Integer.parseInt(status);
        if (value == 10000) {//提现成功
            image1.setImageResource(R.drawable.god_onselect);
            textLeft1.setText("发起申请");
            textLeft2.setText(withrawalDetailIdVo.drawalsDate);
            textLeft1.setTextColor(Color.parseColor("#137EE1"));
            textLeft2.setTextColor(Color.parseColor("#137EE1"));
            // The success branch marks the middle step blue with drawalsTime before finishing with
            // the third step.
            image2.setImageResource(R.drawable.god_onselect);
            textMiddle1.setText("提交到银行");
            textMiddle2.setText(withrawalDetailIdVo.drawalsTime);
            textMiddle1.setTextColor(Color.parseColor("#137EE1"));
            textMiddle2.setTextColor(Color.parseColor("#137EE1"));
            image3.setImageResource(R.drawable.god_onselect);
            textRight1.setText("提现成功");
            textRight2.setText(withrawalDetailIdVo.playTime);
            textRight1.setTextColor(Color.parseColor("#137EE1"));
            textRight2.setTextColor(Color.parseColor("#137EE1"));
        } else if (value == 2 || value == 99) {//提现失败
            image1.setImageResource(R.drawable.god_onselect);
            textLeft1.setText("发起申请");
            textLeft2.setText(withrawalDetailIdVo.drawalsDate);
            textLeft1.setTextColor(Color.parseColor("#137EE1"));
            textLeft2.setTextColor(Color.parseColor("#137EE1"));
            image2.setImageResource(R.drawable.god_onerror);
            textMiddle1.setText("提现失败");
            textMiddle2.setText(withrawalDetailIdVo.drawalsTime);
            textMiddle1.setTextColor(Color.RED);
            textMiddle2.setTextColor(Color.RED);
            // The failure layout becomes visible only in this branch.
            withdrawFailed.setVisibility(View.VISIBLE);
        } else if (value == 1) {//提交到银行
            image1.setImageResource(R.drawable.god_onselect);
            textLeft1.setText("发起申请");
            textLeft2.setText(withrawalDetailIdVo.drawalsDate);
            textLeft1.setTextColor(Color.parseColor("#137EE1"));
            textLeft2.setTextColor(Color.parseColor("#137EE1"));
            image2.setImageResource(R.drawable.god_onselect);
            textMiddle1.setText("提交到银行");
            textMiddle2.setText(withrawalDetailIdVo.drawalsTime);
            textMiddle1.setTextColor(Color.parseColor("#137EE1"));
            textMiddle2.setTextColor(Color.parseColor("#137EE1"));
        } else if (value == 0) {//发起申请
            image1.setImageResource(R.drawable.god_onselect);
            textLeft1.setText("发起申请");
            textLeft2.setText(withrawalDetailIdVo.drawalsDate);
            textLeft1.setTextColor(Color.parseColor("#137EE1"));
            textLeft2.setTextColor(Color.parseColor("#137EE1"));
        }
    }

}
