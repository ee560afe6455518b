/*
 * Binds the welcome screen's image, content layout and go-to-main text into the target activity's
 * fields, and sends clicks on the image and the text to the target's onImageClick and onClick. The
 * constructor does all binding at once, and unbind undoes it and may run only once.
 */
package com.hx100.chexiaoer.ui.activity;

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

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  private View ivWelcomeView;

  private View tvGoToMainactivityView;

  @UiThread
  public WelcomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.iv_welcome, "field 'iv_welcome' and method 'onImageClick'");
    target.iv_welcome = Utils.castView(view, R.id.iv_welcome, "field 'iv_welcome'", ImageView.class);
    // The view is kept here so unbind can still reach it to drop its listener after the target's
    // fields are nulled.
    ivWelcomeView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap calls onImageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_to_mainactivity, "field 'tv_go_to_mainactivity' and method 'onClick'");
    target.tv_go_to_mainactivity = Utils.castView(view, R.id.tv_go_to_mainactivity, "field 'tv_go_to_mainactivity'", TextView.class);
    tvGoToMainactivityView = view;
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
    // target is nulled at the end of this method, so a second unbind fails here instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_welcome = null;
    target.rl_content = null;
    target.tv_go_to_mainactivity = null;

    // Clearing the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep the activity reachable.
    ivWelcomeView.setOnClickListener(null);
    ivWelcomeView = null;
    tvGoToMainactivityView.setOnClickListener(null);
    tvGoToMainactivityView = null;

    this.target = null;
  }
}
