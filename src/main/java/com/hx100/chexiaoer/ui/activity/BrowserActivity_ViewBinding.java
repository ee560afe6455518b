/*
 * Connects a BrowserActivity instance to its layout: the constructor finds each required view by
 * id, casts it into the matching field on the target, and attaches click listeners that forward to
 * the target's collect, share and finish methods. The three clickable views are kept so unbind can
 * detach their listeners and then clear every field it set.
 */
package com.hx100.chexiaoer.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.AdvancedWebView;

public class BrowserActivity_ViewBinding<T extends BrowserActivity>
    implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  protected T target;

  private View collectClickView;

  private View shareClickView;

  private View backClickView;

  @UiThread
  public BrowserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", AdvancedWebView.class);
    target.pb_browser = Utils.findRequiredViewAsType(source, R.id.pb_browser, "field 'pb_browser'", ProgressBar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // The description text is used in the error raised when the view is missing or of the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onClickCollect'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    collectClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onClickCollect is not called twice
    // for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClickShare'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mLayout'", FrameLayout.class);
    // The back view is bound only for its click handler; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickFinish'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of dereferencing the already cleared click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.pb_browser = null;
    target.tv_title = null;
    target.iv_collect = null;
    target.iv_share = null;
    target.rl_title = null;
    target.mLayout = null;

    // Listeners are detached so the views no longer hold references back to the target.
    collectClickView.setOnClickListener(null);
    collectClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;

    this.target = null;
  }
}
