/*
 * Lists the user's cars by plate number and model, and reports taps on the query view through the
 * adapter's item-child click listener.
 */
package com.hx100.chexiaoer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CarVo;

public class CarQueryAdapter extends BaseQuickAdapter<CarVo, BaseViewHolder> {
    public CarQueryAdapter() {
        super(R.layout.item_car_query);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarVo item) {
        helper.setText(R.id.tv_car_num, item.car_number)
                .setText(R.id.tv_car_brand, item.car_model);
        // The host's item-child listener decides what querying a car does.
        helper.addOnClickListener(R.id.tv_car_query);
    }
}
