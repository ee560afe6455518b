/*
 * Renders a user's coupons with an optional check mark on the one chosen through setSelectID. A
 * row is drawn in active colours only when status is 0 and enable is 1, and is greyed otherwise.
 * status also picks the stamp image laid over the coupon.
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
import com.hx100.chexiaoer.utils.UiUtil;

public class CouponListAdapter extends BaseQuickAdapter<CouponVo, BaseViewHolder> {
    /**
     * Id of the chosen coupon; the default -1 marks no row unless some coupon has id -1.
     */
    int selectID = -1;

    public CouponListAdapter() {
        super(R.layout.item_coupon);
    }

    /**
     * Only stores the id; rows show the new check mark when they are next bound, for example after
     * the caller notifies a data change.
     */
    public void setSelectID(int selectID) {
        this.selectID = selectID;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponVo item) {
        helper.setVisible(R.id.iv_coupon_select,selectID==item.id);
        // A coupon with status 0 but enable other than 1 is still greyed, even though case 0 below
        // shows no stamp for it.
        if (item.status==0&&item.enable==1){
            ((TextView) helper.getView(R.id.tv_price)).setTextColor(
                    UiUtil.getColorRes(App.getContext(), R.color.color333));
            ((TextView) helper.getView(R.id.tv_hint)).setTextColor(
                    UiUtil.getColorRes(App.getContext(), R.color.color333));
            ((TextView) helper.getView(R.id.tv_time)).setTextColor(
                    UiUtil.getColorRes(App.getContext(), R.color.color80));
        }else {
            ((TextView) helper.getView(R.id.tv_price)).setTextColor(
                    UiUtil.getColorRes(App.getContext(), R.color.colorccc));
            ((TextView) helper.getView(R.id.tv_hint)).setTextColor(
                    UiUtil.getColorRes(App.getContext(), R.color.colorccc));
            ((TextView) helper.getView(R.id.tv_time)).setTextColor(
                    UiUtil.getColorRes(App.getContext(), R.color.colorccc));
        }
        helper.setText(R.id.tv_price, "\u00a5 " + item.reduce_price).
                setText(R.id.tv_hint, "满\u00a5" + item.condition_price + "\u53ef\u7528").
                setText(R.id.tv_time, "有限期：" + item.valid_dates);
        ImageView iv_coupon = helper.getView(R.id.iv_coupon);
        // Status 1 and 2 each show their own drawable, while 0 and any unknown value hide the
        // stamp, so a recycled row never keeps an old one.
        switch (item.status) {
            case 0:
                iv_coupon.setVisibility(View.GONE);
                break;
            case 1:
                iv_coupon.setVisibility(View.VISIBLE);
                iv_coupon.setImageResource(R.drawable.icon_shiyong);
                break;
            case 2:
                iv_coupon.setVisibility(View.VISIBLE);
                iv_coupon.setImageResource(R.drawable.icon_shixiao);
                break;
            default:
                iv_coupon.setVisibility(View.GONE);
                break;
        }
    }
}
