/*
 * Binds one home row, which is a list of entries, as a single-line grid. The span count equals the
 * list size, so the entries split the row width equally. The row is LINEHEIGHT tall, and each
 * entry's image and tap handling come from NewHomePageChild2Adapter.
 */
package com.hx100.chexiaoer.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.IndexNewVo;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.imageselect.boxingimpl.view.SpacesItemDecoration;

import java.util.ArrayList;

public class NewHomePageChildAdapter extends BaseQuickAdapter<ArrayList<IndexNewVo.Ttems>, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ArrayList<IndexNewVo.Ttems> mList) {

        // An empty or missing list returns before any sizing, so a reused holder keeps its earlier
        // grid.
        if (SimpleUtil.isEmpty(mList)) {
            return;
        }
        RecyclerView childRecycle = (RecyclerView) helper.getView(R.id.recycler);
        ViewGroup.LayoutParams lp = childRecycle.getLayoutParams();
        lp.height = NewHomePageAdapter.LINEHEIGHT;
        childRecycle.setLayoutParams(lp);
        NewHomePageChild2Adapter adapter = new NewHomePageChild2Adapter(activity);
        // For example, 4 entries give 4 spans, and each entry takes one column of the single row.
        childRecycle.setLayoutManager(new GridLayoutManager(mContext, mList.size()));
        childRecycle.addItemDecoration(new SpacesItemDecoration(2, 1));
        childRecycle.setAdapter(adapter);
        // The entries are given to a freshly built adapter on each bind, so no data carries over
        // from an earlier row.
        adapter.replaceData(mList);

    }

    private Activity activity;

    public NewHomePageChildAdapter(Activity activity) {
        super(R.layout.item_homepage_child);
        this.activity = activity;
    }


}
