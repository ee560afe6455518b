/*
 * Draws each saved bank card with its bank name, card type, the last four characters of number,
 * the bank icon, and a row background parsed from the card's color string.
 */
package com.hx100.chexiaoer.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BankCardVo;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class MyBankCardAdapter extends BaseQuickAdapter<BankCardVo, BaseViewHolder> {
    public MyBankCardAdapter() {
        super(R.layout.item_my_bank_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardVo item) {
        // substring(length - 4) keeps only the tail, so "6222000011112222" shows as "2222"; number
        // needs at least four characters or substring throws.
        helper.setText(R.id.tv_bank_name, item.bank_name).
                setText(R.id.tv_bank_type, item.bank_type).
                setText(R.id.tv_bank_card_num, item.number.substring(item.number.length() - 4));
        SimpleUtil.imageLoader((ImageView) helper.getView(R.id.ci_thumb), item.icon);
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // a string it cannot parse.
        helper.setBackgroundColor(R.id.rl_item, Color.parseColor(item.color));
    }
}
