/*
 * Renders service-center categories, each as a titled row holding its own nested RecyclerView of
 * entries. Each bind wires three click paths. A header tap toggles the nested list's visibility
 * and arrow image. A tap on the whole row opens ServiceCenterDetailActivity with the category id,
 * and a tap on a nested entry opens ServiceQuestionDetailActivity with that entry's id. Both
 * activities get the id as a string inside a Bundle stored under the "bundle" extra, so they must
 * read it from there.
 */
package com.hx100.chexiaoer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.ServiceCenterVo;
import com.hx100.chexiaoer.ui.activity.god.ServiceCenterDetailActivity;
import com.hx100.chexiaoer.ui.activity.god.ServiceQuestionDetailActivity;

public class ServiceCenterAdapter extends BaseQuickAdapter<ServiceCenterVo,BaseViewHolder> {

    /**
     * Host activity, supplied by the constructor, used as the Intent context and to start both
     * detail screens.
     */
    Activity activity;

    public  ServiceCenterAdapter(Activity mactivity){
        super(R.layout.item_service_center);
        activity = mactivity;
    }


    @Override
    protected void convert(BaseViewHolder helper, ServiceCenterVo item) {
        helper.setText(R.id.service_center_title,item.name);
        RecyclerView recycle = helper.getView(R.id.service_center_recyc);
        ImageView image = helper.getView(R.id.hide_or_show);
        helper.getView(R.id.service_layout_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nested list's visibility is the expand state. GONE means collapsed, so the
                // tap expands the list and swaps the arrow image; any other state collapses it.
                if (recycle.getVisibility() == View.GONE){
                    recycle.setVisibility(View.VISIBLE);
                    image.setImageResource(R.drawable.right_jt);
                }else {
                    recycle.setVisibility(View.GONE);
                    image.setImageResource(R.drawable.jt_x);

                }
            }
        });

        helper.getView(R.id.service_center_father_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id is turned into a string by concatenation, so a numeric id 12 is sent as
                // "12".
                bundle.putString("id",item.id+"");
                Intent intent = new Intent(activity, ServiceCenterDetailActivity.class);
                intent.putExtra("bundle",bundle);
                activity.startActivity(intent);
            }
        });

        // A fresh child adapter is made on every bind, so the nested list holds only this row's
        // list.
        final ServiceCenterItemAdapter adapter = new ServiceCenterItemAdapter();
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(adapter);
        adapter.addData(item.list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes item.list, which matches the nested adapter's rows because that
                // adapter was filled from the same list.
                bundle.putString("id",item.list.get(position).id +"");
                Intent intent = new Intent(activity, ServiceQuestionDetailActivity.class);
                intent.putExtra("bundle",bundle);
                activity.startActivity(intent);
            }
        });



    }




}
