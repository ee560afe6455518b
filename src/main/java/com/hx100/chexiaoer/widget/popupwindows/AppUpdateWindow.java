/*
 * Shows an app update prompt whose body is the update log from a VersionVo, with a submit button
 * wired to the caller's listener and a cancel button that only dismisses. The constructor stores
 * the host activity, the listener and the version data before calling init(), because init() reads
 * the listener and the version data while wiring the views. When the version is marked mandatory,
 * the cancel button is removed and submit is the only button left.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.VersionVo;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

public class AppUpdateWindow extends BasePopupWindow {
    Activity context;
    View.OnClickListener listener;
    public TextView tv_title;
    public TextView tv_content;
    public Button btn_submit;
    public Button btn_cancel;

    public VersionVo versionVo;
    /**
     * vo may be null. Then the cancel button stays visible and the content view keeps whatever
     * text the layout gives it.
     */
    public AppUpdateWindow(Activity context, VersionVo vo,View.OnClickListener submitLister) {
        super(context);
        this.context = context;
        this.listener = submitLister;
        versionVo = vo;
        init();
    }

    /**
     * 初始化view，设置点击取消和确定按钮的操作。
     */
    private void init() {
        tv_title = getPopupView().findViewById(R.id.tv_title);
        tv_content = getPopupView().findViewById(R.id.tv_content);
        btn_submit = getPopupView().findViewById(R.id.btn_submit);
        btn_cancel = getPopupView().findViewById(R.id.btn_cancle);
        // A mandatory value of 1 hides cancel with GONE, so the button also takes no space. Any
        // other value, or a null versionVo, leaves cancel in place.
        if(versionVo != null && versionVo.mandatory ==1) btn_cancel.setVisibility(View.GONE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 AppUpdateWindow.this.dismiss();
            }
        });
        // The submit handler comes straight from the caller, and the window does not dismiss
        // itself on submit, so that listener decides what happens next.
        btn_submit.setOnClickListener(listener);
        if (versionVo != null){
            // update_log is the only field shown. tv_title is left as the layout sets it, but it
            // is public, so callers can change it after construction.
            tv_content.setText(versionVo.update_log);
        }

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
     * 返回弹窗View
     *
     * @return View
     */
    @Override
    public View setPopupView() {
        return UiUtil.makeView(mContext, R.layout.window_update);
    }

    /**
     * 返回动画执行View
     *
     * @return View
     */
    @Override
    public View setAnimaView() {
        return getPopupView().findViewById(R.id.ll_content);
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
     * Empty, so this window adds no custom placement of its own.
     */
    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view) {

    }


}
