/*
 * Wires AddBackCardActivity to its layout: the constructor finds each required view by id, casts
 * it into the activity's fields and routes clicks on tv_submit to submit(); unbind reverses all of
 * this so the activity no longer holds the views.
 */
package com.hx100.chexiaoer.ui.activity.purse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.MySpinner;

public class AddBackCardActivity_ViewBinding<T extends AddBackCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View tvSubmit;

  @UiThread
  public AddBackCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.sp_bank, "field 'spinner'", MySpinner.class);
    target.et_bank_deposit = Utils.findRequiredViewAsType(source, R.id.et_bank_deposit, "field 'et_bank_deposit'", EditText.class);
    target.et_bank_card_owner_name = Utils.findRequiredViewAsType(source, R.id.et_bank_card_owner_name, "field 'et_bank_card_owner_name'", EditText.class);
    target.et_bank_num = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'et_bank_num'", EditText.class);
    target.et_bank_city = Utils.findRequiredViewAsType(source, R.id.et_bank_city, "field 'et_bank_city'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    tvSubmit = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession on the main thread,
    // so a double tap calls submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast rather than silently doing nothing, since target is nulled at the
    // end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinner = null;
    target.et_bank_deposit = null;
    target.et_bank_card_owner_name = null;
    target.et_bank_num = null;
    target.et_bank_city = null;

    tvSubmit.setOnClickListener(null);
    tvSubmit = null;

    this.target = null;
  }
}
