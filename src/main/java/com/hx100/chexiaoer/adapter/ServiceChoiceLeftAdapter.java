/*
 * Draws a left-hand tag list where one row, chosen by position, is highlighted. setIndex stores
 * the selected position and redraws all rows. convert paints every row in the default grey style
 * first and then overrides the selected one with a white background and darker text.
 */
package com.hx100.chexiaoer.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.utils.UiUtil;

public class ServiceChoiceLeftAdapter extends BaseQuickAdapter<TagVo, BaseViewHolder> {

    /**
     * Selected adapter position; it starts at 0, so the first row is highlighted until setIndex is
     * called.
     */
    private int index = 0;

    public ServiceChoiceLeftAdapter() {
        super(R.layout.item_service_choice_left);
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected void convert(BaseViewHolder helper, TagVo item) {
        TextView tv_item = (TextView) helper.getView(R.id.tv_item);
        RelativeLayout rl_item = (RelativeLayout) helper.getView(R.id.rl_item);
        // Defaults are reapplied on every bind because rows are recycled and may still carry the
        // highlight from an earlier position.
        rl_item.setBackgroundColor(UiUtil.getColorRes(App.getContext(), R.color.colorf8));
        tv_item.setTextColor(UiUtil.getColorRes(App.getContext(), R.color.color80));
        tv_item.setText(item.name);
        if (index == helper.getAdapterPosition()) {
            rl_item.setBackgroundColor(UiUtil.getColorRes(App.getContext(), R.color.white));
            tv_item.setTextColor(UiUtil.getColorRes(App.getContext(), R.color.color333));
        }
    }

}
