/*
 * Ties StoreEvaluateActivity's six view fields to views found by id in the given root. Four of
 * those views are wired to the activity's click handlers through DebouncingOnClickListener. Each
 * clickable view is also kept in a private field so that unbind can detach its listener. unbind
 * nulls the activity's fields, removes the four listeners and clears target, and a second call
 * throws.
 */
package com.hx100.chexiaoer.ui.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;

public class StoreEvaluateActivity_ViewBinding<T extends StoreEvaluateActivity> implements Unbinder {
  protected T target;

  /**
   * The four View fields exist only so unbind can reach the clickable views and clear their
   * listeners.
   */
  private View yearMonthTimeView;

  private View dayTimeView;

  private View serviceView;

  private View submitView;

  @UiThread
  public StoreEvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split so the untyped view can also get a listener; the description
    // string names both the field and the method for the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_year_month_time, "field 'tv_year_month_time' and method 'yearmonthDatePick'");
    target.tv_year_month_time = Utils.castView(view, R.id.tv_year_month_time, "field 'tv_year_month_time'", TextView.class);
    yearMonthTimeView = view;
    // DebouncingOnClickListener forwards a click to doClick and ignores repeats that come in quick
    // succession, which guards the dialogs and the submit against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yearmonthDatePick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day_time, "field 'tv_day_time' and method 'dayTImePick'");
    target.tv_day_time = Utils.castView(view, R.id.tv_day_time, "field 'tv_day_time'", TextView.class);
    dayTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dayTImePick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'chooseService'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseService(p0);
      }
    });
    // ratingBar and img_store have no click handler, so lookup and type check happen in one call
    // and no reference is kept.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", BaseRatingBar.class);
    target.img_store = Utils.findRequiredViewAsType(source, R.id.img_store, "field 'img_store'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_year_month_time = null;
    target.tv_day_time = null;
    target.tv_service = null;
    target.ratingBar = null;
    target.img_store = null;
    target.btn_submit = null;

    // Each listener is removed before its reference is dropped, so the views stop holding handlers
    // that reach the activity.
    yearMonthTimeView.setOnClickListener(null);
    yearMonthTimeView = null;
    dayTimeView.setOnClickListener(null);
    dayTimeView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
