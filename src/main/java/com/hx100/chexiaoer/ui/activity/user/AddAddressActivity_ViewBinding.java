/*
 * Binds AddAddressActivity's view fields from a layout root and wires two click handlers. The
 * constructor looks up each required view by id and casts it to its field's type. It sets
 * debouncing click listeners on the area row, which calls chooseArea, and on the save button,
 * which calls save. Those two views are kept so unbind can detach their listeners before it nulls
 * every bound field.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class AddAddressActivity_ViewBinding<T extends AddAddressActivity> implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131296873;

  private View view2131297646;

  @UiThread
  public AddAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.et_reciever = Utils.findRequiredViewAsType(source, R.id.et_reciever, "field 'et_reciever'", EditText.class);
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
    target.et_address_detail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'et_address_detail'", EditText.class);
    // Looked up once as a plain View so it can both fill the field and take the listener; fails if
    // the layout lacks it.
    View view = Utils.findRequiredView(source, R.id.ll_area, "field 'll_area' and method 'chooseArea'");
    target.ll_area = Utils.castView(view, R.id.ll_area, "field 'll_area'", LinearLayout.class);
    view2131296873 = view;
    // Debouncing drops taps that follow another too quickly, so one burst of taps opens one
    // window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseArea(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'save'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view2131297646 = view;
    // The same debouncing keeps a double tap from starting save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of running on an unbound target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_reciever = null;
    target.et_tel = null;
    target.et_address_detail = null;
    target.ll_area = null;
    target.tv_save = null;
    target.tv_area = null;

    // Removing the listeners stops the views from holding on to the activity through the click
    // callbacks.
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131297646.setOnClickListener(null);
    view2131297646 = null;

    this.target = null;
  }
}
