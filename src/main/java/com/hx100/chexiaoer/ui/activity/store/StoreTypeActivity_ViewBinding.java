/*
 * Wires a StoreTypeActivity to its layout, with three clickable tabs. The service-type, area and
 * sort containers forward debounced clicks to choiseWashType, choiceArea and choiceSort. The
 * labels, arrow icons and fl_window are stored in the target's fields. unbind nulls those fields,
 * detaches the three listeners and clears the target; calling it twice throws
 * IllegalStateException.
 */
package com.hx100.chexiaoer.ui.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class StoreTypeActivity_ViewBinding<T extends StoreTypeActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable containers so unbind can remove their listeners. The
   * target's view fields are cleared separately.
   */
  private View view2131296955;

  private View view2131296951;

  private View view2131296954;

  @UiThread
  public StoreTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Binding runs top to bottom and stops with an exception at the first view that is missing or
    // of the wrong type, leaving the target's later fields unset.
    view = Utils.findRequiredView(source, R.id.ll_tab_washTyle, "field 'll_tab_washTyle' and method 'choiseWashType'");
    target.ll_tab_washTyle = Utils.castView(view, R.id.ll_tab_washTyle, "field 'll_tab_washTyle'", LinearLayout.class);
    view2131296955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiseWashType(p0);
      }
    });
    target.tv_tab_washtype = Utils.findRequiredViewAsType(source, R.id.tv_tab_washtype, "field 'tv_tab_washtype'", TextView.class);
    target.iv_tab_washType = Utils.findRequiredViewAsType(source, R.id.iv_tab_washType, "field 'iv_tab_washType'", ImageView.class);
    target.tv_tab_area = Utils.findRequiredViewAsType(source, R.id.tv_tab_area, "field 'tv_tab_area'", TextView.class);
    target.tv_tab_sort = Utils.findRequiredViewAsType(source, R.id.tv_tab_sort, "field 'tv_tab_sort'", TextView.class);
    target.iv_tab_area = Utils.findRequiredViewAsType(source, R.id.iv_tab_area, "field 'iv_tab_area'", ImageView.class);
    target.iv_tab_sort = Utils.findRequiredViewAsType(source, R.id.iv_tab_sort, "field 'iv_tab_sort'", ImageView.class);
    // fl_window stays a plain View because StoreTypeActivity only passes it on to
    // ServiceChoicesFakerWindow.
    target.fl_window = Utils.findRequiredView(source, R.id.fl_window, "field 'fl_window'");
    // The area and sort containers have no matching field in the target, so only their click
    // listeners are attached.
    view = Utils.findRequiredView(source, R.id.ll_tab_area, "method 'choiceArea'");
    view2131296951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceArea(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_sort, "method 'choiceSort'");
    view2131296954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceSort(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_tab_washTyle = null;
    target.tv_tab_washtype = null;
    target.iv_tab_washType = null;
    target.tv_tab_area = null;
    target.tv_tab_sort = null;
    target.iv_tab_area = null;
    target.iv_tab_sort = null;
    target.fl_window = null;

    // Detaching the listeners keeps the views from holding this binding, and through it the
    // activity, after unbinding.
    view2131296955.setOnClickListener(null);
    view2131296955 = null;
    view2131296951.setOnClickListener(null);
    view2131296951 = null;
    view2131296954.setOnClickListener(null);
    view2131296954 = null;

    this.target = null;
  }
}
