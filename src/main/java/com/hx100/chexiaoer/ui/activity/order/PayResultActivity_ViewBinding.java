/*
 * Wires the four shortcut text views of PayResultActivity to their click methods and releases them
 * on unbind. The constructor finds each required id in source, keeps that view in its own field
 * and sets a debouncing listener that calls gasRecharge, washCar, keep_fit or repair on the
 * target. No activity fields are assigned, so unbind only detaches the listeners, drops its view
 * references and sets target to null.
 */
package com.hx100.chexiaoer.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class PayResultActivity_ViewBinding<T extends PayResultActivity> implements Unbinder {
  protected T target;

  /**
   * The views are held here rather than on the target so that their listeners can be removed in
   * unbind.
   */
  private View gasCardRechargeView;
  private View washCarView;
  private View keepFitView;
  private View repairView;

  @UiThread
  public PayResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description, naming the method, if the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.tv_gascard_recharge, "method 'gasRecharge'");
        gasCardRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target.gasRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wash_car, "method 'washCar'");
        washCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target.washCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keep_fit, "method 'keep_fit'");
        keepFitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target.keep_fit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repair, "method 'repair'");
        repairView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target.repair();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against a second unbind, since target is set to null as the last step.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    gasCardRechargeView.setOnClickListener(null);
    gasCardRechargeView = null;
    washCarView.setOnClickListener(null);
    washCarView = null;
    keepFitView.setOnClickListener(null);
    keepFitView = null;
    repairView.setOnClickListener(null);
    repairView = null;

    this.target = null;
  }
}
