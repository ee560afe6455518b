/*
 * Abstract popup with a title and two buttons. Cancel dismisses the window, and submit calls the
 * subclass's onComfirm with this window. The title is stored before init() so it can be shown
 * straight away. Because submit does not dismiss, the onComfirm implementation controls whether
 * and when the window closes. It opens with popup_window_in on ll_content and has no exit
 * animation.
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
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

/**
 * 部门修改窗口
 */
public abstract class DeptWindow extends BasePopupWindow {


    String title;

    /**
     * title must be assigned before init(), because init() writes it into tv_title at once.
     */
    public DeptWindow(Activity context, String title) {
        super(context);
        this.title = title;
        init();
    }

    public Button btn_submit;
    public Button btn_cancel;
    public TextView tv_title;

    private void init() {
        tv_title = getPopupView().findViewById(R.id.tv_title);

        btn_submit = getPopupView().findViewById(R.id.btn_submit);
        btn_cancel = getPopupView().findViewById(R.id.btn_cancle);
        tv_title.setText(title);
        // Cancel only closes the window. It never reaches onComfirm.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeptWindow.this.dismiss();
            }
        });
        // A final local reference to this, which the anonymous listener passes on as the window.
        // DeptWindow.this would hold the same value.
        final DeptWindow EDeptWindow = this;
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onComfirm(EDeptWindow);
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
        return UiUtil.makeView(mContext, R.layout.window_dept);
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
     * Called on each submit tap. The window stays open unless the implementation dismisses it.
     */
    abstract public void onComfirm(DeptWindow deptWindow);
}
