/*
 * Popup with a title, a body and one button. Both constructors set the title and button text and
 * pass the button's clicks to the caller. Only the second sets the body, which it parses as HTML.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

public class OilHintWindow extends BasePopupWindow{
	public Button btn_submit;
	public TextView tv_content,tv_title;
	//参数化仅带确定按钮的
	public OilHintWindow(String title,String submitString,Activity context,View.OnClickListener onclick) {
        super(context);
        tv_title = (TextView) getPopupView().findViewById(R.id.tv_title);
        tv_content = (TextView) getPopupView().findViewById(R.id.tv_content);
        btn_submit = (Button) getPopupView().findViewById(R.id.btn_submit);
        
        getPopupView().findViewById(R.id.rl_window);
        btn_submit.setText(submitString);
        tv_title.setText(title);
        // The window does not dismiss itself on submit; the given listener handles the tap,
        // including any closing.
        btn_submit.setOnClickListener(onclick);
	}
	/**
	 * content goes through Html.fromHtml, so tags such as br or font are rendered. For example,
	 * "a<br/>b" shows on two lines.
	 */
	public OilHintWindow(String title,String content,String submitString,Activity context,View.OnClickListener onclick) {
        super(context);
        tv_title = (TextView) getPopupView().findViewById(R.id.tv_title);
        btn_submit = (Button) getPopupView().findViewById(R.id.btn_submit);
        tv_content = (TextView) getPopupView().findViewById(R.id.tv_content);
        

        getPopupView().findViewById(R.id.rl_window);
        btn_submit.setText(submitString);
        tv_title.setText(title);
        tv_content.setText(Html.fromHtml(content));
        btn_submit.setOnClickListener(onclick);
	}
	@Override
	public View setPopupView() {
		return UiUtil.makeView(mContext, R.layout.window_oil_hint);
	}

	@Override
	public View setAnimaView() {
		return getPopupView().findViewById(R.id.rl_content);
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
	public Animation getExitAnimation() {
		return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_out);
	}
}
