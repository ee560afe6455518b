/*
 * Connects each annotated view field of WithdrawalScheduleActivity to the view with the matching
 * id inside a given root view, and clears those fields again on unbind. The constructor must run
 * before the activity touches its views, and unbind may run only once per instance.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class WithdrawalScheduleActivity_ViewBinding<T extends WithdrawalScheduleActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread; each lookup fails immediately if its id is absent from the source view
   * or the view is not of the field's type, and the quoted field name goes into that error
   * message.
   */
  @UiThread
  public WithdrawalScheduleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTop = Utils.findRequiredViewAsType(source, R.id.image_top, "field 'imageTop'", ImageView.class);
    target.textTopTitle = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'textTopTitle'", TextView.class);
    target.textTopTime = Utils.findRequiredViewAsType(source, R.id.text_top_time, "field 'textTopTime'", TextView.class);
    target.textTopStatus = Utils.findRequiredViewAsType(source, R.id.text_top_status, "field 'textTopStatus'", TextView.class);
    target.imageMiddle = Utils.findRequiredViewAsType(source, R.id.image_middle, "field 'imageMiddle'", ImageView.class);
    target.textMiddleTitle = Utils.findRequiredViewAsType(source, R.id.text_middle_title, "field 'textMiddleTitle'", TextView.class);
    target.textMiddleTime = Utils.findRequiredViewAsType(source, R.id.text_middle_time, "field 'textMiddleTime'", TextView.class);
    target.textMiddleStatus = Utils.findRequiredViewAsType(source, R.id.text_middle_status, "field 'textMiddleStatus'", TextView.class);
    target.imageBottom = Utils.findRequiredViewAsType(source, R.id.image_bottom, "field 'imageBottom'", ImageView.class);
    target.textBottom = Utils.findRequiredViewAsType(source, R.id.text_bottom, "field 'textBottom'", TextView.class);
    target.withdrawalbankname = Utils.findRequiredViewAsType(source, R.id.withdrawal_bank_name, "field 'withdrawalbankname'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local first lets the null check detect a second unbind call and throw instead
    // of silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled so the activity no longer holds view references after unbinding.
    target.imageTop = null;
    target.textTopTitle = null;
    target.textTopTime = null;
    target.textTopStatus = null;
    target.imageMiddle = null;
    target.textMiddleTitle = null;
    target.textMiddleTime = null;
    target.textMiddleStatus = null;
    target.imageBottom = null;
    target.textBottom = null;
    target.withdrawalbankname = null;
    target.account = null;
    target.price = null;

    this.target = null;
  }
}
