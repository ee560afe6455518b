/*
 * Shows one nested service-center entry per row, setting only its name text; ServiceCenterAdapter
 * creates it and attaches the click handling.
 */
package com.hx100.chexiaoer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.ServiceCenterVo;

public class ServiceCenterItemAdapter extends BaseQuickAdapter<ServiceCenterVo.ListBean,BaseViewHolder>{


    public ServiceCenterItemAdapter(){
        super(R.layout.service_item_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, ServiceCenterVo.ListBean item) {
        helper.setText(R.id.service_center_item_text,item.name);
    }
}
