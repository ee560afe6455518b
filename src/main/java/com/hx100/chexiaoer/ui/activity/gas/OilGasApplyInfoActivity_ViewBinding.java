/*
 * Wires the oil-and-gas application form's views into its activity. The constructor finds each
 * required view under source, casts it and stores it in the activity's package-visible fields. It
 * also attaches debounced click listeners that forward to onClickSelectCar and submit. The two
 * clickable views are kept in this object's own fields so unbind can detach their listeners later.
 * unbind may run only once after construction: it nulls every activity field, clears both
 * listeners and drops the target, and a second call throws IllegalStateException.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.jungly.gridpasswordview.GridPasswordView;
import com.kw.lib.ui.keyboardview.XKeyboardView;

public class OilGasApplyInfoActivity_ViewBinding<T extends OilGasApplyInfoActivity> implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind nulls it, and unbind reads that null
   * to detect a repeated call.
   */
  protected T target;

  /**
   * The activity has no field for this row, so this reference is the only way unbind can reach it
   * to remove the click listener.
   */
  private View llCarBrandSelectView;

  /**
   * Same view as target.btn_submit. It is held here as well because unbind nulls the activity
   * field before it removes this listener.
   */
  private View btnSubmitView;

  @UiThread
  public OilGasApplyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing
    // under source or the view has another type. A layout change that drops or retypes one of
    // these views therefore fails at bind time instead of leaving a null field.
    target.gpvPlateNumber = Utils.findRequiredViewAsType(source, R.id.gpvPlateNumber, "field 'gpvPlateNumber'", GridPasswordView.class);
    target.gpvPlateNumberNew = Utils.findRequiredViewAsType(source, R.id.gpvPlateNumberNew, "field 'gpvPlateNumberNew'", GridPasswordView.class);
    target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);
    target.tv_car_brand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'tv_car_brand'", TextView.class);
    // The whole brand row opens the car picker.
    view = Utils.findRequiredView(source, R.id.ll_car_brand_select, "method 'onClickSelectCar'");
    llCarBrandSelectView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable runnable, posted
    // on the view, has run. A quick double tap on the row therefore calls onClickSelectCar once,
    // passing the tapped view along.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectCar(p0);
      }
    });
    target.tv_car_plate_remind = Utils.findRequiredViewAsType(source, R.id.tv_car_plate_remind, "field 'tv_car_plate_remind'", TextView.class);
    target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    target.rg_store_sendcard = Utils.findRequiredViewAsType(source, R.id.rg_store_sendcard, "field 'rg_store_sendcard'", RadioGroup.class);
    target.rb_store = Utils.findRequiredViewAsType(source, R.id.rb_store, "field 'rb_store'", RadioButton.class);
    target.ll_store = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'll_store'", LinearLayout.class);
    target.ll_sendcard = Utils.findRequiredViewAsType(source, R.id.ll_sendcard, "field 'll_sendcard'", LinearLayout.class);
    target.tv_store = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tv_store'", TextView.class);
    target.tv_location_detail = Utils.findRequiredViewAsType(source, R.id.tv_location_detail, "field 'tv_location_detail'", TextView.class);
    target.et_receiver = Utils.findRequiredViewAsType(source, R.id.et_receiver, "field 'et_receiver'", EditText.class);
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
    target.et_ID = Utils.findRequiredViewAsType(source, R.id.et_ID, "field 'et_ID'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.rg_oil_gas = Utils.findRequiredViewAsType(source, R.id.rg_oil_gas, "field 'rg_oil_gas'", RadioGroup.class);
    target.cb_check_gas = Utils.findRequiredViewAsType(source, R.id.cb_check_gas, "field 'cb_check_gas'", CheckBox.class);
    target.cb_check_oil = Utils.findRequiredViewAsType(source, R.id.cb_check_oil, "field 'cb_check_oil'", CheckBox.class);
    // btn_submit is both a bound field and a click target, so it is looked up once as a plain View
    // and then cast, instead of being searched for twice.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // submit takes no argument, so the clicked view is not passed on.
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so this check turns a second call into an exception instead
    // of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gpvPlateNumber = null;
    target.gpvPlateNumberNew = null;
    target.viewKeyboard = null;
    target.tv_car_brand = null;
    target.tv_car_plate_remind = null;
    target.cb_check = null;
    target.rg_store_sendcard = null;
    target.rb_store = null;
    target.ll_store = null;
    target.ll_sendcard = null;
    target.tv_store = null;
    target.tv_location_detail = null;
    target.et_receiver = null;
    target.et_tel = null;
    target.et_ID = null;
    target.et_address = null;
    target.rg_oil_gas = null;
    target.cb_check_gas = null;
    target.cb_check_oil = null;
    target.btn_submit = null;

    // Clearing the listeners means these views no longer hold the activity through the anonymous
    // classes' captured target.
    llCarBrandSelectView.setOnClickListener(null);
    llCarBrandSelectView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
