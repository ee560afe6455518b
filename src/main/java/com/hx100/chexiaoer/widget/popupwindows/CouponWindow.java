/*
 * Shows one coupon's details in a popup. The constructor fills the title, message, validity period
 * and coupon number from a CouponVo, and loads the shop's QR code image through SimpleUtil. The
 * close icon dismisses the window. Only the rl_content panel runs the popup_window_in and
 * popup_window_out animations.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

/**
 * 优惠券弹窗
 */
public class CouponWindow extends BasePopupWindow {

    /**
     * 商家二维码
     */
    public ImageView iv_qr_code;
    /**
     * 退出按钮
     */
    public ImageView iv_close;

    /**
     * 卡券类型
     */
    private TextView tv_coupon_type;
    /**
     * 卡券内容
     */
    private TextView tv_coupon_content;
    /**
     * 卡券时间
     */
    private TextView tv_coupon_time;
    /**
     * 卡券No
     */
    private TextView tv_coupon_no;

    /**
     * All wiring happens here, after super(context), because the views are looked up from
     * getPopupView(). s is read throughout, so it must not be null.
     */
    public CouponWindow(CouponVo s, Activity context) {
        super(context);
        iv_qr_code = getPopupView().findViewById(R.id.iv_qr_code);
        iv_close = getPopupView().findViewById(R.id.iv_close);
        tv_coupon_type = getPopupView().findViewById(R.id.tv_coupon_type);
        tv_coupon_content = getPopupView().findViewById(R.id.tv_coupon_content);
        tv_coupon_time = getPopupView().findViewById(R.id.tv_coupon_time);
        tv_coupon_no = getPopupView().findViewById(R.id.tv_coupon_no);
        // The QR image comes from the coupon's shop_url_qrcode string, which
        // SimpleUtil.imageLoader puts into iv_qr_code.
        SimpleUtil.imageLoader(iv_qr_code, s.shop_url_qrcode);
        // The close icon only dismisses the window. There is no other button, and
        // getClickToDismissView names no view.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponWindow.this.dismiss();
            }
        });
        tv_coupon_type.setText(s.title);
        tv_coupon_content.setText(s.message);
        // Chooses how the period is shown. A null or empty start_time falls back to the ready-made
        // time field. Otherwise start_time and end_time are joined around a spaced separator, so X
        // and Y show as X, the separator, then Y.
        if (TextUtils.isEmpty(s.start_time))
            tv_coupon_time.setText(s.time);
        else
            tv_coupon_time.setText(s.start_time + "  至  " + s.end_time);
        // The coupon number is shown after a fixed label.
        tv_coupon_no.setText("券编码：" + s.coupon_no);
    }

    /**
     * 返回弹窗View
     *
     * @return View
     */
    @Override
    public View setPopupView() {
        return UiUtil.makeView(mContext, R.layout.window_coupon);
    }

    /**
     * 返回动画执行View
     *
     * @return View
     */
    @Override
    public View setAnimaView() {
        // Only rl_content animates, not the whole popup view.
        return getPopupView().findViewById(R.id.rl_content);
    }

    /**
     * 返回显示动画
     *
     * @return Animation
     */
    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
    }

    /**
     * 设定点击返回键消失的view
     * 如果希望通过某个view点击返回键就消失,可以return
     * 默认点击阴影区域也可以消失，如果不希望返回null。
     *
     * @return View
     */
    @Override
    protected View getClickToDismissView() {
        return null;
    }

    /**
     * 设置POPUP在哪个位置。
     *
     * @param mPopupWindow
     * @param view
     */
    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view) {

    }

    /**
     * 消失动画效果
     *
     * @return Animation
     */
    @Override
    public Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_out);

    }
}
