/*
 * Connects AddInvoiceActivity's annotated view fields to views found in the layout by id, and
 * routes taps on the save button to saveInvoice. The constructor does every lookup at once and
 * fails if a required view is missing or of the wrong type. unbind reverses each assignment so the
 * activity keeps no view references, and it may run only once.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.XRadioGroup;

public class AddInvoiceActivity_ViewBinding<T extends AddInvoiceActivity> implements Unbinder {
	protected T target;

	/**
	 * Kept so unbind can detach the click listener installed below.
	 */
	private View tvSaveView;

	@UiThread
	public AddInvoiceActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is absent or the view is not of the given
		// class; the quoted text names the field in that error.
		target.et_invoice_name = Utils.findRequiredViewAsType(source, R.id.et_invoice_name, "field 'et_invoice_name'", EditText.class);
		target.rl_invoice_num = Utils.findRequiredViewAsType(source, R.id.rl_invoice_num, "field 'rl_invoice_num'", RelativeLayout.class);
		target.et_invoice_num = Utils.findRequiredViewAsType(source, R.id.et_invoice_num, "field 'et_invoice_num'", EditText.class);
		target.rb_group = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'rb_group'", XRadioGroup.class);
		target.tb_company = Utils.findRequiredViewAsType(source, R.id.tb_company, "field 'tb_company'", RadioButton.class);
		target.tb_person = Utils.findRequiredViewAsType(source, R.id.tb_person, "field 'tb_person'", RadioButton.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_save, "method 'saveInvoice'");
		tvSaveView = view;
		// DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
		// does not submit the invoice twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.saveInvoice(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind fails here because target was cleared at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.et_invoice_name = null;
		target.rl_invoice_num = null;
		target.et_invoice_num = null;
		target.rb_group = null;
		target.tb_company = null;
		target.tb_person = null;

		tvSaveView.setOnClickListener(null);
		tvSaveView = null;

		this.target = null;
	}
}
