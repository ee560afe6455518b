/*
 * Binds the four text lines and the confirm button of BankCardCertificationActivity and routes
 * button clicks to onViewClicked. Every lookup is required, so the layout must contain all five
 * ids or the constructor throws. unbind clears these references and the listener, and it throws if
 * called a second time.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class BankCardCertificationActivity_ViewBinding<T extends BankCardCertificationActivity> implements Unbinder {
	protected T target;

	private View comfirmView;

	@UiThread
	public BankCardCertificationActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.certificationTextLine1 = Utils.findRequiredViewAsType(source, R.id.certification_text_line_1, "field 'certificationTextLine1'", TextView.class);
		target.certificationTextLine2 = Utils.findRequiredViewAsType(source, R.id.certification_text_line_2, "field 'certificationTextLine2'", TextView.class);
		target.certificationTextLine3 = Utils.findRequiredViewAsType(source, R.id.certification_text_line_3, "field 'certificationTextLine3'", TextView.class);
		target.certificationTextLine4 = Utils.findRequiredViewAsType(source, R.id.certification_text_line_4, "field 'certificationTextLine4'", TextView.class);
		// The button is both a field and a click target, so it is found once, cast for the field,
		// and kept in comfirmView for unbind.
		view = Utils.findRequiredView(source, R.id.certification_button, "field 'comfirm' and method 'onViewClicked'");
		target.comfirm = Utils.castView(view, R.id.certification_button, "field 'comfirm'", Button.class);
		comfirmView = view;
		// Debounced, so rapid repeat taps are dropped and a double tap does not upload the card
		// data twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.certificationTextLine1 = null;
		target.certificationTextLine2 = null;
		target.certificationTextLine3 = null;
		target.certificationTextLine4 = null;
		target.comfirm = null;

		// Removing the listener also drops its reference to the activity, which the anonymous
		// class holds through the captured target.
		comfirmView.setOnClickListener(null);
		comfirmView = null;

		this.target = null;
	}
}
