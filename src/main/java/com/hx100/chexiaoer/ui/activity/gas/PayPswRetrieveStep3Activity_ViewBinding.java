/*
 * Binds the three password fields, the two reminder rows, the divider view and the submit button
 * of the step three screen, and routes debounced submit clicks to sumitStep3. v_old_remind_psw is
 * found as a plain View because the activity declares it as View. unbind nulls all six fields,
 * detaches the submit listener and drops the target. It may run only once; a second call throws
 * IllegalStateException.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class PayPswRetrieveStep3Activity_ViewBinding<T extends PayPswRetrieveStep3Activity> implements Unbinder {
  protected T target;

  private View btnSubmitView;

  @UiThread
  public PayPswRetrieveStep3Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every view here is required, including the old-password and reminder views that some modes
    // hide. Hiding uses GONE, so they stay in the layout and binding succeeds in all modes.
    target.et_new_pass = Utils.findRequiredViewAsType(source, R.id.et_new_pass, "field 'et_new_pass'", EditText.class);
    target.et_new_pass_repeat = Utils.findRequiredViewAsType(source, R.id.et_new_pass_repeat, "field 'et_new_pass_repeat'", EditText.class);
    target.et_old_pass = Utils.findRequiredViewAsType(source, R.id.et_old_pass, "field 'et_old_pass'", EditText.class);
    target.ll_top_remind_psw = Utils.findRequiredViewAsType(source, R.id.ll_top_remind_psw, "field 'll_top_remind_psw'", LinearLayout.class);
    target.ll_old_remind_psw = Utils.findRequiredViewAsType(source, R.id.ll_old_remind_psw, "field 'll_old_remind_psw'", LinearLayout.class);
    target.v_old_remind_psw = Utils.findRequiredView(source, R.id.v_old_remind_psw, "field 'v_old_remind_psw'");
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'sumitStep3'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sumitStep3();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_new_pass = null;
    target.et_new_pass_repeat = null;
    target.et_old_pass = null;
    target.ll_top_remind_psw = null;
    target.ll_old_remind_psw = null;
    target.v_old_remind_psw = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
