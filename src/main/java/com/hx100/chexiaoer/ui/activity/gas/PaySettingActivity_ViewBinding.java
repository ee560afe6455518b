/*
 * Wires three clickable views in the pay-settings layout (ids tv_find_pay_psw, tv_change_pay_psw
 * and tv_change_login_psw) to the matching PaySettingActivity handlers. The constructor must run
 * after the layout is inflated, because each lookup throws if its id is missing. unbind later
 * detaches the listeners and may run only once.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class PaySettingActivity_ViewBinding<T extends PaySettingActivity> implements Unbinder {
	protected T target;

	/**
	 * Kept only so unbind can remove the listeners, since the activity has no field for these
	 * views.
	 */
	private View retrievePayPswView;
	private View changePayPswView;
	private View changeLoginPswView;

	@UiThread
	public PaySettingActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.tv_find_pay_psw, "method 'retrievePayPsw'");
		retrievePayPswView = view;
		// The debouncing listener drops taps on any debounced view until the main thread has run
		// again after the first tap, so a burst of taps calls the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.retrievePayPsw(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_change_pay_psw, "method 'changePayPsw'");
		changePayPswView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.changePayPsw(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_change_login_psw, "method 'changeLoginPsw'");
		changeLoginPswView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.changeLoginPsw(p0);
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		// A null target means unbind already ran, so a second call throws instead of touching the
		// already-nulled views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		retrievePayPswView.setOnClickListener(null);
		retrievePayPswView = null;
		changePayPswView.setOnClickListener(null);
		changePayPswView = null;
		changeLoginPswView.setOnClickListener(null);
		changeLoginPswView = null;

		this.target = null;
	}
}
