/*
 * Binds ReminderActivity's three view fields and its two click handlers. tv_tel is both a field
 * and a click target, tv_odd_num and et_recharge_num4 are fields only, and btn_submit has a
 * handler but no field. unbind nulls the fields and listeners so the views are no longer reached
 * after teardown, and it throws if called twice.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class ReminderActivity_ViewBinding<T extends ReminderActivity> implements Unbinder {
	protected T target;

	private View tvTelView;
	private View btnSubmitView;

	@UiThread
	public ReminderActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tv_tel' and method 'callCustomService'");
		// The view found above is reused and cast to TextView, so a layout with another view type
		// for this id fails here.
		target.tv_tel = Utils.castView(view, R.id.tv_tel, "field 'tv_tel'", TextView.class);
		tvTelView = view;
		// Debounced, so repeated quick taps on the number place only one call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.callCustomService();
			}
		});
		target.tv_odd_num = Utils.findRequiredViewAsType(source, R.id.tv_odd_num, "field 'tv_odd_num'", TextView.class);
		target.et_recharge_num4 = Utils.findRequiredViewAsType(source, R.id.et_recharge_num4, "field 'et_recharge_num4'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btn_submit, "method 'oddOrderSubmit'");
		btnSubmitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.oddOrderSubmit();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		// Copied to a local because this.target is cleared at the end.
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tv_tel = null;
		target.tv_odd_num = null;
		target.et_recharge_num4 = null;

		tvTelView.setOnClickListener(null);
		tvTelView = null;
		btnSubmitView.setOnClickListener(null);
		btnSubmitView = null;

		this.target = null;
	}
}
