/*
 * Binds WithdrawCashActivity's views. The constructor looks up five required views into the
 * activity's fields and wires three clickable views to forgetPsw, submit and chooseBank, keeping
 * each clicked view in a field. unbind reverses this, clearing fields and listeners, and may run
 * only once per binding.
 */
package com.hx100.chexiaoer.ui.activity.purse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class WithdrawCashActivity_ViewBinding<T extends WithdrawCashActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener attached to this view.
   */
  private View view2131297502;

  private View view2131297709;

  private View view2131297136;

  /**
   * Every lookup is required, so source must contain all eight ids with matching view types or
   * construction fails.
   */
  @UiThread
  public WithdrawCashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_withdraw_count = Utils.findRequiredViewAsType(source, R.id.et_withdraw_count, "field 'et_withdraw_count'", EditText.class);
    target.tv_withdraw_psw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_psw, "field 'tv_withdraw_psw'", EditText.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.tv_bank_num = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tv_bank_num'", TextView.class);
    target.tv_withdraw_count = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_count, "field 'tv_withdraw_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'forgetPsw'");
    view2131297502 = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // has finished handling the current one. A quick double tap therefore calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view2131297709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_banck, "method 'chooseBank'");
    view2131297136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBank();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check turns a second call into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_withdraw_count = null;
    target.tv_withdraw_psw = null;
    target.tv_bank_name = null;
    target.tv_bank_num = null;
    target.tv_withdraw_count = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // into the activity.
    view2131297502.setOnClickListener(null);
    view2131297502 = null;
    view2131297709.setOnClickListener(null);
    view2131297709 = null;
    view2131297136.setOnClickListener(null);
    view2131297136 = null;

    this.target = null;
  }
}
