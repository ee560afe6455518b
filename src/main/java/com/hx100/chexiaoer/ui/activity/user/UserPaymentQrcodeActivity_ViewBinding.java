/*
 * Wires the payment QR activity's views and clicks to its fields and methods by view id. The
 * constructor finds each required view, casts it and assigns it to the target. It then attaches
 * debouncing listeners that send tv_refresh to refreshQRCode and the other three click ids to
 * chooseVolume(View). unbind undoes all of this and clears target, so a second call throws
 * IllegalStateException.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class UserPaymentQrcodeActivity_ViewBinding<T extends UserPaymentQrcodeActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields keeps a clicked view so that unbind can remove its listener.
   */
  private View view2131297630;

  private View view2131297809;

  private View view2131296369;

  private View view2131297051;

  @UiThread
  public UserPaymentQrcodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is missing or has the wrong type throws here, using the quoted text in the error
    // message.
    target.img_qrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'img_qrcode'", ImageView.class);
    target.ll_refresh = Utils.findRequiredViewAsType(source, R.id.ll_refresh, "field 'll_refresh'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'refreshQRCode'");
    target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    view2131297630 = view;
    // A debouncing listener drops a click that comes right after another, so a double tap does not
    // request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshQRCode(p0);
      }
    });
    target.remaining_amount = Utils.findRequiredViewAsType(source, R.id.remaining_amount, "field 'remaining_amount'", TextView.class);
    target.volumeChooseTextview = Utils.findRequiredViewAsType(source, R.id.volume_choose_textview, "field 'volumeChooseTextview'", TextView.class);
    target.volumeChooseRecyclerview = Utils.findRequiredViewAsType(source, R.id.volume_choose_recyclerview, "field 'volumeChooseRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.volume_choose, "field 'volumeChoose' and method 'chooseVolume'");
    target.volumeChoose = Utils.castView(view, R.id.volume_choose, "field 'volumeChoose'", RelativeLayout.class);
    view2131297809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseVolume(p0);
      }
    });
    // The site button and the coupon row share chooseVolume(View), which tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.btn_to_the_site, "field 'button' and method 'chooseVolume'");
    target.button = Utils.castView(view, R.id.btn_to_the_site, "field 'button'", Button.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseVolume(p0);
      }
    });
    // prepaid_phone_immediately has no field, so only its listener is attached.
    view = Utils.findRequiredView(source, R.id.prepaid_phone_immediately, "method 'chooseVolume'");
    view2131297051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseVolume(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fields and listeners are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_qrcode = null;
    target.ll_refresh = null;
    target.tv_refresh = null;
    target.remaining_amount = null;
    target.volumeChooseTextview = null;
    target.volumeChooseRecyclerview = null;
    target.volumeChoose = null;
    target.button = null;

    // Removing the listeners keeps the views from holding the activity after unbind.
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131297809.setOnClickListener(null);
    view2131297809 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131297051.setOnClickListener(null);
    view2131297051 = null;

    this.target = null;
  }
}
