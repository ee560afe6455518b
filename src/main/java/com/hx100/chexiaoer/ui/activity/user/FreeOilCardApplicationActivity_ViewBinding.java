/*
 * Connects FreeOilCardApplicationActivity's annotated fields and click methods to the views inside
 * a given root view, and undoes that. The constructor looks up each required view, casts it into
 * the target field and, for six clickable views, installs a DebouncingOnClickListener that calls
 * the matching method. Those six views are also kept in private fields so their listeners can be
 * removed later. unbind clears the target's fields and those listeners; it may run only once,
 * because a second call throws.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class FreeOilCardApplicationActivity_ViewBinding<T extends FreeOilCardApplicationActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind uses this to detect the repeat.
   */
  protected T target;

  /**
   * These six fields keep the clickable views only so that unbind can remove their listeners.
   */
  private View view2131296346;

  private View view2131296350;

  private View view2131296348;

  private View view2131296871;

  private View view2131297457;

  private View view2131297739;

  @UiThread
  public FreeOilCardApplicationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_address, "field 'btn_add_address' and method 'addAddress'");
    target.btn_add_address = Utils.castView(view, R.id.btn_add_address, "field 'btn_add_address'", Button.class);
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_car, "field 'btn_bind_car' and method 'bind_car'");
    target.btn_bind_car = Utils.castView(view, R.id.btn_bind_car, "field 'btn_bind_car'", Button.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bind_car();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_application, "field 'btn_application' and method 'application'");
    target.btn_application = Utils.castView(view, R.id.btn_application, "field 'btn_application'", Button.class);
    view2131296348 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap on the apply button calls application once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.application();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'll_address' and method 'changeAddress'");
    target.ll_address = Utils.castView(view, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAddress();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_plate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'tv_plate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chooseagain, "field 'tv_chooseagain' and method 'chooseCarAgain'");
    target.tv_chooseagain = Utils.castView(view, R.id.tv_chooseagain, "field 'tv_chooseagain'", TextView.class);
    view2131297457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler passes the clicked view on, matching the chooseCarAgain(View)
        // signature.
        target.chooseCarAgain(p0);
      }
    });
    target.ll_bind_car = Utils.findRequiredViewAsType(source, R.id.ll_bind_car, "field 'll_bind_car'", LinearLayout.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    target.iv_oil_or_coupon_logo = Utils.findRequiredViewAsType(source, R.id.iv_oil_or_coupon_logo, "field 'iv_oil_or_coupon_logo'", ImageView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.cb_user_agreement = Utils.findRequiredViewAsType(source, R.id.cb_user_agreement, "field 'cb_user_agreement'", CheckBox.class);
    target.ll_oil_coupon = Utils.findRequiredViewAsType(source, R.id.ll_oil_coupon, "field 'll_oil_coupon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tv_user_agreement' and method 'showUserAgreement'");
    target.tv_user_agreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    view2131297739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails with a clear message on a repeat call instead of a null-pointer error on the cleared
    // listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the view references lets the activity's views be released after unbind.
    target.btn_add_address = null;
    target.btn_bind_car = null;
    target.btn_application = null;
    target.ll_address = null;
    target.tv_name = null;
    target.tv_address = null;
    target.tv_plate = null;
    target.tv_chooseagain = null;
    target.ll_bind_car = null;
    target.rl_address = null;
    target.iv_oil_or_coupon_logo = null;
    target.tv_remark = null;
    target.cb_user_agreement = null;
    target.ll_oil_coupon = null;
    target.tv_user_agreement = null;

    // Removing the listeners breaks the link from each view back to the target held by the
    // anonymous click handlers.
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131297457.setOnClickListener(null);
    view2131297457 = null;
    view2131297739.setOnClickListener(null);
    view2131297739 = null;

    this.target = null;
  }
}
