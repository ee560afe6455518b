/*
 * Renders community posts with the author's avatar and nickname, title, description, comment count
 * and time, plus a thumbnail image when one is given.
 */
package com.hx100.chexiaoer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CircleVo;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.CircleImageView;

public class TabCircleAdapter extends BaseQuickAdapter<CircleVo, BaseViewHolder> {

    public TabCircleAdapter() {
        super(R.layout.item_circle);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleVo item) {
        helper.setText(R.id.qa_user_nick, item.nickname)
                .setText(R.id.qa_title_tv, item.title)
                .setText(R.id.qa_content_tv, item.desc)
                .setText(R.id.qa_comment_tv, item.comment_num)
                .setText(R.id.qa_time_tv, item.create_time);

        CircleImageView avatar= (CircleImageView) helper.getView(R.id.qa_user_avatar);
        SimpleUtil.imageLoader(avatar,item.avatar);

        // The image view is hidden when thumb is null or empty and made visible otherwise. Both
        // branches are needed because a recycled row may have been hidden for an earlier post.
        if (TextUtils.isEmpty(item.thumb)) {
            helper.getView(R.id.qa_image_iv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.qa_image_iv).setVisibility(View.VISIBLE);

            ImageView image= (ImageView) helper.getView(R.id.qa_image_iv);
            SimpleUtil.imageLoader(image,item.thumb);
        }
    }
}
