/*
 * Shows one wallet flow entry per row: type, account type, time, and a signed, coloured amount
 * chosen by the record's flag.
 */
package com.hx100.chexiaoer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.EpurseAccountRecordVo;

public class AccountFlowAdapter extends BaseQuickAdapter<EpurseAccountRecordVo, BaseViewHolder> {
    public AccountFlowAdapter() {
        super(R.layout.item_account_flow);
    }

    @Override
    protected void convert(BaseViewHolder helper, EpurseAccountRecordVo item) {
        // A flag of 1 is shown as an outgoing amount, with a "-" prefix in red; every other flag
        // gets "+" in green. For example, flag 1 with amount 20 shows "-20".
        helper.setText(R.id.tv_type, item.type)
                .setText(R.id.tv_type_account, item.accountType)
                .setText(R.id.tv_time, item.time)
                .setText(R.id.tv_amount, (item.flag == 1 ? "-" : "+") + item.amount)
                .setTextColor(R.id.tv_amount, mContext.getResources().getColor(item.flag == 1 ? R.color.theme_red : R.color.theme_green));
    }
}
