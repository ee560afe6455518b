/*
 * Binds question-and-answer posts to the circle item layout: nickname, title, description, comment
 * count and time. The type given to the constructor decides whether the author row with its avatar
 * is shown. The post image is shown only when a thumb is present.
 */
package com.hx100.chexiaoer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CircleVo;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.CircleImageView;

public class AskAnswerAdapter extends BaseQuickAdapter<CircleVo, BaseViewHolder> {
    /**
     * Set once by the constructor, so the default of 1 is always replaced.
     */
    private int type  = 1;
    public AskAnswerAdapter(int type) {
        super(R.layout.item_circle);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleVo item) {
        helper.setText(R.id.qa_user_nick, item.nickname)
                .setText(R.id.qa_title_tv, item.title)
                .setText(R.id.qa_content_tv, item.desc)
                .setText(R.id.qa_comment_tv, item.comment_num)
                .setText(R.id.qa_time_tv, item.create_time);
        RelativeLayout rl_user_layout = helper.getView(R.id.rl_user_layout);
        // Type 1 hides the author row and skips loading the avatar; any other type shows the row
        // and loads the avatar.
        if(type == 1){
           rl_user_layout.setVisibility(View.GONE);
        }else{
            rl_user_layout.setVisibility(View.VISIBLE);
            SimpleUtil.imageLoader((CircleImageView) helper.getView(R.id.qa_user_avatar), item.avatar);
        }
        // A null or empty thumb hides the image. Visibility is set in both branches because
        // recycled rows keep whatever state they had before.
        if (TextUtils.isEmpty(item.thumb)) {
            helper.getView(R.id.qa_image_iv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.qa_image_iv).setVisibility(View.VISIBLE);
            SimpleUtil.imageLoader((ImageView) helper.getView(R.id.qa_image_iv), item.thumb);
        }
    }
}
