/*
 * Binds NavigationFragment's fields and click handlers to views in a ButterKnife-style way. The
 * constructor looks up each view by id, checks its type and stores it in the target's field. It
 * also wires the two tab containers to choiceArea and choiceService through debouncing listeners.
 * unbind reverses all of this and clears target, which marks the binding as spent.
 */
package com.hx100.chexiaoer.ui.fragment;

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
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

public class NavigationFragment_ViewBinding<T extends NavigationFragment> implements Unbinder {
  /**
   * Held until unbind. A null value means the bindings have been cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View chooseAreaView;

  private View chooseServiceView;

  @UiThread
  public NavigationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name appears in that error message.
    target.xsc_content = Utils.findRequiredViewAsType(source, R.id.xsc_content, "field 'xsc_content'", XStateController.class);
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
    // fl_window is bound as a plain View, so only its presence is checked, not its type.
    target.fl_window = Utils.findRequiredView(source, R.id.fl_window, "field 'fl_window'");
    View view;
    view = Utils.findRequiredView(source, R.id.ll_tab_area, "method 'choiceArea'");
    chooseAreaView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // debounced, so one tap runs choiceArea once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceArea(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_category, "method 'choiceService'");
    chooseServiceView = view;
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
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to destroyed views. This is why the
    // fragment's lifecycle methods check mapView for null.
    target.xsc_content = null;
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

    // The listeners are detached so these views can no longer call back into the target.
    chooseAreaView.setOnClickListener(null);
    chooseAreaView = null;
    chooseServiceView.setOnClickListener(null);
    chooseServiceView = null;

    this.target = null;
  }
}
