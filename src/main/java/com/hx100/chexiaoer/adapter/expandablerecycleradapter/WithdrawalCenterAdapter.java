/*
 * Binds each withdrawal record to a row showing the rounded amount, the time and a colored status
 * label, and opens a detail screen on tap. The status string sets the label text in changeText and
 * the color from the statues enum: green for 10000, red for 2 or 99, gray otherwise. The screen a
 * tap opens depends on drawalMode: "ali" opens the Alipay record screen, "union" the other record
 * screen, and any other mode does nothing.
 */
package com.hx100.chexiaoer.adapter.expandablerecycleradapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.WithdrawalCenterVo;
import com.hx100.chexiaoer.ui.activity.god.account.AlipayWithdrawalRecordActivity;
import com.hx100.chexiaoer.ui.activity.god.account.WithdrawalRecordActivity;

import java.math.BigDecimal;

public class WithdrawalCenterAdapter extends BaseQuickAdapter<WithdrawalCenterVo, BaseViewHolder> {

    private Activity activity;

    public WithdrawalCenterAdapter(Activity activity) {
        super(R.layout.item_withdraw_center);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WithdrawalCenterVo item) {
        // BigDecimal(float) keeps the float's exact binary value, so 12.345f becomes
        // 12.34500026...; HALF_UP at two places then gives 12.35.
        Float i = item.amount;
        BigDecimal b = new BigDecimal(i);
        // round the amount to two decimals
        i = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        changeText(helper, item.status);
        // parseInt turns "00" into 0, which gets the gray color, while a non-numeric status throws
        // NumberFormatException before the time and title are set.
        int sta = Integer.parseInt(item.status);
        if (sta == 10000)
            helper.setTextColor(R.id.with_step, Color.parseColor(statues.success.color));
        else if(sta==2||sta==99)
            helper.setTextColor(R.id.with_step, Color.parseColor(statues.error.color));
        else
            helper.setTextColor(R.id.with_step, Color.parseColor(statues.tring.color));
        helper.setText(R.id.with_time, item.time);
        // The rounded float is appended directly, so 12.5 shows as "12.5", not "12.50".
        helper.setText(R.id.with_title, "提现" +i + "元");
        helper.getView(R.id.item_father_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(item.drawalMode.equals("ali")){
                    // The record id goes to the detail screen as the string extra "id".
                    Router.newIntent(activity)
                            .putString("id", item.recordId+"")
                            .to(AlipayWithdrawalRecordActivity.class)
                            .launch();
                }else if(item.drawalMode.equals("union")){
                    Router.newIntent(activity)
                            .putString("id", item.recordId+"")
                            .to(WithdrawalRecordActivity.class)
                            .launch();
                }

            }
        });
    }

    /**
     * Matches the raw string, so "0" and "00" get different labels although both parse to 0. "2"
     * and "99" share the failure text, and any unknown value gets the pending text.
     */
    private void changeText(BaseViewHolder helper, String status) {
        if (status.equals("10000"))
            helper.setText(R.id.with_step, "提现成功");
        else if (status.equals("2"))
            helper.setText(R.id.with_step, "提现失败");
        else if (status.equals("1"))
            helper.setText(R.id.with_step, "通联受理，打款中");
        else if (status.equals("0"))
            helper.setText(R.id.with_step, "提交打款");
        else if (status.equals("00"))
            helper.setText(R.id.with_step, "申请提现");
        else if (status.equals("99"))
            helper.setText(R.id.with_step, "提现失败");
        else
            helper.setText(R.id.with_step, "状态待确定");
    }

    /**
     * Hex text colors for the status label, read through each constant's color field.
     */
    enum statues {
        success("#28A400"), error("#FC5C51"), tring("#aaaaaa");
        public String color;

        statues(String color) {
            this.color = color;
        }
    }
}
