/*
 * Binds each message to a row with its title, summary, time, optional thumbnail and unread marker.
 * Taps on the detail button are reported through the adapter's child-click listener.
 */
package com.hx100.chexiaoer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.MessageVo;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class UserMessageAdapter extends BaseQuickAdapter<MessageVo, BaseViewHolder> {
    public UserMessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageVo item) {
        helper.setText(R.id.title_tv, item.title)
                .setText(R.id.intro_tv, item.desc)
                .setText(R.id.time_tv, item.created_at);
        ImageView pic_iv = helper.getView(R.id.pic_iv);
        // The thumbnail view is hidden when thumb is null or empty, but the loader is still called
        // with the value.
        pic_iv.setVisibility(TextUtils.isEmpty(item.thumb) ? View.GONE : View.VISIBLE);
        SimpleUtil.imageLoader(helper.getView(R.id.pic_iv), item.thumb);
        ImageView message_flag = helper.getView(R.id.iv_message_flag);
        // An is_read of 0 shows the unread flag; any other value hides it.
        if(item.is_read == 0){
            message_flag.setVisibility(View.VISIBLE);
        }else{
            message_flag.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tv_detail);
    }

    /**
     * Only replaces the list entry; the row redraws after the caller notifies the adapter of the
     * change.
     */
    public void setItem(MessageVo item, int position) {
        getData().set(position, item);
    }
}
