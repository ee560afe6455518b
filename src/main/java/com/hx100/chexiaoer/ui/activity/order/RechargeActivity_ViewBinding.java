/*
 * Connects RechargeActivity's view fields to the views in its layout by id, routes taps on the
 * submit view to RechargeActivity.submit, and releases all of these in unbind. Each required
 * lookup throws if the id is missing from the layout or the view is of another type. It sits in
 * the same package so it can assign the activity's package-private fields.
 */
package com.hx100.chexiaoer.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.XRadioGroup;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the submit view so unbind can detach its click listener.
   */
  private View view2131297709;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_recharge_num1 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_num1, "field 'tv_recharge_num1'", TextView.class);
    target.tv_recharge_num2 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_num2, "field 'tv_recharge_num2'", TextView.class);
    target.tv_recharge_num3 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_num3, "field 'tv_recharge_num3'", TextView.class);
    target.tv_recharge_num4 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_num4, "field 'tv_recharge_num4'", TextView.class);
    target.et_recharge_num4 = Utils.findRequiredViewAsType(source, R.id.et_recharge_num4, "field 'et_recharge_num4'", EditText.class);
    target.rb_group = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'rb_group'", XRadioGroup.class);
    target.rl_alipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rl_alipay'", RelativeLayout.class);
    target.tb_alipay = Utils.findRequiredViewAsType(source, R.id.tb_alipay, "field 'tb_alipay'", RadioButton.class);
    target.rl_wxpay = Utils.findRequiredViewAsType(source, R.id.rl_wxpay, "field 'rl_wxpay'", RelativeLayout.class);
    target.tb_wxpay = Utils.findRequiredViewAsType(source, R.id.tb_wxpay, "field 'tb_wxpay'", RadioButton.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.iv_phone_del = Utils.findRequiredViewAsType(source, R.id.iv_phone_del, "field 'iv_phone_del'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.ll_recharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'll_recharge'", LinearLayout.class);
    // One lookup serves both the tv_submit field and the click handler, and the description string
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'submit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    view2131297709 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive right after one it has handled.
    // This works together with the button disabling in submit to stop double orders.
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
    // A second unbind call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.tv_recharge_num1 = null;
    target.tv_recharge_num2 = null;
    target.tv_recharge_num3 = null;
    target.tv_recharge_num4 = null;
    target.et_recharge_num4 = null;
    target.rb_group = null;
    target.rl_alipay = null;
    target.tb_alipay = null;
    target.rl_wxpay = null;
    target.tb_wxpay = null;
    target.et_phone = null;
    target.iv_phone_del = null;
    target.tv_nickname = null;
    target.tv_tel = null;
    target.ll_recharge = null;
    target.tv_submit = null;

    // Removing the listener stops the view from holding this binding and, through it, the
    // activity.
    view2131297709.setOnClickListener(null);
    view2131297709 = null;

    this.target = null;
  }
}
