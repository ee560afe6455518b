package com.hx100.chexiaoer.widget.basepopup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * 弹窗基类: wraps an android.widget.PopupWindow that fills the activity's window. A subclass
 * gives the whole popup view (usually a shade with a content box in it), the box to animate, its
 * show and exit animations, the view whose click dismisses it, and where it shows next to an
 * anchor.
 */
public abstract class BasePopupWindow {
    protected Activity mContext;
    private final InnerPopupWindow mPopupWindow;
    private final View mPopupView;
    private final View mAnimaView;
    private OnDismissListener mOnDismissListener;
    private boolean backPressEnable = true;
    private boolean dismissing;

    /**
     * Builds the popup at once, so a subclass's field initialisers can already use
     * getPopupView(); mContext is set before setPopupView() runs.
     */
    public BasePopupWindow(Activity context) {
        mContext = context;
        mPopupView = setPopupView();
        mPopupWindow = new InnerPopupWindow(mPopupView);
        mAnimaView = setAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // A tap inside the content box must not fall through to the shade around it.
            if (mAnimaView != null && mAnimaView != dismissView) mAnimaView.setClickable(true);
        }
    }

    /**
     * 弹窗的整个View
     */
    public abstract View setPopupView();

    /**
     * 执行动画的View, or null for none
     */
    public abstract View setAnimaView();

    protected abstract Animation getShowAnimation();

    /**
     * 点击后弹窗消失的View (usually the shade); null means no view dismisses it.
     */
    protected abstract View getClickToDismissView();

    /**
     * Shows the popup next to the anchor: implementations call showAsDropDown or showAtLocation.
     */
    protected abstract void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View anchor);

    /**
     * 消失动画, null closes at once.
     */
    public Animation getExitAnimation() {
        return null;
    }

    public View getPopupView() {
        return mPopupView;
    }

    /**
     * Shows the popup over the whole activity window.
     */
    public void showPopupWindow() {
        if (isShowing() || mContext.isFinishing()) return;
        mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        startShowAnimation();
    }

    /**
     * Shows the popup where the subclass places it relative to the anchor.
     */
    public void showPopupWindowCustomLocation(View anchor) {
        if (isShowing() || mContext.isFinishing()) return;
        setPopupWindowCustomLocation(mPopupWindow, anchor);
        startShowAnimation();
    }

    /**
     * Whether the popup shows; one in its exit animation no longer does.
     */
    public boolean isShowing() {
        return mPopupWindow.isShowing() && !dismissing;
    }

    /**
     * Whether the back key closes the popup (on by default).
     */
    public void setBackPressEnable(boolean enable) {
        this.backPressEnable = enable;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    /**
     * Closes the popup, after the exit animation if there is one.
     */
    public void dismiss() {
        if (!isShowing() || dismissing) return;
        Animation exit = getExitAnimation();
        if (exit == null || mAnimaView == null) {
            mPopupWindow.dismissNow();
            return;
        }
        dismissing = true;
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted: dismissing inside the animation callback would detach the view mid-draw.
                mPopupView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissing = false;
                        mPopupWindow.dismissNow();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mAnimaView.clearAnimation();
        mAnimaView.startAnimation(exit);
    }

    private void startShowAnimation() {
        Animation show = getShowAnimation();
        if (show != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(show);
        }
    }

    /**
     * 弹窗消失的回调
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * The framework's popup. Its own dismiss() is what the back key calls, so it is routed
     * through the back-press setting and the exit animation; dismissNow() really closes it.
     */
    private class InnerPopupWindow extends PopupWindow {

        InnerPopupWindow(View contentView) {
            super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setOutsideTouchable(false);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mOnDismissListener != null) mOnDismissListener.onDismiss();
                }
            });
        }

        @Override
        public void dismiss() {
            if (backPressEnable) BasePopupWindow.this.dismiss();
        }

        void dismissNow() {
            super.dismiss();
        }
    }
}
