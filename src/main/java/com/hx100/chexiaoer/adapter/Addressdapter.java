/*
 * Abstract destination-list adapter that shows a name and an address for each DropOrderVo. A tap
 * on the whole row goes straight to the subclass's onclick with that row's item. The close view is
 * reported through the adapter's item-child click listener instead.
 */
package com.hx100.chexiaoer.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.talratra.navi.library.data.DropOrderVo;

public abstract class Addressdapter extends BaseQuickAdapter<DropOrderVo, BaseViewHolder> {
    LinearLayout iclose;
    
    public Addressdapter() {
        super(R.layout.item_distination);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, final DropOrderVo item) {
        // The close view uses the library's child-click path, separate from the row listener
        // below.
        helper.addOnClickListener(R.id.item_close);
        helper.setText(R.id.distination, item.name);
        helper.setText(R.id.distination_1, item.address);
        // A new listener is set on every bind, replacing the old one, so a recycled row always
        // passes its current item.
        helper.getView(R.id.item_father_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick(item);
            }
        });
    }
    
    /**
     * Subclasses receive the tapped row's item here.
     */
    public abstract void onclick(DropOrderVo item);
    
}
