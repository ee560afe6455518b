/*
 * Lists gas card recharge results: each row has a fixed card-number label, the card number, the
 * amount and the time. It also has a btn_odd_order button whose taps go to the adapter's
 * child-click listener; the button is hidden once status is 1.
 */
package com.hx100.chexiaoer.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.GasCardVo;

public class GasCardRechargeResultAdaper extends BaseQuickAdapter<GasCardVo, BaseViewHolder> {
    public GasCardRechargeResultAdaper() {
        super(R.layout.item_gas_card_recharge_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, GasCardVo item) {
        TextView tv_card_num = (TextView) helper.getView(R.id.tv_card_num);
        helper.getView(R.id.tv_add_card);
        tv_card_num.setGravity(Gravity.CENTER_VERTICAL);
        tv_card_num.setText("加气卡卡号");
        helper.setText(R.id.tv_add_card, item.card_num);
        helper.setText(R.id.tv_amount, "¥ " + item.amount);
        helper.setText(R.id.tv_transfor_account, item.time);

        // Registering the child id routes its clicks to the listener set on the adapter; the
        // explicit else is needed so that a recycled row hidden for status 1 shows the button
        // again.
        helper.addOnClickListener(R.id.btn_odd_order);
        if (item.status == 1) {
            helper.getView(R.id.btn_odd_order).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.btn_odd_order).setVisibility(View.VISIBLE);
        }
    }
}
