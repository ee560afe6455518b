/*
 * Abstract single-action alert that shows a caller-supplied title and hands the confirm tap to the
 * subclass's onComfirm. The title is stored before init() runs, so it can be written into the
 * title view. The window never dismisses itself on confirm, so onComfirm must close it when
 * needed. It opens with popup_window_in on ll_content and has no exit animation.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

public abstract class DefaultAlertWindow extends BasePopupWindow {

    public LinearLayout layout;
    public TextView tv_title;
    public TextView button_comfirm;
    String title;



    public DefaultAlertWindow(Activity context,String title) {
        super(context);
        this.title=title;
        init();
    }

    private void init() {
        tv_title = getPopupView().findViewById(R.id.tv_title);
        button_comfirm = getPopupView().findViewById(R.id.tv_button_cpnfirm);
        // The click listener sits on the layout_cpnfirm container, not on the text view inside it,
        // so a tap anywhere in that row confirms.
        layout = getPopupView().findViewById(R.id.layout_cpnfirm);
        tv_title.setText(title);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the window itself, so the implementation can call dismiss() or reach its
                // public views.
                onComfirm(DefaultAlertWindow.this);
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
        return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
    }

    /**
     * 返回弹窗View
     *
     * @return View
     */
    @Override
    public View setPopupView() {
        return UiUtil.makeView(mContext, R.layout.window_default_alert);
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
       // No exit animation, unlike the show side.
       return null;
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

    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view) {

    }

    /**
     * Called on every tap of the confirm row. The window stays open unless the implementation
     * dismisses it.
     */
    abstract public void onComfirm(DefaultAlertWindow window);
}
