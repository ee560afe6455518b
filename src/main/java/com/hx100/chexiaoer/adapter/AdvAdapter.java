/*
 * Shows one banner image per row, loading the item's thumb URL into the row's image view through
 * SimpleUtil.
 */
package com.hx100.chexiaoer.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BannerVo;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class AdvAdapter extends BaseQuickAdapter<BannerVo, BaseViewHolder> {
    public AdvAdapter() {
        super(R.layout.item_adv);
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerVo item) {
        SimpleUtil.imageLoader((ImageView) helper.getView(R.id.img_adv), item.thumb);
    }
}
