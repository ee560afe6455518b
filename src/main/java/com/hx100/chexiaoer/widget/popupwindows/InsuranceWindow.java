/*
 * Shows an insurance popup. Its button opens the given url in BrowserActivity and then closes the
 * popup, and the close icon only dismisses it.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

public class InsuranceWindow extends BasePopupWindow{

	public Button go;
	public ImageView close;


	/**
	 * url is captured by the click listener, so the value given here is the one opened on every
	 * tap.
	 */
	public InsuranceWindow(final Activity activity,final String url) {
		super(activity);
		init(activity,url);
	}

	private void init(final Activity activity, final String url) {
		go = (Button) getPopupView().findViewById(R.id.button_insurance);
		close = (ImageView) getPopupView().findViewById(R.id.insurance_close);
		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The page address goes under key "0" and the screen title under key "1". The
				// popup is dismissed only after the launch has been requested.
				Router.newIntent(activity)
						.putString("0", url)
						.putString("1", "权益详情")
						.to(BrowserActivity.class)
						.launch();
				dismiss();
			}
		});

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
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
		return UiUtil.makeView(mContext, R.layout.window_insurance);
	}

	@Override
	public View setAnimaView() {
		return  getPopupView().findViewById(R.id.ll_content);
	}

	@Override
	public Animation getExitAnimation() {
		return null;
	}

}
