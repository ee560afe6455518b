/*
 * Lists the services for a chosen tag and marks those whose id is in a selected-id list by tinting
 * their text and showing a check image. The list is held by reference. Callers set it with setIds
 * or obtain it through getIds, and changes made to it show on the next bind. An item flagged
 * isLast gets extra bottom spacing.
 */
package com.hx100.chexiaoer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.TagServiceVo;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceChoiceRightAdapter extends BaseQuickAdapter<TagServiceVo, BaseViewHolder> {

    /**
     * Ids of the selected services; null until setIds or getIds assigns a list.
     */
    private List<Integer> ids;



    public ServiceChoiceRightAdapter() {
        super(R.layout.item_service_choice_right);
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
    public List<Integer> getIds() {
        // Lazily creates an empty list so callers can add ids to it without a null check, and
        // later binds see those additions.
        if(ids==null) {
            ids = new ArrayList<>();
        }
        return ids;
    }

    @Override
    protected void convert(BaseViewHolder helper, TagServiceVo item) {
        TextView tv_item = (TextView) helper.getView(R.id.tv_item);
        ImageView iv_item = (ImageView) helper.getView(R.id.iv_item);
        RelativeLayout rl_item = (RelativeLayout) helper.getView(R.id.rl_item);
        tv_item.setText(item.name);
        // Null or empty ids, or an id absent from the list, counts as unselected.
        if (SimpleUtil.isEmpty(ids)||!ids.contains(item.id)) {
            tv_item.setTextColor(UiUtil.getColorRes(App.getContext(), R.color.color333));
            iv_item.setVisibility(View.GONE);
        } else {
            tv_item.setTextColor(UiUtil.getColorRes(App.getContext(), R.color.theme_blue));
            iv_item.setVisibility(View.VISIBLE);
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rl_item.getLayoutParams();
        if(lp!=null) {
            // isLast adds a 30-pixel bottom margin; other rows are set back to 0 because recycled
            // views keep their old layout params.
            lp.bottomMargin = item.isLast?30:0;
            rl_item.setLayoutParams(lp);
        }

    }

}
