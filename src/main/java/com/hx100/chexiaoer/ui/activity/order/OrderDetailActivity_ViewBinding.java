/*
 * Binds OrderDetailActivity's view fields to views found under a source view and wires five click
 * targets to its handler methods. The constructor resolves each id through Utils, which throws
 * with the quoted field or method description if a view is missing or has the wrong type. The five
 * clicked views are also kept in this object so that unbind can remove their listeners later.
 * unbind nulls the activity's fields, detaches the listeners and clears target, so it can run only
 * once; a second call throws IllegalStateException.
 */
package com.hx100.chexiaoer.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null at the end of unbind, which marks
   * the bindings as cleared.
   */
  protected T target;

  /**
   * These five fields keep, in declaration order, the tv_comment, tv_invoice, rl_shop,
   * rl_coupon_choose and tv_submit views, so unbind can remove their click listeners.
   */
  private View view2131297463;

  private View view2131297521;

  private View view2131297176;

  private View view2131297145;

  private View view2131297709;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.stateControllerView = Utils.findRequiredViewAsType(source, R.id.xsc_content, "field 'stateControllerView'", XStateController.class);
    target.ci_logo = Utils.findRequiredViewAsType(source, R.id.ci_logo, "field 'ci_logo'", CircleImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_service_name = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tv_service_name'", TextView.class);
    target.tv_service_car = Utils.findRequiredViewAsType(source, R.id.tv_service_car, "field 'tv_service_car'", TextView.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_order_total = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tv_order_total'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // Views that are both a field and a click target are found first and then cast, so an error
    // message names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.tv_invoice, "field 'tv_invoice' and method 'invoice'");
    target.tv_invoice = Utils.castView(view, R.id.tv_invoice, "field 'tv_invoice'", TextView.class);
    view2131297521 = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat taps before forwarding a click
    // to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invoice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'comment'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    view2131297463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment(p0);
      }
    });
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.rl_coupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rl_coupon'", RelativeLayout.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_coupon_choose, "field 'rl_coupon_choose' and method 'toCoupon'");
    target.rl_coupon_choose = Utils.castView(view, R.id.rl_coupon_choose, "field 'rl_coupon_choose'", RelativeLayout.class);
    view2131297145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCoupon(p0);
      }
    });
    target.tv_coupon_choose = Utils.findRequiredViewAsType(source, R.id.tv_coupon_choose, "field 'tv_coupon_choose'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'submit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    view2131297709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.tv_service_total = Utils.findRequiredViewAsType(source, R.id.tv_service_total, "field 'tv_service_total'", TextView.class);
    target.ll_order_total = Utils.findRequiredViewAsType(source, R.id.ll_order_total, "field 'll_order_total'", LinearLayout.class);
    target.ll_service_choose = Utils.findRequiredViewAsType(source, R.id.ll_service_choose, "field 'll_service_choose'", LinearLayout.class);
    target.ll_services = Utils.findRequiredViewAsType(source, R.id.ll_services, "field 'll_services'", LinearLayout.class);
    target.ll_services_container = Utils.findRequiredViewAsType(source, R.id.ll_services_container, "field 'll_services_container'", LinearLayout.class);
    target.rl_pay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rl_pay'", RelativeLayout.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    // rl_shop has no field on the activity; only its listener and the stored view reference are
    // kept.
    view = Utils.findRequiredView(source, R.id.rl_shop, "method 'goShop'");
    view2131297176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShop(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views.
    target.stateControllerView = null;
    target.ci_logo = null;
    target.tv_status = null;
    target.tv_service_name = null;
    target.tv_service_car = null;
    target.tv_order_id = null;
    target.tv_time = null;
    target.tv_order_total = null;
    target.tv_order_price = null;
    target.rl_bottom = null;
    target.tv_invoice = null;
    target.tv_comment = null;
    target.tv_pay = null;
    target.rl_coupon = null;
    target.tv_coupon = null;
    target.rl_coupon_choose = null;
    target.tv_coupon_choose = null;
    target.tv_total_price = null;
    target.tv_submit = null;
    target.tv_service_total = null;
    target.ll_order_total = null;
    target.ll_service_choose = null;
    target.ll_services = null;
    target.ll_services_container = null;
    target.rl_pay = null;
    target.iv_qrcode = null;

    // Removing the listeners means the views no longer call back into the activity through the
    // anonymous listener classes.
    view2131297521.setOnClickListener(null);
    view2131297521 = null;
    view2131297463.setOnClickListener(null);
    view2131297463 = null;
    view2131297145.setOnClickListener(null);
    view2131297145 = null;
    view2131297709.setOnClickListener(null);
    view2131297709 = null;
    view2131297176.setOnClickListener(null);
    view2131297176 = null;

    this.target = null;
  }
}
