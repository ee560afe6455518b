/*
 * Panel for choosing a profile picture. A close control dismisses it, and the upload control
 * dismisses it and then hands the stored activity to the PictureSelecter to start picking. Both
 * references come from the constructor and are set before init() wires the clicks. The
 * god_window_head panel opens with popup_window_bottom_in.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.utils.PictureSelecter;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

/**
 * 个人信息选择照片弹出框
 */
public class GodPensonnalHeadWindow extends BasePopupWindow {

    Activity activity;
    private PictureSelecter pictureSelecter;

    /**
     * The activity is kept as well as passed to super, because the upload click needs it later for
     * PictureSelecter.
     */
    public GodPensonnalHeadWindow(Activity amanagercencer, PictureSelecter pictureSelecter) {
        super(amanagercencer);
        this.activity = amanagercencer;
        this.pictureSelecter = pictureSelecter;
        init();
    }

    private void init(){

        getPopupView().findViewById(R.id.god_window_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GodPensonnalHeadWindow.this.dismiss();
            }
        });

        getPopupView().findViewById(R.id.god_upload_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and then starts selection, using the activity given to the
                // constructor.
                GodPensonnalHeadWindow.this.dismiss();
                GodPensonnalHeadWindow.this.pictureSelecter.Selecter(GodPensonnalHeadWindow.this.activity);
            }
        });
    }


    /**
     * 返回显示动画
     *
     * @return Animation
     */
    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_bottom_in);
    }

    /**
     * 返回弹窗View
     *
     * @return View
     */
    @Override
    public View setPopupView() {
        return UiUtil.makeView(mContext, R.layout.window_personnal_head);
    }

    /**
     * 返回动画执行View
     *
     * @return View
     */
    @Override
    public View setAnimaView() {
        // Only the god_window_head panel runs the show animation.
        return getPopupView().findViewById(R.id.god_window_head);
    }


    @Override
    protected View getClickToDismissView() {
        return null;
    }

    /**
     * Empty, so no custom placement is applied.
     */
    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view) {

    }
}
