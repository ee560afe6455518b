/*
 * Fills an address row with name, mobile and address, checks its default box, and registers four
 * child views for clicks handled by the host.
 */
package com.hx100.chexiaoer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.AddressInfo;

public class AddressAdapter extends BaseQuickAdapter<AddressInfo.AddressInfoDetail, BaseViewHolder> {
    public AddressAdapter() {
        super(R.layout.item_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressInfo.AddressInfoDetail item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_mobile, item.mobile);
        helper.setText(R.id.tv_address, item.address);

        // The edit, delete and set-default views, text and checkbox alike, go through the
        // adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_setDefault);
        helper.addOnClickListener(R.id.cb_setDefault);
        // Checked only when is_default equals 1; any other value leaves it unchecked.
        helper.setChecked(R.id.cb_setDefault, item.is_default == 1);
    }
}
