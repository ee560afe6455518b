/*
 * Binds the recharge form's views to the fields of a GasCardRechargeActivity and wires its two
 * clickable areas to the activity's handlers. The constructor looks up each view by id in the
 * given root view and stores it in the matching activity field. For the submit button and the
 * volume-choice row, it keeps the view and sets a debounced click listener that calls back into
 * the target. unbind() reverses this and may run only once. A second call throws because the
 * target has already been cleared.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.XRadioGroup;

public class GasCardRechargeActivity_ViewBinding<T extends GasCardRechargeActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind(), which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * The submit button, kept only so unbind() can detach its click listener.
   */
  private View view2131296364;

  /**
   * The volume-choice row, kept only so unbind() can detach its click listener.
   */
  private View view2131297809;

  @UiThread
  public GasCardRechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // from the layout or the view has another type. A layout change that drops one of these ids
    // therefore breaks the screen at startup.
    target.tv_recharge_num1 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_num1, "field 'tv_recharge_num1'", TextView.class);
    target.ll_gas_card_recharge = Utils.findRequiredViewAsType(source, R.id.ll_gas_card_recharge, "field 'll_gas_card_recharge'", LinearLayout.class);
    target.tv_recharge_num2 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_num2, "field 'tv_recharge_num2'", TextView.class);
    target.ll_gas_back = Utils.findRequiredViewAsType(source, R.id.ll_gas_back, "field 'll_gas_back'", LinearLayout.class);
    target.tv_recharge_num3 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_num3, "field 'tv_recharge_num3'", TextView.class);
    target.et_recharge_num4 = Utils.findRequiredViewAsType(source, R.id.et_recharge_num4, "field 'et_recharge_num4'", EditText.class);
    target.rb_group = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'rb_group'", XRadioGroup.class);
    target.rl_alipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rl_alipay'", RelativeLayout.class);
    target.tb_alipay = Utils.findRequiredViewAsType(source, R.id.tb_alipay, "field 'tb_alipay'", RadioButton.class);
    target.rl_wxpay = Utils.findRequiredViewAsType(source, R.id.rl_wxpay, "field 'rl_wxpay'", RelativeLayout.class);
    target.tb_wxpay = Utils.findRequiredViewAsType(source, R.id.tb_wxpay, "field 'tb_wxpay'", RadioButton.class);
    target.tv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tv_card_num'", TextView.class);
    target.tv_add_card = Utils.findRequiredViewAsType(source, R.id.tv_add_card, "field 'tv_add_card'", TextView.class);
    target.tv_card_code = Utils.findRequiredViewAsType(source, R.id.tv_card_code, "field 'tv_card_code'", TextView.class);
    target.tv_account_name = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tv_account_name'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    // The view is fetched untyped first because it serves two purposes: it is cast into the
    // btn_submit field and it also receives the submit click handler.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296364 = view;
    // The debounced listener drops a second tap that arrives before the first has been handled.
    // This keeps a double tap from calling submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.volumeChooseTextview = Utils.findRequiredViewAsType(source, R.id.volume_choose_textview, "field 'volumeChooseTextview'", TextView.class);
    target.volumeChooseRecyclerview = Utils.findRequiredViewAsType(source, R.id.volume_choose_recyclerview, "field 'volumeChooseRecyclerview'", RecyclerView.class);
    // Same two-step lookup as the submit button: the row is stored as volumeChoose and also routed
    // to chooseVolume.
    view = Utils.findRequiredView(source, R.id.volume_choose, "field 'volumeChoose' and method 'chooseVolume'");
    target.volumeChoose = Utils.castView(view, R.id.volume_choose, "field 'volumeChoose'", RelativeLayout.class);
    view2131297809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseVolume(p0);
      }
    });
    target.tv_remind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tv_remind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise find the listener views already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing every field stops the activity from holding views after its layout is torn down.
    target.tv_recharge_num1 = null;
    target.ll_gas_card_recharge = null;
    target.tv_recharge_num2 = null;
    target.ll_gas_back = null;
    target.tv_recharge_num3 = null;
    target.et_recharge_num4 = null;
    target.rb_group = null;
    target.rl_alipay = null;
    target.tb_alipay = null;
    target.rl_wxpay = null;
    target.tb_wxpay = null;
    target.tv_card_num = null;
    target.tv_add_card = null;
    target.tv_card_code = null;
    target.tv_account_name = null;
    target.tv_balance = null;
    target.btn_submit = null;
    target.tv_time = null;
    target.volumeChooseTextview = null;
    target.volumeChooseRecyclerview = null;
    target.volumeChoose = null;
    target.tv_remind = null;

    // Removing the listeners drops the anonymous callbacks, which capture the activity, from the
    // views.
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131297809.setOnClickListener(null);
    view2131297809 = null;

    this.target = null;
  }
}
