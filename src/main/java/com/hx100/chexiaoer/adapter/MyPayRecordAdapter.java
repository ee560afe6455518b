/*
 * Shows payment history lines. Action 1 counts as income and is shown with "+" in green; every
 * other action is shown with "-" in red. For example, action 1 with amount 50 displays "+50".
 */
package com.hx100.chexiaoer.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.PayRecordVo;
import com.hx100.chexiaoer.utils.UiUtil;

public class MyPayRecordAdapter extends BaseQuickAdapter<PayRecordVo, BaseViewHolder> {
    public MyPayRecordAdapter() {
        super(R.layout.item_pay_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayRecordVo item) {

        helper.setText(R.id.tv_title,item.name)
                .setText(R.id.tv_time,item.created_at)
                .setText(R.id.tv_price,(item.action==1?"+":"-")+item.amount);
        TextView tv_price = helper.getView(R.id.tv_price);
        // Uses the same action test as the sign, so the sign and the color always agree.
        tv_price.setTextColor(UiUtil.getColorRes(App.getContext(),item.action==1? R.color.theme_green:R.color.theme_red));
    }
}
