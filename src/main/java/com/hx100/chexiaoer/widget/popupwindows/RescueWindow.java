/*
 * Popup that shows one store's name, service hours, address, phone and logo, all read from a
 * StoreVo. Every view is bound and filled in the constructor from getPopupView(). The submit
 * button dials the store and then closes the popup, and tapping rl_window also closes it. The
 * overrides give the window_rescue layout, the rl_content animated view, and the in and out
 * animations.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

public class RescueWindow extends BasePopupWindow {
    public CircleImageView civ_shop_icon;
    public TextView tv_title;//店铺名字
    public TextView tv_tips;//营业时间
    public TextView tv_address;//店铺地址
    public TextView tv_phone;//店铺电话
    public Button btn_submit;//一键拨打店铺电话

    /**
     * storeVo must be non-null, because its fields are read right away and again when the call
     * button is tapped. The anonymous listener captures it, so it must stay effectively final.
     */
    public RescueWindow(StoreVo storeVo,Activity context) {
        super(context);
        civ_shop_icon=(CircleImageView)getPopupView().findViewById(R.id.civ_shop_icon);
        tv_title=(TextView) getPopupView().findViewById(R.id.tv_title);
        tv_tips=(TextView) getPopupView().findViewById(R.id.tv_tips);
        tv_address=(TextView) getPopupView().findViewById(R.id.tv_address);
        tv_phone=(TextView) getPopupView().findViewById(R.id.tv_phone);
        btn_submit=(Button) getPopupView().findViewById(R.id.btn_submit);

        RelativeLayout rl_window=(RelativeLayout) getPopupView().findViewById(R.id.rl_window);
        // Any click delivered to rl_window closes the popup. Whether taps on its children reach it
        // depends on the layout.
        rl_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_title.setText(storeVo.title);
        // Business hours are shown after a fixed service-time label.
        tv_tips.setText("服务时间："+storeVo.business_hours);
        tv_address.setText(storeVo.address);
        tv_phone.setText(storeVo.mobile);
        // The logo is loaded through SimpleUtil.imageLoader into the circular icon view.
        SimpleUtil.imageLoader(civ_shop_icon,storeVo.logo);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing comes first and dismiss second, so the popup closes only after
                // callMobile returns.
                SimpleUtil.callMobile(mContext,storeVo.mobile);
                dismiss();
            }
        });
    }

    @Override
    public View setPopupView() {
        return UiUtil.makeView(mContext, R.layout.window_rescue);
    }

    @Override
    public View setAnimaView() {
        return getPopupView().findViewById(R.id.rl_content);
    }
    @Override
    public Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(mContext,R.anim.popup_window_out);
    }
    @Override
    protected View getClickToDismissView() {
        return null;
    }

    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view) {

    }

    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
    }
}
