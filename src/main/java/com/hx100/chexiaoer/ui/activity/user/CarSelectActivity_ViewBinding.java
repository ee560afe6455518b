/*
 * Binds and clears the two views of CarSelectActivity for ButterKnife. The constructor finds the
 * car list and the side bar in the source view and assigns them to the target. unbind nulls them
 * again so the activity no longer holds them.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.WaveSideBar;

public class CarSelectActivity_ViewBinding<T extends CarSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_cars = Utils.findRequiredViewAsType(source, R.id.rv_cars, "field 'rv_cars'", RecyclerView.class);
    target.side_bar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'side_bar'", WaveSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_cars = null;
    target.side_bar = null;

    this.target = null;
  }
}
