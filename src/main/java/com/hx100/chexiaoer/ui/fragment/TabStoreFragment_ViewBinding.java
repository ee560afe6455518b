/*
 * Connects a store-tab fragment's fields to views in its inflated layout, and routes six clickable
 * views to the fragment's handler methods. The constructor looks up each required view by id. It
 * assigns eleven views to fields of the target and wraps six in debouncing click listeners that
 * forward the clicked view to a target method. unbind reverses both steps. The binding is built on
 * the UI thread with the fragment's root view, and unbind may run only once, since it clears the
 * stored target and throws on a second call.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.youth.banner.Banner;

public class TabStoreFragment_ViewBinding<T extends TabStoreFragment> implements Unbinder {
  /**
   * Held until unbind so the click listeners and the clearing step can reach the fragment; null
   * afterwards marks the binding as released.
   */
  protected T target;

  /**
   * The clickable views are kept in these fields only so unbind can detach their listeners.
   */
  private View llTabAreaView;

  private View llTabCategoryView;

  private View llTabSortView;

  private View tvNavigationView;

  private View tvSearchView;

  private View tvLeftView;

  @UiThread
  public TabStoreFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from source or, for
    // typed lookups, the view is of another class, so layout and fields must stay in step.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.ll_header_store = Utils.findRequiredViewAsType(source, R.id.ll_header_store, "field 'll_header_store'", LinearLayout.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    // fl_window is assigned as a plain View, with no type check.
    target.fl_window = Utils.findRequiredView(source, R.id.fl_window, "field 'fl_window'");
    target.tv_tab_area = Utils.findRequiredViewAsType(source, R.id.tv_tab_area, "field 'tv_tab_area'", TextView.class);
    target.tv_tab_category = Utils.findRequiredViewAsType(source, R.id.tv_tab_category, "field 'tv_tab_category'", TextView.class);
    target.tv_tab_sort = Utils.findRequiredViewAsType(source, R.id.tv_tab_sort, "field 'tv_tab_sort'", TextView.class);
    target.iv_tab_area = Utils.findRequiredViewAsType(source, R.id.iv_tab_area, "field 'iv_tab_area'", ImageView.class);
    target.iv_tab_category = Utils.findRequiredViewAsType(source, R.id.iv_tab_category, "field 'iv_tab_category'", ImageView.class);
    target.iv_tab_sort = Utils.findRequiredViewAsType(source, R.id.iv_tab_sort, "field 'iv_tab_sort'", ImageView.class);
    // The one local variable is reused for each clickable view, and its value is copied to a field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.ll_tab_area, "method 'choiceArea'");
    llTabAreaView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so rapid taps call choiceArea once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceArea(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_category, "method 'choiceService'");
    llTabCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceService(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_sort, "method 'choiceSort'");
    llTabSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceSort(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navigation, "method 'onClickNavi'");
    tvNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClickSearch'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'selectCity'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCity(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and the exception stops the views from being cleared
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields drops its references to the views of this layout.
    target.banner = null;
    target.fl_content = null;
    target.ll_header_store = null;
    target.ll_title = null;
    target.fl_window = null;
    target.tv_tab_area = null;
    target.tv_tab_category = null;
    target.tv_tab_sort = null;
    target.iv_tab_area = null;
    target.iv_tab_category = null;
    target.iv_tab_sort = null;

    // Removing each listener drops its reference to the fragment before the stored view is
    // released.
    llTabAreaView.setOnClickListener(null);
    llTabAreaView = null;
    llTabCategoryView.setOnClickListener(null);
    llTabCategoryView = null;
    llTabSortView.setOnClickListener(null);
    llTabSortView = null;
    tvNavigationView.setOnClickListener(null);
    tvNavigationView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;

    // Cleared last so the null check above rejects any later call.
    this.target = null;
  }
}
