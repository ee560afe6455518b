/*
 * Renders coupon records as cards in the single item_coupon_v3 layout, with a look chosen by one
 * status value fixed when the adapter is built rather than by any field of the item. convert hands
 * each row to setStatusView. That method finds the row's views, fills in the texts from the
 * CouponVo, and then applies the colors, status stamp and QR images for status 1, 0 or 2. The QR
 * image is registered as a child click, so the host's item-child listener receives taps on it.
 * Every row in one adapter instance gets the same scheme.
 */
package com.hx100.chexiaoer.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CouponVo;

public class MyCouponAdapter extends BaseQuickAdapter<CouponVo, BaseViewHolder> {


    /**
     * Shared by every row and never reassigned after construction. Any value other than 1, 0 or 2
     * reaches the empty default branch, so no colors or images are set and rows keep the layout's
     * own styling.
     */
    private int status;


    /**
     * Pass one of the codes listed above the view fields; the adapter always draws one fixed
     * layout resource.
     */
    public MyCouponAdapter(int status) {
        super(R.layout.item_coupon_v3);
        this.status = status;
    }

    /**
     * Delegates unchanged, so all rows share one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponVo item) {
        setStatusView(helper, item);


    }


    //1代表可用，0代表已失效，2代表已经使用
    CardView cv;
    View view_line;
    ImageView iv_coupon_status;
    TextView tv_coupon_name;
    TextView tv_coupon_content;
    TextView tv_coupon_count;
    TextView tv_coupon_time;
    ImageView iv_back;
    ImageView iv_qr_code;


    /**
     * Looks up all views first, then fills the texts, then applies the status scheme. The view
     * fields are reassigned on every call, so they only ever hold the row being bound and act like
     * locals of this method.
     */
    private void setStatusView(BaseViewHolder helper, CouponVo item) {
        cv = helper.getView(R.id.cv_coupon);
        view_line = helper.getView(R.id.view_line);
        iv_coupon_status = helper.getView(R.id.iv_coupon_status);
        tv_coupon_name = helper.getView(R.id.tv_coupon_name);
        tv_coupon_content = helper.getView(R.id.tv_coupon_content);
        tv_coupon_count = helper.getView(R.id.tv_coupon_count);
        tv_coupon_time = helper.getView(R.id.tv_coupon_time);
        iv_back = helper.getView(R.id.iv_back);
        iv_qr_code = helper.getView(R.id.iv_qr_code);
        tv_coupon_name.setText(item.title);
        tv_coupon_count.setText(item.message);
        // Shows the usage count with the 次 suffix. For example, number 3 displays as "3次".
        tv_coupon_count.setText(item.number+"次");
        helper.setText(R.id.tv_coupon_type, item.top_title);
        // A null start_time means the free-form time string is shown. Otherwise the range is built
        // as start_time, then "  至  ", then end_time.
        if (item.start_time == null){
            tv_coupon_time.setText(item.time);
        }else{
            tv_coupon_time.setText(item.start_time + "  至  " + item.end_time);
        }
        helper.setText(R.id.tv_coupon_content, item.message);
        // Without this registration, taps on the QR image would not reach the host's child-click
        // listener.
        helper.addOnClickListener(R.id.iv_qr_code);
        switch (status) {
            case 1:
                //可用优惠券
                iv_coupon_status.setVisibility(View.INVISIBLE);
                // Available scheme: white text and divider on a theme-blue card with the normal QR
                // images. The stamp is INVISIBLE, so it still keeps its space in the layout.
                tv_coupon_name.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_coupon_content.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_coupon_count.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_coupon_time.setTextColor(mContext.getResources().getColor(R.color.white));
                helper.setTextColor(R.id.tv_coupon_type,mContext.getResources().getColor(R.color.white));
                view_line.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                iv_back.setImageResource(R.drawable.qecode_bg_normal);
                iv_qr_code.setImageResource(R.drawable.qrcode_nomal);
                cv.setCardBackgroundColor(mContext.getResources().getColor(R.color.theme_blue));
                // Only status 2 shows a review label; the other branches set it to empty text.
                helper.setText(R.id.tv_coupon_is_score,"");
                break;
            case 0:
                //不可用优惠券
                iv_coupon_status.setVisibility(View.VISIBLE);
                // Expired scheme: a disabled stamp, grey text, a light divider, disabled QR images
                // and a white card.
                iv_coupon_status.setImageResource(R.drawable.coupons_disabled);
                tv_coupon_name.setTextColor(mContext.getResources().getColor(R.color.color666));
                tv_coupon_content.setTextColor(mContext.getResources().getColor(R.color.color666));
                tv_coupon_count.setTextColor(mContext.getResources().getColor(R.color.color666));
                tv_coupon_time.setTextColor(mContext.getResources().getColor(R.color.color666));
                helper.setTextColor(R.id.tv_coupon_type,mContext.getResources().getColor(R.color.color666));
                view_line.setBackgroundColor(mContext.getResources().getColor(R.color.colorccc));
                iv_back.setImageResource(R.drawable.qecode_bg_disabled);
                iv_qr_code.setImageResource(R.drawable.qrcode_disabled);
                cv.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
                helper.setText(R.id.tv_coupon_is_score,"");
                break;
            case 2:
                //已用的优惠券
                iv_coupon_status.setVisibility(View.VISIBLE);
                iv_coupon_status.setImageResource(R.drawable.coupons_used);
                tv_coupon_name.setTextColor(mContext.getResources().getColor(R.color.color666));
                tv_coupon_content.setTextColor(mContext.getResources().getColor(R.color.color666));
                tv_coupon_count.setTextColor(mContext.getResources().getColor(R.color.color666));
                tv_coupon_time.setTextColor(mContext.getResources().getColor(R.color.color666));
                view_line.setBackgroundColor(mContext.getResources().getColor(R.color.colorccc));
                iv_back.setImageResource(R.drawable.qecode_bg_disabled);
                iv_qr_code.setImageResource(R.drawable.qrcode_disabled);
                // is_score 0 reads 待评价 (awaiting review); any other value reads 已评价 (reviewed).
                helper.setText(R.id.tv_coupon_is_score,item.is_score==0? "待评价": "已评价");
                helper.setTextColor(R.id.tv_coupon_type,mContext.getResources().getColor(R.color.color666));
                cv.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
                break;
            default:
                break;
        }


    }
}
