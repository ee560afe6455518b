package com.hx100.chexiaoer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;

import java.util.List;

/**
 * Left column of the brand window: one row per initial letter. The window shows the brands of the
 * tapped letter in its right column.
 */
public class BrandPopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BrandPopAdapter(List<String> letters) {
        super(R.layout.item_service_choice_left);
        setNewData(letters);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item, item);
    }
}
