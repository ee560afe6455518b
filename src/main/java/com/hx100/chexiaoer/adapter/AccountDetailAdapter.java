/*
 * Renders each account record as a label plus a value whose colour, sign prefix and divider depend
 * on color_status. It also registers two child views for clicks so the host's item-child listener
 * can react to them.
 */
package com.hx100.chexiaoer.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.PayRecordVo;

public class AccountDetailAdapter extends BaseQuickAdapter<PayRecordVo.AccountListVo, BaseViewHolder> {
    public AccountDetailAdapter() {
        super(R.layout.item_account_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayRecordVo.AccountListVo item) {
        helper.setText(R.id.tv_label, item.label);
        // The three cases are: 1 gives green text with a "+ " prefix and a divider; 2 gives dark
        // text with no prefix and no divider; 3 gives red text with a "- " prefix and a divider.
        // Any other value matches no case, so the value view keeps the colour, text and divider
        // state it already had.
        switch (item.color_status) {
            case 1:
                ((TextView) helper.getView(R.id.tv_value)).setTextColor(mContext.getResources().getColor(R.color.theme_green));
                helper.getView(R.id.view_divide).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_value, "+ " + item.name);
                break;
            case 2:
                ((TextView) helper.getView(R.id.tv_value)).setTextColor(mContext.getResources().getColor(R.color.color333));
                helper.getView(R.id.view_divide).setVisibility(View.GONE);
                helper.setText(R.id.tv_value, item.name);
                break;
            case 3:
                ((TextView) helper.getView(R.id.tv_value)).setTextColor(mContext.getResources().getColor(R.color.theme_red));
                helper.getView(R.id.view_divide).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_value, "- " + item.name);
                break;
        }
        // Clicks are routed through the adapter's item-child click listener and not handled here.
        helper.addOnClickListener(R.id.tv_item_cancel_order);
        helper.addOnClickListener(R.id.tv_item_comment);
    }
}
