/*
 * Wires MyBillActivity's annotated fields to views found under the given source view, and sends
 * clicks on the trade-type and account-type labels to showSelectItem and showAccountSelectItem.
 * unbind reverses it all: it nulls the fields, detaches both click listeners and drops the target,
 * after which a second call throws.
 */
package com.hx100.chexiaoer.ui.activity.purse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class MyBillActivity_ViewBinding<T extends MyBillActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's own
   * fields have been cleared.
   */
  private View tradeTypeView;

  private View accountTypeView;

  @UiThread
  public MyBillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field it was meant for.
    target.sp_month = Utils.findRequiredViewAsType(source, R.id.sp_month, "field 'sp_month'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.tv_trade_type, "field 'tv_trade_type' and method 'showSelectItem'");
    target.tv_trade_type = Utils.castView(view, R.id.tv_trade_type, "field 'tv_trade_type'", TextView.class);
    tradeTypeView = view;
    // A DebouncingOnClickListener ignores further clicks that come right after one that was
    // handled, so a fast double tap opens only one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_type, "field 'tv_account_type' and method 'showAccountSelectItem'");
    target.tv_account_type = Utils.castView(view, R.id.tv_account_type, "field 'tv_account_type'", TextView.class);
    accountTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAccountSelectItem(p0);
      }
    });
    target.tv_expendAmount = Utils.findRequiredViewAsType(source, R.id.tv_expendAmount, "field 'tv_expendAmount'", TextView.class);
    target.tv_incomeAmount = Utils.findRequiredViewAsType(source, R.id.tv_incomeAmount, "field 'tv_incomeAmount'", TextView.class);
    target.ll_navigation = Utils.findRequiredViewAsType(source, R.id.ll_navigation, "field 'll_navigation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sp_month = null;
    target.tv_trade_type = null;
    target.tv_account_type = null;
    target.tv_expendAmount = null;
    target.tv_incomeAmount = null;
    target.ll_navigation = null;

    // The listeners are detached so the views no longer point back to the activity through the
    // anonymous classes.
    tradeTypeView.setOnClickListener(null);
    tradeTypeView = null;
    accountTypeView.setOnClickListener(null);
    accountTypeView = null;

    this.target = null;
  }
}
