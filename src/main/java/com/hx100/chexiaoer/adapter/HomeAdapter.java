/*
 * Fills each home-feed news row with title, desc, create_time and a thumbnail loaded through
 * SimpleUtil.imageLoader; MyCollectAdapter's news rows bind the same view ids from the same NewsVo
 * fields.
 */
package com.hx100.chexiaoer.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.NewsVo;
import com.hx100.chexiaoer.utils.SimpleUtil;

/**
 * 首页
 */

public class HomeAdapter extends BaseQuickAdapter<NewsVo, BaseViewHolder> {
    public HomeAdapter() {
        super(R.layout.trip_center_recycler_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsVo item) {
        helper.setText(R.id.title_tv, item.title).setText(R.id.intro_tv, item.desc)
                .setText(R.id.time_tv, item.create_time);
        SimpleUtil.imageLoader((ImageView) helper.getView(R.id.pic_iv),item.thumb);
    }
}
