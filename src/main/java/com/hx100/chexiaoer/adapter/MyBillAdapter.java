/*
 * Lists bill entries with an icon, business name, time, type label and a signed amount; flag
 * decides both the sign and the colour.
 */
package com.hx100.chexiaoer.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BillVo;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class MyBillAdapter extends BaseQuickAdapter<BillVo.BillDetail, BaseViewHolder> {

    int selectID = -1;

    public MyBillAdapter() {
        super(R.layout.item_bill);
    }

    public void setSelectID(int selectID) {
        this.selectID = selectID;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillVo.BillDetail item) {
        if (!TextUtils.isEmpty(item.imageUrl)) {
            // An empty or null imageUrl skips the loader and sets system_image_user on the icon
            // directly.
            SimpleUtil.imageLoader(((ImageView) helper.getView(R.id.img_icon)), item.imageUrl, R.drawable.system_image_user);
        } else {
            ((ImageView) helper.getView(R.id.img_icon)).setImageResource(R.drawable.system_image_user);
        }
        // flag 1 prints a minus and any other flag a plus, with two decimals: amount 12.5 with
        // flag 1 gives "-12.50" in color333, and with flag 0 gives "+12.50" in theme_red.
        helper.setText(R.id.tv_name, item.business).setText(R.id.tv_time, item.time).setText(R.id.tv_tips, item.type).setText(R.id.tv_amount, item.flag == 1 ? "-" + String.format("%.2f",item.amount) : "+" + String.format("%.2f",item.amount));
        helper.setTextColor(R.id.tv_amount, item.flag == 1 ? mContext.getResources().getColor(R.color.color333) : mContext.getResources().getColor(R.color.theme_red));
    }
}
