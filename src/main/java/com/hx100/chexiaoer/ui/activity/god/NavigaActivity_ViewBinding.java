/*
 * Binds a NavigaActivity's fields to the views of its layout and sends three buttons' clicks to
 * its onClick method. The constructor looks up each view by id in source, casts it to the field's
 * type and stores it on the target. The offline pay button, the online pay button and the gototar
 * view each get a debounced listener that forwards to target.onClick, and each is also kept in a
 * private field. unbind undoes this: it nulls every bound field, detaches the three listeners and
 * drops the target, so a second call throws.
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

public class NavigaActivity_ViewBinding<T extends NavigaActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Keeps the offline pay button so unbind can detach its click listener later.
   */
  private View view2131296339;

  private View view2131296340;

  private View view2131296653;

  @UiThread
  public NavigaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.godSliderview = Utils.findRequiredViewAsType(source, R.id.god_sliderview, "field 'godSliderview'", SliderView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.user_phone_number, "field 'phone'", ImageView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.god_ci_avatar_driver, "field 'head'", CircleImageView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_from, "field 'from'", TextView.class);
    target.god_where_to_go = Utils.findRequiredViewAsType(source, R.id.god_where_to_go, "field 'god_where_to_go'", TextView.class);
    // The view is fetched once and then cast, because it serves both as the off_line_pay field and
    // as the holder of the click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.bt_god_pay_offline, "field 'off_line_pay' and method 'onClick'");
    target.off_line_pay = Utils.castView(view, R.id.bt_god_pay_offline, "field 'off_line_pay'", Button.class);
    view2131296339 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick, so
    // onClick is not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_god_pay_online, "field 'on_line_pay' and method 'onClick'");
    target.on_line_pay = Utils.castView(view, R.id.bt_god_pay_online, "field 'on_line_pay'", Button.class);
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
    // gototar has no field on the activity, only the click method, so the view is kept solely for
    // unbind.
    view = Utils.findRequiredView(source, R.id.gototar, "method 'onClick'");
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here instead of failing silently on already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.godSliderview = null;
    target.phone = null;
    target.head = null;
    target.from = null;
    target.god_where_to_go = null;
    target.off_line_pay = null;
    target.on_line_pay = null;
    target.god_when_to_go = null;
    target.to = null;
    target.tail = null;
    target.userinfo = null;
    target.weitforUserlayout = null;
    target.weitforuser = null;
    target.tv_distance_time = null;
    target.front_layout = null;
    target.button_view = null;

    // Listeners are removed because each anonymous listener holds the target, and the views would
    // otherwise keep the activity reachable after unbind.
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;

    // Cleared last, so the null check above catches any later call.
    this.target = null;
  }
}
