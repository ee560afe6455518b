/*
 * Binds OrderDetailV3Activity's view fields to the views of a source layout and wires the address
 * and phone views to toNavigation and callMobile. The constructor looks up each view by id and
 * casts it. unbind reverses this: it clears each field, detaches the two click listeners and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.hx100.chexiaoer.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

public class OrderDetailV3Activity_ViewBinding<T extends OrderDetailV3Activity> implements Unbinder {
  protected T target;

  /**
   * Address view, kept only so unbind can remove its click listener.
   */
  private View view2131297407;

  /**
   * Phone icon view, kept for the same reason as the address view.
   */
  private View view2131296817;

  @UiThread
  public OrderDetailV3Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class; the
    // quoted text names the field in that error.
    target.stateControllerView = Utils.findRequiredViewAsType(source, R.id.xsc_content, "field 'stateControllerView'", XStateController.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_service_name = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tv_service_name'", TextView.class);
    target.tv_service_car = Utils.findRequiredViewAsType(source, R.id.tv_service_car, "field 'tv_service_car'", TextView.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The address view is both a field and a click target, so it is found once, cast separately,
    // and its reference is stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'toNavigation'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    view2131297407 = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores repeated clicks in
    // quick succession, and then call toNavigation with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNavigation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tel, "field 'iv_tel' and method 'callMobile'");
    target.iv_tel = Utils.castView(view, R.id.iv_tel, "field 'iv_tel'", ImageView.class);
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callMobile(p0);
      }
    });
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_appointment_time = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tv_appointment_time'", TextView.class);
    target.rl_cancel_reason = Utils.findRequiredViewAsType(source, R.id.rl_cancel_reason, "field 'rl_cancel_reason'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a second unbind is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.stateControllerView = null;
    target.tv_status = null;
    target.tv_service_name = null;
    target.tv_service_car = null;
    target.tv_order_id = null;
    target.tv_time = null;
    target.tv_address = null;
    target.iv_tel = null;
    target.tv_remark = null;
    target.tv_appointment_time = null;
    target.rl_cancel_reason = null;

    // Listeners are cleared as well as the references, so the views no longer hold the anonymous
    // listeners that capture target.
    view2131297407.setOnClickListener(null);
    view2131297407 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;

    this.target = null;
  }
}
