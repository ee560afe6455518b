/*
 * Shows coupons the user can claim or has already claimed, and lets the hosting CouponAllActivity
 * claim one by id. convert chooses text colours and the claim control from user_received, where 0
 * means not yet received; a tap on tv_rec passes the coupon id to activity.getCouponCard.
 * setCouponCardStatus is the way back: once the activity knows a coupon was taken, it flips that
 * coupon's flag and redraws the list, so the row switches to the received image.
 */
package com.hx100.chexiaoer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.ui.activity.index.CouponAllActivity;
import com.hx100.chexiaoer.utils.UiUtil;

public class CouponAllAdapter extends BaseQuickAdapter<CouponVo, BaseViewHolder> {
    /**
     * Host activity that performs the claim request when tv_rec is tapped.
     */
    private CouponAllActivity activity;

    public CouponAllAdapter(CouponAllActivity activity) {
        super(R.layout.item_coupon_unused);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CouponVo item) {
        // Unreceived coupons get dark text and a live claim button; any other value greys all
        // three texts and attaches no new listener.
        if (item.user_received == 0) {
            ((TextView) helper.getView(R.id.tv_price)).setTextColor(
                    UiUtil.getColorRes(App.getContext(), R.color.color333));
            ((TextView) helper.getView(R.id.tv_hint)).setTextColor(
                    UiUtil.getColorRes(App.getContext(), R.color.color333));
            ((TextView) helper.getView(R.id.tv_time)).setTextColor(
                    UiUtil.getColorRes(App.getContext(), R.color.color80));
            helper.getView(R.id.tv_rec).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.getCouponCard(item.id);
                }
            });
        } else {
            ((TextView) helper.getView(R.id.tv_price)).setTextColor(
                    UiUtil.getColorRes(App.getContext(), R.color.colorccc));
            ((TextView) helper.getView(R.id.tv_hint)).setTextColor(
                    UiUtil.getColorRes(App.getContext(), R.color.colorccc));
            ((TextView) helper.getView(R.id.tv_time)).setTextColor(
                    UiUtil.getColorRes(App.getContext(), R.color.colorccc));
        }
        helper.setText(R.id.tv_price, "\u00a5 " + item.reduce_price)
                .setText(R.id.tv_hint, "满\u00a5" + item.condition_price + "\u53ef\u7528")
                .setText(R.id.tv_time, "有限期：" + item.valid_dates);
        ImageView iv_coupon = helper.getView(R.id.iv_coupon);
        TextView tv_rec = helper.getView(R.id.tv_rec);
        switch (item.user_received) {
            case 0:
                iv_coupon.setVisibility(View.GONE);
                tv_rec.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_rec.setVisibility(View.GONE);
                iv_coupon.setVisibility(View.VISIBLE);
                iv_coupon.setImageResource(R.drawable.ic_coupon_rec);
                break;
        }
    }

    /**
     * Sets user_received to 1 on every coupon whose id matches, duplicates included, then
     * refreshes all rows. For example, id 7 found at index 2 makes that row rebind through case 1,
     * which hides tv_rec and shows ic_coupon_rec. An unknown id changes no data but still triggers
     * the refresh.
     */
    public void setCouponCardStatus(int id) {
        for (int i = 0; i < getData().size(); i++) {
            if (id == getData().get(i).id) {
                getData().get(i).user_received = 1;
            }
        }
        notifyDataSetChanged();
    }
}
