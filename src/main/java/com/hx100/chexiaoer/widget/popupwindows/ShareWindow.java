/*
 * A bottom share sheet built on BasePopupWindow. init looks up the close icon and four share
 * buttons in window_share, and each button reports a fixed pair of codes, plus the window itself,
 * to the caller's listener. Tapping a share button neither shares nor closes the sheet; that is
 * left to the listener.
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

public class ShareWindow extends BasePopupWindow {
    /**
     * Default sheet; the weibo button keeps whatever visibility the layout gives it.
     */
    public ShareWindow(Activity context, OnClickShareLinkListener listener) {
        super(context);
        this.listener = listener;
        init();
    }

    /**
     * @param context
     * @param type 为 1 时显示微博分享
     * @param listener
     */
    public ShareWindow(Activity context, int type, OnClickShareLinkListener listener) {
        super(context);
        this.listener = listener;
        init();
        // Must come after init, because tv_weibo is only looked up there.
        if (type == 1) {
            tv_weibo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on every share button tap with no null check, so a listener must be supplied.
     */
    OnClickShareLinkListener listener;

    public interface OnClickShareLinkListener {
        /**
         * 点击连接
         * @param window
         * @param share_platform_type 分享平台类型
         * @param share_mode_type  分享方式
         */
        void onClickShareLinkListener(ShareWindow window, int share_platform_type, int share_mode_type);

        }

    public ImageView iv_share_close;
    public TextView tv_wx_friend;
    public TextView tv_wx_circle;
    public TextView tv_qq;
    public TextView tv_weibo;

    private void init() {
        iv_share_close = getPopupView().findViewById(R.id.iv_share_close);
        tv_wx_friend = getPopupView().findViewById(R.id.tv_wx_friend);
        tv_wx_circle = getPopupView().findViewById(R.id.tv_wx_circle);
        tv_qq = getPopupView().findViewById(R.id.tv_qq);
        tv_weibo = getPopupView().findViewById(R.id.tv_weibo);
        // The close icon dismisses the sheet without notifying the listener.
        iv_share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each button passes its own platform code, and the mode code 1006 is the same for all
        // four.
        tv_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickShareLinkListener(ShareWindow.this, 1004, 1006);
            }
        });
        tv_wx_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickShareLinkListener(ShareWindow.this, 1005, 1006);
            }
        });
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickShareLinkListener(ShareWindow.this, 1001, 1006);

            }
        });

        tv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickShareLinkListener(ShareWindow.this, 1003, 1006);

            }
        });
    }

    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_bottom_in);
    }

    /**
     * Hands fl_window from the layout to the base class through its dismiss-on-click hook.
     */
    @Override
    protected View getClickToDismissView() {
        return getPopupView().findViewById(R.id.fl_window);
    }

    /**
     * Empty, so no custom placement is applied here.
     */
    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view) {

    }

    @Override
    public View setPopupView() {
        return UiUtil.makeView(mContext, R.layout.window_share);
    }

    /**
     * ll_content is the view given to the base class for animation. The show and exit hooks supply
     * the bottom-in and bottom-out animations.
     */
    @Override
    public View setAnimaView() {
        return getPopupView().findViewById(R.id.ll_content);
    }

    @Override
    public Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_bottom_out);

    }
}
