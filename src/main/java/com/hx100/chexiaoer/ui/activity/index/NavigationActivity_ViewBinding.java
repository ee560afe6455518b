/*
 * Binds NavigationActivity's views with ButterKnife. The constructor looks up each view by id in
 * the source view and assigns it to the matching activity field. It also wires the area and
 * category tab containers to choiceArea and choiceService through debouncing click listeners.
 * unbind undoes this by clearing the fields and detaching the listeners. A second call to unbind
 * throws, because the target reference is cleared on the first call.
 */
package com.hx100.chexiaoer.ui.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;

public class NavigationActivity_ViewBinding<T extends NavigationActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View ll_tab_area_view;

  private View ll_tab_category_view;

  @UiThread
  public NavigationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type raises an exception whose message names the field
    // in the description string.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.rl_shop_detail = Utils.findRequiredViewAsType(source, R.id.rl_shop_detail, "field 'rl_shop_detail'", RelativeLayout.class);
    target.tv_store_title = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tv_store_title'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.ci_avatar = Utils.findRequiredViewAsType(source, R.id.ci_avatar, "field 'ci_avatar'", CircleImageView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", BaseRatingBar.class);
    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
    target.iv_verify_store = Utils.findRequiredViewAsType(source, R.id.iv_verify_store, "field 'iv_verify_store'", ImageView.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    target.tv_tab_area = Utils.findRequiredViewAsType(source, R.id.tv_tab_area, "field 'tv_tab_area'", TextView.class);
    target.tv_tab_category = Utils.findRequiredViewAsType(source, R.id.tv_tab_category, "field 'tv_tab_category'", TextView.class);
    target.iv_tab_area = Utils.findRequiredViewAsType(source, R.id.iv_tab_area, "field 'iv_tab_area'", ImageView.class);
    target.iv_tab_category = Utils.findRequiredViewAsType(source, R.id.iv_tab_category, "field 'iv_tab_category'", ImageView.class);
    // Bound as a plain View, so no type check or cast is made.
    target.fl_window = Utils.findRequiredView(source, R.id.fl_window, "field 'fl_window'");
    View view;
    view = Utils.findRequiredView(source, R.id.ll_tab_area, "method 'choiceArea'");
    ll_tab_area_view = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession and
    // forwards the rest to choiceArea.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceArea(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_category, "method 'choiceService'");
    ll_tab_category_view = view;
    // Same debounced wiring for the category tab, forwarding to choiceService.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceService(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.rl_shop_detail = null;
    target.tv_store_title = null;
    target.tv_address = null;
    target.tv_distance = null;
    target.ci_avatar = null;
    target.ratingbar = null;
    target.iv_thumb = null;
    target.iv_verify_store = null;
    target.ll_tags = null;
    target.tv_tab_area = null;
    target.tv_tab_category = null;
    target.iv_tab_area = null;
    target.iv_tab_category = null;
    target.fl_window = null;

    // Detaching the listeners keeps the views from holding the activity through the click
    // handlers.
    ll_tab_area_view.setOnClickListener(null);
    ll_tab_area_view = null;
    ll_tab_category_view.setOnClickListener(null);
    ll_tab_category_view = null;

    // Clearing target last makes any later unbind call hit the check above.
    this.target = null;
  }
}
