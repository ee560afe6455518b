/*
 * Binds EditerCarActivity's views with ButterKnife. The constructor looks up each view by id in
 * source, requires it to exist with the expected type, stores it in the activity's field, and
 * attaches debounced click handlers for the model, date and save views. unbind clears those fields
 * and handlers, and a second unbind call throws.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.XRadioGroup;
import com.jungly.gridpasswordview.GridPasswordView;
import com.kw.lib.ui.keyboardview.XKeyboardView;

public class EditerCarActivity_ViewBinding<T extends EditerCarActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These three fields keep the views that received click listeners, so unbind can detach them:
   * the model view, the date view and the save view, in that order.
   */
  private View view2131297438;

  private View view2131296353;

  private View view2131297646;

  @UiThread
  public EditerCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.gpvPlateNumber = Utils.findRequiredViewAsType(source, R.id.gpvPlateNumber, "field 'gpvPlateNumber'", GridPasswordView.class);
    target.gpvPlateNumberNew = Utils.findRequiredViewAsType(source, R.id.gpvPlateNumberNew, "field 'gpvPlateNumberNew'", GridPasswordView.class);
    target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);
    target.et_car_num = Utils.findRequiredViewAsType(source, R.id.et_car_num, "field 'et_car_num'", EditText.class);
    target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    // The model view is looked up once and used twice: cast into the field, and given the click
    // listener that calls onClickSelectCar.
    view = Utils.findRequiredView(source, R.id.tv_car_brand, "field 'tv_car_brand' and method 'onClickSelectCar'");
    target.tv_car_brand = Utils.castView(view, R.id.tv_car_brand, "field 'tv_car_brand'", TextView.class);
    view2131297438 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open
    // CarSelectActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectCar(p0);
      }
    });
    target.et_car_code = Utils.findRequiredViewAsType(source, R.id.et_car_only_num, "field 'et_car_code'", EditText.class);
    target.et_engine_num = Utils.findRequiredViewAsType(source, R.id.et_engine_num, "field 'et_engine_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_car_reg_date, "field 'btn_car_reg_date' and method 'onClickDate'");
    target.btn_car_reg_date = Utils.castView(view, R.id.btn_car_reg_date, "field 'btn_car_reg_date'", TextView.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'saveCar'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view2131297646 = view;
    // A double tap on save is suppressed here, so addCar is not sent twice for one tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveCar(p0);
      }
    });
    target.rb_group = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'rb_group'", XRadioGroup.class);
    target.rb_is_oneyear_transfer_yes = Utils.findRequiredViewAsType(source, R.id.rb_is_oneyear_transfer_yes, "field 'rb_is_oneyear_transfer_yes'", RadioButton.class);
    target.rb_is_oneyear_transfer_no = Utils.findRequiredViewAsType(source, R.id.rb_is_oneyear_transfer_no, "field 'rb_is_oneyear_transfer_no'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is treated as an error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gpvPlateNumber = null;
    target.gpvPlateNumberNew = null;
    target.viewKeyboard = null;
    target.et_car_num = null;
    target.cb_check = null;
    target.tv_car_brand = null;
    target.et_car_code = null;
    target.et_engine_num = null;
    target.btn_car_reg_date = null;
    target.tv_save = null;
    target.rb_group = null;
    target.rb_is_oneyear_transfer_yes = null;
    target.rb_is_oneyear_transfer_no = null;

    // Detaching the listeners stops the views from keeping references to the activity after
    // unbinding.
    view2131297438.setOnClickListener(null);
    view2131297438 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131297646.setOnClickListener(null);
    view2131297646 = null;

    this.target = null;
  }
}
