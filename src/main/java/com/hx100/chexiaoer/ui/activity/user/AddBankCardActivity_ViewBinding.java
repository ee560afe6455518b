/*
 * Binds AddBankCardActivity's four text fields from a layout root and wires the save button's
 * click to save. unbind clears the fields, detaches the listener and can run once.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class AddBankCardActivity_ViewBinding<T extends AddBankCardActivity> implements Unbinder {
  protected T target;

  private View view2131297646;

  @UiThread
  public AddBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails if the layout has no view with that id or it is not an EditText.
    target.et_bankcard_num = Utils.findRequiredViewAsType(source, R.id.et_bankcard_num, "field 'et_bankcard_num'", EditText.class);
    target.et_bankcard_name = Utils.findRequiredViewAsType(source, R.id.et_bankcard_name, "field 'et_bankcard_name'", EditText.class);
    target.et_bankcard_idcard = Utils.findRequiredViewAsType(source, R.id.et_bankcard_idcard, "field 'et_bankcard_idcard'", EditText.class);
    target.et_bankcard_phone = Utils.findRequiredViewAsType(source, R.id.et_bankcard_phone, "field 'et_bankcard_phone'", EditText.class);
    // The save button only gets a listener; no field is assigned, so the activity holds no
    // reference to it.
    View view = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
    view2131297646 = view;
    // Debouncing drops repeat taps that come too quickly, so one burst starts a single save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of running on an unbound target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_bankcard_num = null;
    target.et_bankcard_name = null;
    target.et_bankcard_idcard = null;
    target.et_bankcard_phone = null;

    // Detaching the listener stops the button from holding on to the activity.
    view2131297646.setOnClickListener(null);
    view2131297646 = null;

    this.target = null;
  }
}
