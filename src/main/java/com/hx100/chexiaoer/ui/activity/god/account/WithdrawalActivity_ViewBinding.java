/*
 * Connects WithdrawalActivity's annotated fields and click handlers to views inside source. The
 * constructor looks up each required view by id, casts it, stores it on target, and attaches
 * debouncing click listeners that call onViewClicked(View) or onViewClicked(). The three clickable
 * views are kept in fields so unbind can remove their listeners. unbind nulls the target's view
 * fields and the listeners, and it may run only once.
 */
package com.hx100.chexiaoer.ui.activity.god.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class WithdrawalActivity_ViewBinding<T extends WithdrawalActivity> implements Unbinder {
  protected T target;

  /**
   * The sure_click_withdrawal view, kept so unbind can clear its listener.
   */
  private View view2131297294;

  /**
   * The withdrawal_all_tv view, which has a listener but no field on the target.
   */
  private View view2131297837;

  /**
   * The _withdrawal_i_konw view, whose listener calls the no-argument handler.
   */
  private View view2131296272;

  @UiThread
  public WithdrawalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.withdrawalCardNumber = Utils.findRequiredViewAsType(source, R.id.withdrawal_card_number, "field 'withdrawalCardNumber'", TextView.class);
    target.withdrawalBankName = Utils.findRequiredViewAsType(source, R.id.withdrawal_bank_name, "field 'withdrawalBankName'", TextView.class);
    target.withdrawalMoneyEt = Utils.findRequiredViewAsType(source, R.id.withdrawal_money_et, "field 'withdrawalMoneyEt'", EditText.class);
    target.can_forward_the_cash = Utils.findRequiredViewAsType(source, R.id.can_forward_the_cash, "field 'can_forward_the_cash'", TextView.class);
    // One lookup serves both the field and the listener. The description string names both, so a
    // missing view produces an error that mentions each use.
    view = Utils.findRequiredView(source, R.id.sure_click_withdrawal, "field 'sureclickwithdrawal' and method 'onViewClicked'");
    target.sureclickwithdrawal = Utils.castView(view, R.id.sure_click_withdrawal, "field 'sureclickwithdrawal'", Button.class);
    view2131297294 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not call checkPayPswSet twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.windowWithdrawalLayout = Utils.findRequiredViewAsType(source, R.id.window_withdrawal_layout, "field 'windowWithdrawalLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.withdrawal_all_tv, "method 'onViewClicked'");
    view2131297837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._withdrawal_i_konw, "method 'onViewClicked'");
    view2131296272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload, which hides the bottom panel.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.withdrawalCardNumber = null;
    target.withdrawalBankName = null;
    target.withdrawalMoneyEt = null;
    target.can_forward_the_cash = null;
    target.sureclickwithdrawal = null;
    target.windowWithdrawalLayout = null;

    // Removing the listeners stops the views from keeping references to target after the activity
    // is gone.
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131297837.setOnClickListener(null);
    view2131297837 = null;
    view2131296272.setOnClickListener(null);
    view2131296272 = null;

    this.target = null;
  }
}
