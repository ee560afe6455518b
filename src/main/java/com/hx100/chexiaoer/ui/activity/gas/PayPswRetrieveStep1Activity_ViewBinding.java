/*
 * Binds the ID card field and submit button of the first recovery step, and forwards debounced
 * submit clicks to sumitStepi. unbind clears the field, detaches the listener and drops the
 * target. It may run only once; a second call throws IllegalStateException.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class PayPswRetrieveStep1Activity_ViewBinding<T extends PayPswRetrieveStep1Activity> implements Unbinder {
  protected T target;

  private View btnSubmitView;

  @UiThread
  public PayPswRetrieveStep1Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_id_card = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'et_id_card'", EditText.class);
    // The activity has no field for the button, so only this binding keeps it, to remove the
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'sumitStepi'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sumitStepi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_id_card = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
