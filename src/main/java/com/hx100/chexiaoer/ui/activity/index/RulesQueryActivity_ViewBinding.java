/*
 * Binds RulesQueryActivity's views. The constructor finds rl_add_car in the source view, failing
 * if it is missing or not a RelativeLayout, and stores it in the activity. It then attaches a
 * debouncing click listener that calls addCar. unbind undoes these steps.
 */
package com.hx100.chexiaoer.ui.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class RulesQueryActivity_ViewBinding<T extends RulesQueryActivity> implements Unbinder {
  protected T target;

  private View addCarView;

  @UiThread
  public RulesQueryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_add_car, "field 'rl_add_car' and method 'addCar'");
    target.rl_add_car = Utils.castView(view, R.id.rl_add_car, "field 'rl_add_car'", RelativeLayout.class);
    addCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCar(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_add_car = null;

    // Removes the listener so the view no longer points back to the target after unbinding.
    addCarView.setOnClickListener(null);
    addCarView = null;

    this.target = null;
  }
}
