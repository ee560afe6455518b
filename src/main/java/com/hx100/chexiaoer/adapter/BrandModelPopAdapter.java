/*
 * Shows car brands as tags in a grid popup. It makes the tag background transparent, sets the text
 * size from a dimension, and adds a top margin on the root of each item.
 */
package com.hx100.chexiaoer.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CarIndexVo;

public class BrandModelPopAdapter extends BaseQuickAdapter<CarIndexVo.Brand, BaseViewHolder> {
    public BrandModelPopAdapter() {
        super(R.layout.item_tags);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarIndexVo.Brand item) {
        helper.setText(R.id.tv_tag, item.title);
        LinearLayout ll_tag = helper.getView(R.id.ll_tag);

        ((TextView) helper.getView(R.id.tv_tag)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.textview_middle));
        ((TextView) helper.getView(R.id.tv_tag)).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

        // The cast works only if ll_tag is the item's root view and the list uses a
        // GridLayoutManager; otherwise it throws ClassCastException.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) ll_tag.getLayoutParams();
        lp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.theme_margin);
        ll_tag.setLayoutParams(lp);
    }
}
