/*
 * Binds home entries to item_welfare_zoom tiles: Glide loads thumb into the image, title fills
 * tv_coupon, and tv_my_coupon shows count only when count is non-zero.
 */
package com.hx100.chexiaoer.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BaseIndexVo;

public class HomeApiAdapter extends BaseQuickAdapter<BaseIndexVo, BaseViewHolder> {
    public HomeApiAdapter() {

        super(R.layout.item_welfare_zoom);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseIndexVo item) {
        ImageView welfare_img = helper.getView(R.id.image);
        Glide.with(mContext).load(item.thumb).into(welfare_img);
        helper.setText(R.id.tv_coupon, item.title);
        if (item.count != 0) {
            helper.setVisible(R.id.tv_my_coupon, true);
            // Appending "" turns count into a String, so the CharSequence setText is called rather
            // than the overload that reads an int as a string resource id.
            helper.setText(R.id.tv_my_coupon, item.count + "");
        } else {
            helper.setVisible(R.id.tv_my_coupon, false);
        }
    }
}
