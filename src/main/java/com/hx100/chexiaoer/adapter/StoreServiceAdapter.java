/*
 * Shows a store's service offers with name, description, sold count, price and image. It registers
 * the pay button so the host's child-click listener receives its taps.
 */
package com.hx100.chexiaoer.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.StoreServiceVo;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class StoreServiceAdapter extends BaseQuickAdapter<StoreServiceVo,BaseViewHolder> {

    public StoreServiceAdapter() {
        super(R.layout.item_store_service);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreServiceVo item) {
        helper.setText(R.id.tv_title,item.name)
                .setText(R.id.tv_desc,item.desc)
                .setText(R.id.tv_sold,"已售 "+item.sold)
                .setText(R.id.tv_price,"¥ "+item.price);
        ImageView iv_thumb = (ImageView)helper.getView(R.id.iv_thumb);
        SimpleUtil.imageLoader(iv_thumb,item.img);
        helper.addOnClickListener(R.id.tv_pay);
    }

}
