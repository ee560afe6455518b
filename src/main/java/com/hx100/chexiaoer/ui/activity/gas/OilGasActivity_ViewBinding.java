/*
 * Connects OilGasActivity's four view fields to views found by id under the given root view. The
 * user agreement text and the submit button each get a debouncing click listener that calls
 * readUserAgreement or submit. unbind nulls the fields, removes both listeners and clears the
 * target, so it can run only once.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class OilGasActivity_ViewBinding<T extends OilGasActivity> implements Unbinder {
  protected T target;

  private View view2131297739;

  private View view2131296364;

  @UiThread
  public OilGasActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cb_user_agreement = Utils.findRequiredViewAsType(source, R.id.cb_user_agreement, "field 'cb_user_agreement'", CheckBox.class);
    // The agreement text view is found once and used both as the tv_user_agreement field and as
    // the click source for readUserAgreement.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tv_user_agreement' and method 'readUserAgreement'");
    target.tv_user_agreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    view2131297739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readUserAgreement();
      }
    });
    target.ll_oil_gas = Utils.findRequiredViewAsType(source, R.id.ll_oil_gas, "field 'll_oil_gas'", LinearLayout.class);
    target.img_oil_or_gas = Utils.findRequiredViewAsType(source, R.id.img_oil_or_gas, "field 'img_oil_or_gas'", ImageView.class);
    // The submit button is not stored on the activity, only here, so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb_user_agreement = null;
    target.tv_user_agreement = null;
    target.ll_oil_gas = null;
    target.img_oil_or_gas = null;

    // Removing the listeners stops clicks from reaching an activity whose bindings are already
    // cleared.
    view2131297739.setOnClickListener(null);
    view2131297739 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;

    this.target = null;
  }
}
