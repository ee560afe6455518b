/*
 * Binds HomeFragment's view fields. The constructor looks up each required view by its id in the
 * inflated source view and assigns it, cast to the field's type, to the target's field. Through
 * ButterKnife's findRequiredViewAsType, a missing or wrongly typed view raises an error that names
 * the field. unbind sets every bound field and the stored target back to null.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.marqueen.SimpleMarqueeView;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {

  protected T target;

  /**
   * Must run on the UI thread after the layout has been inflated, so that every id below can be
   * found in source.
   */
  @UiThread public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.smartRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.srl_refreshLayout, "field 'smartRefreshLayout'",
            SmartRefreshLayout.class);
    target.stateControllerView =
        Utils.findRequiredViewAsType(source, R.id.xsc_content, "field 'stateControllerView'",
            XStateController.class);
    target.ll_img_arry =
        Utils.findRequiredViewAsType(source, R.id.ll_img_arry, "field 'll_img_arry'",
            LinearLayout.class);
    target.rl_recyclerView =
        Utils.findRequiredViewAsType(source, R.id.rl_recyclerView, "field 'rl_recyclerView'",
            RecyclerView.class);
    target.marqueeView6 =
        Utils.findRequiredViewAsType(source, R.id.marqueeView6, "field 'marqueeView6'",
            SimpleMarqueeView.class);
    target.ll_marqueeview =
        Utils.findRequiredViewAsType(source, R.id.ll_marqueeview, "field 'll_marqueeview'",
            LinearLayout.class);
    target.dot_horizontal =
        Utils.findRequiredViewAsType(source, R.id.dot_horizontal, "field 'dot_horizontal'",
            LinearLayout.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.smartRefreshLayout = null;
    target.stateControllerView = null;
    target.ll_img_arry = null;
    target.rl_recyclerView = null;
    target.marqueeView6 = null;
    target.ll_marqueeview = null;
    target.dot_horizontal = null;

    this.target = null;
  }
}
