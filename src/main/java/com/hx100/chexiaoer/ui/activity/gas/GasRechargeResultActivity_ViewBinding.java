/*
 * Binds the recharge result screen's views to a GasRechargeResultActivity and routes three taps to
 * its handlers. The video image is both stored in a field and given a click handler. The submit
 * button and the store link are looked up only to attach listeners, so the activity has no fields
 * for them. Each of the three clickable views is also kept here so unbind() can detach its
 * listener. unbind() nulls the bound fields, removes the listeners and clears the target, so a
 * second call throws.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class GasRechargeResultActivity_ViewBinding<T extends GasRechargeResultActivity> implements Unbinder {
  protected T target;

  /**
   * The video image, kept so unbind() can remove its listener.
   */
  private View view2131296724;

  /**
   * The submit button, which has no activity field and is held only for listener removal.
   */
  private View view2131296364;

  /**
   * The store link, which also has no activity field and is held only for listener removal.
   */
  private View view2131297552;

  @UiThread
  public GasRechargeResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws with this description, so the layout must
    // contain every id bound here.
    view = Utils.findRequiredView(source, R.id.img_video, "field 'img_video' and method 'oddOrder'");
    target.img_video = Utils.castView(view, R.id.img_video, "field 'img_video'", ImageView.class);
    view2131296724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oddOrder();
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_orignal_price = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tv_orignal_price'", TextView.class);
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'goback'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_neigabor, "method 'goToStore'");
    view2131297552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToStore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than on the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.img_video = null;
    target.tv_time = null;
    target.tv_amount = null;
    target.tv_orignal_price = null;

    // Detaching the listeners drops the callbacks that capture the activity.
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131297552.setOnClickListener(null);
    view2131297552 = null;

    this.target = null;
  }
}
