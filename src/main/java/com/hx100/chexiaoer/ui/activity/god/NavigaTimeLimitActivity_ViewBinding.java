/*
 * Wires a NavigaTimeLimitActivity to its layout. The constructor looks up each view by id under
 * source, stores fifteen of them in the activity's fields, and attaches click listeners to three
 * buttons. All three listeners call the same target.onClick with the clicked view. unbind reverses
 * this by clearing the fields and detaching the listeners. The constructor runs once with the
 * layout in place; unbind runs at most once afterwards, and a second call throws.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.view.SliderView;

public class NavigaTimeLimitActivity_ViewBinding<T extends NavigaTimeLimitActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can detach its listener. Despite the similar name, this holds the
   * bt_god_pay_online button, not the bt_god_pay_offline button held by offlinePayView.
   */
  private View offLinePayView;

  private View gototarView;

  private View offlinePayView;

  @UiThread
  public NavigaTimeLimitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws an exception naming the field if the id is missing from
    // source or the view has another type. A layout change therefore fails here rather than as a
    // later null.
    target.godSliderview = Utils.findRequiredViewAsType(source, R.id.god_sliderview, "field 'godSliderview'", SliderView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.user_phone_number, "field 'phone'", ImageView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.god_ci_avatar_driver, "field 'head'", CircleImageView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_from, "field 'from'", TextView.class);
    target.god_where_to_go = Utils.findRequiredViewAsType(source, R.id.god_where_to_go, "field 'god_where_to_go'", TextView.class);
    View view;
    // This button is both a field and a click source, so it is looked up once and then cast. The
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.bt_god_pay_online, "field 'off_line_pay' and method 'onClick'");
    target.off_line_pay = Utils.castView(view, R.id.bt_god_pay_online, "field 'off_line_pay'", Button.class);
    offLinePayView = view;
    // Every listener forwards to the single target.onClick, so that method must tell the three
    // buttons apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.god_when_to_go = Utils.findRequiredViewAsType(source, R.id.god_end_time, "field 'god_when_to_go'", TextView.class);
    target.to = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_to, "field 'to'", TextView.class);
    target.tail = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_driver_number, "field 'tail'", TextView.class);
    target.userinfo = Utils.findRequiredViewAsType(source, R.id.user_messige_layout, "field 'userinfo'", RelativeLayout.class);
    target.weitforUserlayout = Utils.findRequiredViewAsType(source, R.id.god_navi_weitlayout, "field 'weitforUserlayout'", LinearLayout.class);
    target.weitforuser = Utils.findRequiredViewAsType(source, R.id.god_tv_weit_for_driver, "field 'weitforuser'", TextView.class);
    target.tv_distance_time = Utils.findRequiredViewAsType(source, R.id.tv_distance_time, "field 'tv_distance_time'", TextView.class);
    target.front_layout = Utils.findRequiredViewAsType(source, R.id.top_relative, "field 'front_layout'", RelativeLayout.class);
    target.button_view = Utils.findRequiredViewAsType(source, R.id.button_view, "field 'button_view'", RelativeLayout.class);
    // gototar and bt_god_pay_offline have no field in the activity. Only the listener is attached,
    // and the view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.gototar, "method 'onClick'");
    gototarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_god_pay_offline, "method 'onClick'");
    offlinePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity holding these views after unbind; any later access to
    // them in the activity gets null.
    target.godSliderview = null;
    target.phone = null;
    target.head = null;
    target.from = null;
    target.god_where_to_go = null;
    target.off_line_pay = null;
    target.god_when_to_go = null;
    target.to = null;
    target.tail = null;
    target.userinfo = null;
    target.weitforUserlayout = null;
    target.weitforuser = null;
    target.tv_distance_time = null;
    target.front_layout = null;
    target.button_view = null;

    // Listeners are detached before the references are dropped. The anonymous listeners capture
    // target and would otherwise keep it reachable from the views.
    offLinePayView.setOnClickListener(null);
    offLinePayView = null;
    gototarView.setOnClickListener(null);
    gototarView = null;
    offlinePayView.setOnClickListener(null);
    offlinePayView = null;

    this.target = null;
  }
}
