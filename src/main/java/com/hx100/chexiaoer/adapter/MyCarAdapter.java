/*
 * Lists the user's cars by plate number and model. setSelectID marks the chosen car with iv_car,
 * and taps on edit, delete and the slide item go to the adapter's child-click listener.
 */
package com.hx100.chexiaoer.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CarVo;

public class MyCarAdapter extends BaseQuickAdapter<CarVo, BaseViewHolder> {

    int selectID = -1;

    public MyCarAdapter() {
        super(R.layout.item_my_car);
    }

    public void setSelectID(int selectID) {
        this.selectID = selectID;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarVo item) {
        Log.e(TAG, "convert: " + item.toString());
        helper.setText(R.id.tv_car_num, item.car_number).
                setText(R.id.tv_car_brand, item.car_model);
        helper.setVisible(R.id.iv_car, selectID == item.id);
        // The edit link shows only while selectID is -1, so once a car is chosen every row hides
        // it.
        helper.setVisible(R.id.tv_car_edit, selectID == -1);
        helper.addOnClickListener(R.id.tv_car_edit);
        helper.addOnClickListener(R.id.item_slide);
        helper.addOnClickListener(R.id.tv_car_delete);
    }
}
