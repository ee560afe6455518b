/*
 * Binds the add-car row both to the activity's rl_add_car field and to its addCar click handler,
 * and clears both on unbind. The constructor needs the view to exist and be a RelativeLayout, and
 * it routes clicks through a debouncing listener. unbind nulls the field, removes the listener and
 * drops the target, so a second call throws IllegalStateException.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class MyCarActivity_ViewBinding<T extends MyCarActivity> implements Unbinder {
  protected T target;

  private View addCarView;

  @UiThread
  public MyCarActivity_ViewBinding(final T target, View source) {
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
    // The local copy keeps the activity reachable while its field is cleared, and the target field
    // itself is dropped last.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_add_car = null;

    // The listener holds the activity, so detaching it stops the view from holding the activity
    // after unbind.
    addCarView.setOnClickListener(null);
    addCarView = null;

    this.target = null;
  }
}
