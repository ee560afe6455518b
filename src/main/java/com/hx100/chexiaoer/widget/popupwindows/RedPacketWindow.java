/*
 * Red-packet popup. Taps on the detail text go to the caller's listener, and the close image
 * dismisses the popup. The overrides supply the window_red_packet layout, the rl_content animated
 * view, and the in and out animations.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

public class RedPacketWindow extends BasePopupWindow {

    public TextView tv_detail;
    public ImageView img_close;

    View.OnClickListener listener;
    /**
     * The listener is stored before init() runs, because init attaches it to tv_detail. Reversing
     * the order would attach null.
     */
    public RedPacketWindow(Activity context, View.OnClickListener submitLister) {
        super(context);
        this.listener=submitLister;
        init();
    }

    private void init(){
        tv_detail=(TextView) getPopupView().findViewById(R.id.tv_detail);
        img_close=(ImageView) getPopupView().findViewById(R.id.img_close);


        // A null listener leaves tv_detail with no click handling.
        tv_detail.setOnClickListener(listener);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(mContext,R.anim.popup_window_in);
    }
    @Override
    protected View getClickToDismissView() {
        // No tap-to-dismiss view is returned, so closing relies on img_close.
        return null;
    }

    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view) {

    }

    @Override
    public View setPopupView() {
        return UiUtil.makeView(mContext, R.layout.window_red_packet);
    }

    @Override
    public View setAnimaView() {
        return getPopupView().findViewById(R.id.rl_content);
    }
    @Override
    public Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(mContext,R.anim.popup_window_out);
    }

}
