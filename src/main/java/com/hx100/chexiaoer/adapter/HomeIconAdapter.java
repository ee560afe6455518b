/*
 * Binds each home service entry to an icon cell, using title as its label and loading thumb into
 * img_icon through SimpleUtil.imageLoader.
 */
package com.hx100.chexiaoer.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.ServerVo;
import com.hx100.chexiaoer.utils.SimpleUtil;

/**
 * 首页ICON
 */

public class HomeIconAdapter extends BaseQuickAdapter<ServerVo, BaseViewHolder> {
    public HomeIconAdapter() {
        super(R.layout.item_home_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerVo item) {
        helper.setText(R.id.tv_icon,item.title);
        SimpleUtil.imageLoader((ImageView) helper.getView(R.id.img_icon),item.thumb);
    }
}
