/*
 * Fills the image, text and button fields of AuthenticationSuccessActivity from the layout and
 * wires the button's click to btnclick. The constructor resolves every view up front and throws if
 * one is missing or of the wrong type. unbind nulls the fields, removes the listener and clears
 * target, so it works only once.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class AuthenticationSuccessActivity_ViewBinding<T extends AuthenticationSuccessActivity> implements Unbinder {
	protected T target;

	private View faceAuthenticationFinishView;

	@UiThread
	public AuthenticationSuccessActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.faceAuthticationImage = Utils.findRequiredViewAsType(source, R.id.face_authtication_image, "field 'faceAuthticationImage'", ImageView.class);
		target.faceAuthticationText = Utils.findRequiredViewAsType(source, R.id.face_authtication_text, "field 'faceAuthticationText'", TextView.class);
		View view;
		// The button is both a field and a click target, so it is found once and then cast, and
		// the error text names both uses.
		view = Utils.findRequiredView(source, R.id.face_authentication_finish, "field 'faceAuthenticationFinish' and method 'btnclick'");
		target.faceAuthenticationFinish = Utils.castView(view, R.id.face_authentication_finish, "field 'faceAuthenticationFinish'", Button.class);
		faceAuthenticationFinishView = view;
		// Debounced so rapid taps do not launch MainTabActivity several times.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.btnclick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind, since target is cleared at the end.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.faceAuthticationImage = null;
		target.faceAuthticationText = null;
		target.faceAuthenticationFinish = null;

		faceAuthenticationFinishView.setOnClickListener(null);
		faceAuthenticationFinishView = null;

		this.target = null;
	}
}
