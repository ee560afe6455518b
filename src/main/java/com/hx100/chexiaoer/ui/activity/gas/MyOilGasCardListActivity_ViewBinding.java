/*
 * Wires the view with id linear1 inside the given root view to the target activity's onclick
 * method, passing the tapped view along. The click goes through a debouncing listener. unbind
 * detaches that listener and drops the view and target references, and a second call throws.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class MyOilGasCardListActivity_ViewBinding<T extends MyOilGasCardListActivity> implements Unbinder {
  protected T target;

  private View view2131296369;

  @UiThread
  public MyOilGasCardListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linear1, "method 'onclick'");
    view2131296369 = view;
    // The debouncing listener hands the click to doClick, which forwards the tapped view to
    // target.onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296369.setOnClickListener(null);
    view2131296369 = null;

    this.target = null;
  }
}
