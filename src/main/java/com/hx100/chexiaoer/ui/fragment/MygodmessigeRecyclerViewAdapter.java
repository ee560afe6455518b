/*
 * Binds each SocketVo order to one row of the god_fragment_adpter_msg layout. The order's type
 * picks the badge colour and label, and decides whether a booking time is shown. The distance and
 * cost are joined into one line. The grab button's tap is handed to the adapter's child-click
 * listener.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.SocketVo;

public class MygodmessigeRecyclerViewAdapter extends BaseQuickAdapter<SocketVo, BaseViewHolder> {

    String htmlStart = "<font color='#999999' face='arial'><small> ";
    String htmlEnd = "</small></font>";

    public MygodmessigeRecyclerViewAdapter() {
        super(R.layout.god_fragment_adpter_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, SocketVo item) {
        helper.getView(R.id.layout_show_order).setVisibility(View.VISIBLE);
        // Type 1 gets the red badge, and every other value gets the green one.
        helper.setBackgroundRes(R.id.tv_order_type,
                item.type == 1 ? R.drawable.bg_cornerall_red : R.drawable.bg_cornerall_green);

        // Type 2 reads 实时单 and type 1 reads 预约单. Any other value, including 0 or 3, falls through
        // to 包车单.
        helper.setText(R.id.tv_order_type,
                item.type == 2 ? "实时单" : (item.type == 1 ? "预约单" : "包车单"));

        // Type 2 rows set an empty string rather than skipping the call, so a recycled row does
        // not keep the previous order's time.
        helper.setText(R.id.tv_appoint_time,
                item.type == 2 ? "" : item.getbookingTime());

        // The values are concatenated as they are. For example, orderDistance 350 and
        // estimatedCost "12元" give "距离您350米 | 12元".
        String des =
                "距离您" + item.orderDistance + "米" + " | " +
                        item.estimatedCost;

        helper.setText(R.id.tv_order_detail, des);
        // BaseQuickAdapter sends taps on this child view to the adapter's item-child click
        // listener instead of handling them here.
        helper.addOnClickListener(R.id.btn_rubbort_order);

    }


}
