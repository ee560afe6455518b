/*
 * Wires MyPurseActivity's view fields and click handlers to views found in the layout, and undoes
 * that wiring in unbind. The constructor looks up each view by id, casts it to the field's type
 * and stores it on the target. Clickable views get a debouncing listener that calls the matching
 * activity method, and each is kept in a private field so unbind can detach it. unbind works once;
 * a second call throws.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.CustomViewPager;

public class MyPurseActivity_ViewBinding<T extends MyPurseActivity> implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  protected T target;

  private View tvGasMoneyView;

  private View tvBillFlowView;

  private View tvRechargeView;

  private View tvAddGasCardView;

  private View tvAddCardView;

  @UiThread
  public MyPurseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another type;
    // the quoted text names the field or method in that error.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", CustomViewPager.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // tv_gas_money is both a bound field and a click target, so it is found once as a plain View,
    // then cast for the field and reused for the listener.
    View _view = Utils.findRequiredView(source, R.id.tv_gas_money, "field 'tv_gas_money' and method 'waitingGasMoney'");
    target.tv_gas_money = Utils.castView(_view, R.id.tv_gas_money, "field 'tv_gas_money'", TextView.class);
    tvGasMoneyView = _view;
    // The debouncing listener ignores a further click that comes before the current one has been
    // handled, so a double tap opens the screen once.
    _view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.waitingGasMoney();
      }
    });
    target.ll_gas_back = Utils.findRequiredViewAsType(source, R.id.ll_gas_back, "field 'll_gas_back'", LinearLayout.class);
    // Views that have only a click handler are not stored on the activity, only here so unbind can
    // reach them.
    _view = Utils.findRequiredView(source, R.id.tv_bill_flow, "method 'billFlow'");
    tvBillFlowView = _view;
    _view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.billFlow();
      }
    });
    _view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'recharge'");
    tvRechargeView = _view;
    _view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    _view = Utils.findRequiredView(source, R.id.tv_addGasCard, "method 'addGasCard'");
    tvAddGasCardView = _view;
    _view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGasCard();
      }
    });
    _view = Utils.findRequiredView(source, R.id.tv_add_card, "method 'changeRouter'");
    tvAddCardView = _view;
    _view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRouter();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to the views so they can be released along with the layout.
    target.view_pager = null;
    target.rl_title = null;
    target.tv_money = null;
    target.tv_gas_money = null;
    target.ll_gas_back = null;

    // Removing each listener breaks the link from the view back to the target activity before the
    // reference is dropped.
    tvGasMoneyView.setOnClickListener(null);
    tvGasMoneyView = null;

    tvBillFlowView.setOnClickListener(null);
    tvBillFlowView = null;

    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;

    tvAddGasCardView.setOnClickListener(null);
    tvAddGasCardView = null;

    tvAddCardView.setOnClickListener(null);
    tvAddCardView = null;

    this.target = null;
  }
}
