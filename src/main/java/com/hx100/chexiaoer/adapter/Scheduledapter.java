/*
 * Fills schedule rows with a bill title and a value string, padding a value that is only the unit
 * with a leading zero.
 */
package com.hx100.chexiaoer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.ScheduleVo;

public class Scheduledapter extends BaseQuickAdapter<ScheduleVo.Bills, BaseViewHolder> {

    public Scheduledapter() {
        super(R.layout.item_schedule);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleVo.Bills item) {
        // A null value becomes empty, so the equals check below cannot throw and the row shows a
        // blank value.
        String value = item.value == null ? "" : item.value;
        // A value of just "元" with no amount is shown as "0元".
        if (value.equals("元")) {
            value = "0" + value;
        }
        helper.setText(R.id.what_kind_of_price, item.title);
        helper.setText(R.id.god_detail_weiting_fare, value);
    }

}
