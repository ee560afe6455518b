/*
 * Sizes navigation cells from the screen width. Each cell is one fifth of the width minus 10 px,
 * and its icon is 60 px shorter than the cell. The icon image is then loaded through
 * SimpleUtil.imageLoader.
 */
package com.hx100.chexiaoer.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.IndexNewVo;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.yancy.gallerypick.utils.ScreenUtils;

public class NavigationBarAdapter extends BaseQuickAdapter<IndexNewVo.Ttems, BaseViewHolder> {
    public NavigationBarAdapter() {
        super(R.layout.item_navigation_bar);
    }

    public NavigationBarAdapter(int LINEHEIGHT) {
        super(R.layout.item_navigation_bar);

    }

    @Override
    protected void convert(BaseViewHolder helper, IndexNewVo.Ttems item) {
        // Rows missing a title or thumb return before any text or size is set, so a reused view
        // keeps what it showed before.
        if (item.title == null || item.thumb == null){
            return;
        }
        ViewGroup.LayoutParams lp = helper.getView(R.id.ll_navigation).getLayoutParams();
        // For example, a 1080 px screen gives 1080/5-10 = 206 px cells and 206-60 = 146 px icons.
        lp.height = ScreenUtils.getScreenWidth(mContext) / 5 - 10;
        helper.getView(R.id.ll_navigation).setLayoutParams(lp);
        helper.setText(R.id.tv_navigation, item.title);
        ViewGroup.LayoutParams lp2 = helper.getView(R.id.img_nabigation).getLayoutParams();
        lp2.height = lp.height - 60;
        helper.getView(R.id.img_nabigation).setLayoutParams(lp2);

        SimpleUtil.imageLoader((ImageView) helper.getView(R.id.img_nabigation),
                item.thumb);

    }

}
