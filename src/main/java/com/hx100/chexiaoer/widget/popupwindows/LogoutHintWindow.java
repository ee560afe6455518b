/*
 * Abstract confirm dialog. Cancel dismisses it, while confirm is forwarded to the subclass's
 * onclick together with the window, so the subclass decides what to do and whether to close. The
 * second constructor relabels the title and the confirm button.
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

public abstract class LogoutHintWindow extends BasePopupWindow {
	public Button btn_submit,btn_cancel;
	public TextView tv_title;
	public LogoutHintWindow(Activity context) {
		super(context);
		init();
	}
	public LogoutHintWindow(Activity context,String title,String comfirm) {
		super(context);
		// init must run before the setText calls, because it is what assigns tv_title and
		// btn_submit; until then both are null.
		init();
		tv_title.setText(title);
		btn_submit.setText(comfirm);
	}
	private void init(){
		tv_title = (TextView) getPopupView().findViewById(R.id.tv_title);
		btn_submit = (Button) getPopupView().findViewById(R.id.btn_submit);
		btn_cancel = (Button) getPopupView().findViewById(R.id.btn_cancle);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
		btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing LogoutHintWindow.this gives the handler the window rather than the
                // anonymous listener, so it can call dismiss. The window does not close itself on
                // confirm.
                onclick(LogoutHintWindow.this, view);
            }
        });
	}
	@Override
	protected Animation getShowAnimation() {
		return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
	}

	@Override
	protected View getClickToDismissView() {
		return null;
	}

	@Override
	protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View anchorView) {

	}

	@Override
	public View setPopupView() {
		return UiUtil.makeView(mContext, R.layout.window_logout);
	}

	@Override
	public View setAnimaView() {
		return  getPopupView().findViewById(R.id.ll_content);
	}

	@Override
	public Animation getExitAnimation() {
		return null;
	}
	/**
	 * Implemented by each subclass and called on every confirm tap with the tapped view.
	 */
	public abstract void onclick(LogoutHintWindow window, View view);

}
