/*
 * Lists selectable service items showing the name, description, a price prefixed with ￥, and a
 * thumbnail. The checkbox state comes from each item's checked flag.
 */
package com.hx100.chexiaoer.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.OrderBankVo;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class OrderBankAdapter extends BaseQuickAdapter<OrderBankVo, BaseViewHolder> {
    public OrderBankAdapter() {
        super(R.layout.order_back_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBankVo item) {
        helper.setText(R.id.tv_title, item.serviceItemName);
        helper.setText(R.id.tv_content, item.serviceItemContent);
        helper.setText(R.id.tv_price, "￥" + item.serviceItemPrice);
        SimpleUtil.imageLoader((ImageView) helper.getView(R.id.iv_thumb), item.imgUrl);
        // The check state lives in OrderBankVo and is reapplied on every bind. Code that toggles a
        // selection must update item.checked, or a reused view shows the old state again.
        helper.setChecked(R.id.cb_order_bank, item.checked);

    }
}
