/*
 * Connects CancalOrderDetailActivity's annotated fields to an inflated layout and routes clicks on
 * the rules text to onCancal. The constructor looks up, casts and assigns each required view. Only
 * god_cancal_order_btn_text gets a listener. unbind nulls every field, removes that listener and
 * clears target, so a second unbind throws.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.CircleImageView;

/**
 * T allows any subclass of the detail activity to reuse this binding.
 */
public class CancalOrderDetailActivity_ViewBinding<T extends CancalOrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View god_cancal_order_btn_textView;

  @UiThread
  public CancalOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from
    // activity_cancal_order_detail or has another widget type.
    target.godCancalOrderResponsibility = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_responsibility, "field 'godCancalOrderResponsibility'", TextView.class);
    target.godCancalOrderResponsibilityLayout = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_responsibility_layout, "field 'godCancalOrderResponsibilityLayout'", LinearLayout.class);
    target.godCancalOrderHintMsg = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_hint_msg, "field 'godCancalOrderHintMsg'", TextView.class);
    target.godCancalOrderHint = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_hint, "field 'godCancalOrderHint'", TextView.class);
    target.godCiAvatarDriver = Utils.findRequiredViewAsType(source, R.id.god_ci_avatar_driver, "field 'godCiAvatarDriver'", CircleImageView.class);
    target.godCancalOrderDriverNumber = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_driver_number, "field 'godCancalOrderDriverNumber'", TextView.class);
    target.godCancalOrderFrom = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_from, "field 'godCancalOrderFrom'", TextView.class);
    target.godCancalOrderTo = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_to, "field 'godCancalOrderTo'", TextView.class);
    target.godCancalDriverMsg = Utils.findRequiredViewAsType(source, R.id.god_cancal_driver_msg, "field 'godCancalDriverMsg'", LinearLayout.class);
    View view;
    // Found and cast in two steps because this view is both a bound field and the click source for
    // onCancal.
    view = Utils.findRequiredView(source, R.id.god_cancal_order_btn_text, "field 'godCancalOrderBtnText' and method 'onCancal'");
    target.godCancalOrderBtnText = Utils.castView(view, R.id.god_cancal_order_btn_text, "field 'godCancalOrderBtnText'", TextView.class);
    god_cancal_order_btn_textView = view;
    // The debouncing listener drops a repeated tap until its re-enable runs on the main loop, so
    // one burst of taps starts one rules request. The clicked view is not passed on, because
    // onCancal takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.godCancalOrderResponsibility = null;
    target.godCancalOrderResponsibilityLayout = null;
    target.godCancalOrderHintMsg = null;
    target.godCancalOrderHint = null;
    target.godCiAvatarDriver = null;
    target.godCancalOrderDriverNumber = null;
    target.godCancalOrderFrom = null;
    target.godCancalOrderTo = null;
    target.godCancalDriverMsg = null;
    target.godCancalOrderBtnText = null;

    // Detaching the listener stops the view from keeping a reference to the destroyed activity.
    god_cancal_order_btn_textView.setOnClickListener(null);
    god_cancal_order_btn_textView = null;

    this.target = null;
  }
}
