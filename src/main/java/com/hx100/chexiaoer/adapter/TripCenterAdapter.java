/*
 * Displays trip-center groups, each with a heading and a nested RecyclerView of its entries filled
 * through TripCenterChildAdapter. setData swaps in a whole new backing list and refreshes every
 * row.
 */
package com.hx100.chexiaoer.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.TripCenterVo;
import com.hx100.chexiaoer.ui.fragment.TripCenterFragment;

import java.util.ArrayList;

public class TripCenterAdapter extends  BaseQuickAdapter <TripCenterVo,BaseViewHolder> {

    /**
     * Owning fragment; its activity supplies the context for the nested layout manager, and it is
     * passed to each child adapter.
     */
    private TripCenterFragment context;

    public  TripCenterAdapter(TripCenterFragment context){
        super(R.layout.trip_center_recycler_child);
        this.context = context;

    }



    @Override
    protected void convert(BaseViewHolder helper, TripCenterVo item) {
        helper.setText(R.id.trip_center_layout_text_child_,item.data);//父recylcer title
        RecyclerView rview =  helper.getView(R.id.trip_center_recycler_child_);//子rv

        // 创建布局管理器，这个RecyclerView中子控件viewHolder的管理器
        LinearLayoutManager llm = new LinearLayoutManager(context.activity);
        //给RecyclerView设置布局管理器
        rview.setLayoutManager(llm);


        // A new child adapter per bind means the nested list shows only this group's list.
        TripCenterChildAdapter adapter =new TripCenterChildAdapter(context);
        rview.setAdapter(adapter);

        adapter.addData(item.list);
        adapter.notifyDataSetChanged();
    }



    public void setData (ArrayList<TripCenterVo> vo){
        // The list is assigned by reference, so later changes to vo change the adapter's data
        // directly.
        this.mData = vo;
        notifyDataSetChanged();
    }

}
