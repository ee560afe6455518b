/*
 * Connects StoreIndexActivity to its layout. The constructor looks up each view by id in source,
 * casts it into the activity's field and attaches click listeners that call the activity's handler
 * methods. The clickable views are also kept in this object's own fields so that unbind can detach
 * their listeners. unbind then clears every field it set along with the target, and a second call
 * throws. The lookups use ButterKnife's Utils, which fails with the quoted description when a
 * required view is missing or has the wrong type.
 */
package com.hx100.chexiaoer.ui.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.CustomViewPager;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

public class StoreIndexActivity_ViewBinding<T extends StoreIndexActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Holds the iv_collect view so that unbind can remove its click listener.
   */
  private View view2131296766;

  /**
   * Holds the iv_back view for unbind.
   */
  private View view2131296755;

  /**
   * Holds the iv_share view for unbind.
   */
  private View view2131296805;

  /**
   * Holds the tv_detail view for unbind.
   */
  private View view2131297490;

  /**
   * Holds the tv_comment view for unbind.
   */
  private View view2131297463;

  /**
   * Holds the tv_mobile view for unbind.
   */
  private View view2131297544;

  /**
   * Holds the tv_navigation view for unbind.
   */
  private View view2131297551;

  /**
   * Must run on the UI thread. Every lookup is required, so a layout that lacks any of these ids
   * fails here instead of leaving a null field for later.
   */
  @UiThread
  public StoreIndexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.stateControllerView = Utils.findRequiredViewAsType(source, R.id.xsc_content, "field 'stateControllerView'", XStateController.class);
    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
    target.tv_store_title = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tv_store_title'", TextView.class);
    target.tv_auth_hint = Utils.findRequiredViewAsType(source, R.id.tv_auth_hint, "field 'tv_auth_hint'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", BaseRatingBar.class);
    target.tv_ratingbar = Utils.findRequiredViewAsType(source, R.id.tv_ratingbar, "field 'tv_ratingbar'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ll_store_services = Utils.findRequiredViewAsType(source, R.id.ll_store_services, "field 'll_store_services'", LinearLayout.class);
    // Only a plain View is needed here, so no cast or type check is made.
    target.view_header_store_index = Utils.findRequiredView(source, R.id.view_header_store_index, "field 'view_header_store_index'");
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // iv_collect is both a field and a click target. It is looked up once, cast separately into
    // the field and kept for unbind, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'collectStore'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    view2131296766 = view;
    // A debouncing listener ignores a click that arrives right after one it has just handled, so a
    // quick double tap calls collectStore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectStore(p0);
      }
    });
    target.ll_brand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'll_brand'", LinearLayout.class);
    target.tv_brand0 = Utils.findRequiredViewAsType(source, R.id.tv_brand0, "field 'tv_brand0'", TextView.class);
    target.tv_brand1 = Utils.findRequiredViewAsType(source, R.id.tv_brand1, "field 'tv_brand1'", TextView.class);
    target.tv_brand2 = Utils.findRequiredViewAsType(source, R.id.tv_brand2, "field 'tv_brand2'", TextView.class);
    target.tv_brand3 = Utils.findRequiredViewAsType(source, R.id.tv_brand3, "field 'tv_brand3'", TextView.class);
    target.tv_brand4 = Utils.findRequiredViewAsType(source, R.id.tv_brand4, "field 'tv_brand4'", TextView.class);
    // iv_back, iv_share and the four text actions are bound only for clicks, so the activity holds
    // no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
    view2131296805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'toStoreDetail'");
    view2131297490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStoreDetail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'toStoreComment'");
    view2131297463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStoreComment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mobile, "method 'callMobile'");
    view2131297544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callMobile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navigation, "method 'toNavigation'");
    view2131297551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNavigation(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the views.
    target.viewPager = null;
    target.tabLayout = null;
    target.stateControllerView = null;
    target.iv_thumb = null;
    target.tv_store_title = null;
    target.tv_auth_hint = null;
    target.ratingbar = null;
    target.tv_ratingbar = null;
    target.tv_time = null;
    target.tv_address = null;
    target.ll_store_services = null;
    target.view_header_store_index = null;
    target.fl_content = null;
    target.ll_title = null;
    target.tv_title = null;
    target.iv_collect = null;
    target.ll_brand = null;
    target.tv_brand0 = null;
    target.tv_brand1 = null;
    target.tv_brand2 = null;
    target.tv_brand3 = null;
    target.tv_brand4 = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131297490.setOnClickListener(null);
    view2131297490 = null;
    view2131297463.setOnClickListener(null);
    view2131297463 = null;
    view2131297544.setOnClickListener(null);
    view2131297544 = null;
    view2131297551.setOnClickListener(null);
    view2131297551 = null;

    // Clearing target last is what makes any later unbind call throw.
    this.target = null;
  }
}
