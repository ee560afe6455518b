/*
 * Binds order rows. The plain texts come from OrderVo, and setStatusView then sets the state
 * color, a leading icon, and which actions show, all keyed on the numeric status. The cancel and
 * comment buttons are registered as child clicks on every bind. Their visibility alone decides
 * whether a user can reach them.
 */
package com.hx100.chexiaoer.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.OrderVo;

public class MyOrderAdapter extends BaseQuickAdapter<OrderVo, BaseViewHolder> {


    public MyOrderAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderVo item) {


        // The state text comes from the order_state string, while its color and icon come from the
        // numeric status. The two are set independently.
        helper.setText(R.id.tv_name, item.shop_name)
                .setText(R.id.tv_order_sn, item.order_sn)
                .setText(R.id.tv_order_state, item.order_state)
                .setText(R.id.tv_service_type, item.service_type)
                .setText(R.id.tv_time, "下单时间：" + item.created_at);

        setStatusView(helper, item);
        helper.addOnClickListener(R.id.tv_item_cancel_order);
        helper.addOnClickListener(R.id.tv_item_comment);
    }


    /**
     * Every branch sets all four visibilities explicitly. RecyclerView reuses holders across
     * orders, so a row drawn as status 50 with its bar hidden must have the bar shown again when
     * the holder is reused for status 10.
     */
    private void setStatusView(BaseViewHolder helper, OrderVo item) {
        TextView tv_order_state = helper.getView(R.id.tv_order_state);
        TextView tv_item_cancel_order = helper.getView(R.id.tv_item_cancel_order);
        TextView tv_item_comment = helper.getView(R.id.tv_item_comment);
        RelativeLayout rl_item_bottom = helper.getView(R.id.rl_item_bottom);
        View view_line = helper.getView(R.id.view_line);
        // Status 10 allows cancelling and 40 allows commenting. Statuses 50 and 60 hide the whole
        // bottom bar and its divider. Other values get a plain color, no icon and no bottom bar.
        switch (item.status) {
            case 10:
                tv_order_state.setTextColor(mContext.getResources().getColor(R.color.theme_red));
                // Status 10 draws the order in the theme red with the waiting icon.
                setOrder_state_img(tv_order_state, R.drawable.order_waitting);
                //评价按钮的隐藏
                tv_item_comment.setVisibility(View.GONE);
                //取消订单的显示
                tv_item_cancel_order.setVisibility(View.VISIBLE);
                rl_item_bottom.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                break;
            case 40:
                // Status 40 draws the order in the order-commit color with the comment icon.
                tv_order_state.setTextColor(mContext.getResources().getColor(R.color.order_commit_text_color));
                setOrder_state_img(tv_order_state, R.drawable.order_comment);
                //评价按钮的显示
                tv_item_comment.setVisibility(View.VISIBLE);
                //取消订单的隐藏
                tv_item_cancel_order.setVisibility(View.GONE);

                rl_item_bottom.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                break;
            case 50:
                tv_order_state.setTextColor(mContext.getResources().getColor(R.color.theme_blue));
                // Status 50 draws the order in the theme blue with the ok icon.
                setOrder_state_img(tv_order_state, R.drawable.order_ok);
                tv_item_comment.setVisibility(View.GONE);
                tv_item_cancel_order.setVisibility(View.GONE);
                rl_item_bottom.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                break;
            case 60:
                tv_order_state.setTextColor(mContext.getResources().getColor(R.color.color666));
                // Status 60 draws the order in grey with the cancel icon.
                setOrder_state_img(tv_order_state, R.drawable.order_cancel);
                tv_item_comment.setVisibility(View.GONE);
                tv_item_cancel_order.setVisibility(View.GONE);
                rl_item_bottom.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                break;
            default:
                tv_order_state.setTextColor(mContext.getResources().getColor(R.color.color666));
                // Clears any icon a reused view kept from an earlier order, since unknown statuses
                // have no icon.
                tv_order_state.setCompoundDrawables(null, null, null, null);
                tv_item_comment.setVisibility(View.GONE);
                tv_item_cancel_order.setVisibility(View.GONE);
                rl_item_bottom.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                break;
        }


    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds. The bounds are therefore
     * set first, to the drawable's minimum size, and the icon is placed on the left.
     */
    private void setOrder_state_img(TextView textView, int id) {
        Drawable img = mContext.getResources().getDrawable(id);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        textView.setCompoundDrawables(img, null, null, null);
    }

}
