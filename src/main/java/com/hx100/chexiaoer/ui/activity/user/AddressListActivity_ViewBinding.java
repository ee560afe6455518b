/*
 * Routes taps on the add-address row to AddressListActivity.addAddress. The activity has no bound
 * view fields, so this class holds only that row, to clear its listener in unbind, which may be
 * called once.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class AddressListActivity_ViewBinding<T extends AddressListActivity> implements Unbinder {
	protected T target;

	private View rlAddAddressView;

	@UiThread
	public AddressListActivity_ViewBinding(T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.rl_add_address, "method 'addAddress'");
		rlAddAddressView = view;
		// Rapid repeat taps are ignored, so one burst opens a single AddAddressActivity.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.addAddress(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind fails here because target is null after the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		rlAddAddressView.setOnClickListener(null);
		rlAddAddressView = null;

		this.target = null;
	}
}
