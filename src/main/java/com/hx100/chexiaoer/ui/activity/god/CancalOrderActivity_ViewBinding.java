/*
 * Connects CancalOrderActivity's annotated fields and click handler to the views of an inflated
 * layout, and later disconnects them. The constructor looks up each required view in source by id,
 * casts it, and assigns it to the matching field on target. The two clickable views get listeners
 * that forward to onViewClicked. unbind nulls every field and detaches both listeners, and it may
 * run only once per binding.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.CircleImageView;

/**
 * T allows this binding to serve any subclass of the activity while still writing the activity's
 * package-visible fields.
 */
public class CancalOrderActivity_ViewBinding<T extends CancalOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the two clickable views so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View god_cancal_order_btnView;

  private View god_cancal_order_btn_textView;

  @UiThread
  public CancalOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or has the wrong widget
    // type. The quoted description names the field in that error.
    target.godCancalPrderImg = Utils.findRequiredViewAsType(source, R.id.god_cancal_prder_img, "field 'godCancalPrderImg'", ImageView.class);
    target.godCancalOrderResponsibility = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_responsibility, "field 'godCancalOrderResponsibility'", TextView.class);
    target.godCancalOrderHint = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_hint, "field 'godCancalOrderHint'", TextView.class);
    target.godCiAvatarDriver = Utils.findRequiredViewAsType(source, R.id.god_ci_avatar_driver, "field 'godCiAvatarDriver'", CircleImageView.class);
    target.godCancalOrderDriverNumber = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_driver_number, "field 'godCancalOrderDriverNumber'", TextView.class);
    target.godCancalOrderFrom = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_from, "field 'godCancalOrderFrom'", TextView.class);
    target.godCancalOrderTo = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_to, "field 'godCancalOrderTo'", TextView.class);
    target.godCancalDriverMsg = Utils.findRequiredViewAsType(source, R.id.god_cancal_driver_msg, "field 'godCancalDriverMsg'", LinearLayout.class);
    target.godCancalLayout = Utils.findRequiredViewAsType(source, R.id.god_cancal_layout, "field 'godCancalLayout'", LinearLayout.class);
    target.godCancalOrderResponsibilityLayout = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_responsibility_layout, "field 'godCancalOrderResponsibilityLayout'", LinearLayout.class);
    View view;
    // The view is found and cast in two steps because it serves both as a field and as the source
    // of a click, so it is kept for unbind too.
    view = Utils.findRequiredView(source, R.id.god_cancal_order_btn, "field 'godCancalOrderBtn' and method 'onViewClicked'");
    target.godCancalOrderBtn = Utils.castView(view, R.id.god_cancal_order_btn, "field 'godCancalOrderBtn'", Button.class);
    god_cancal_order_btnView = view;
    // DebouncingOnClickListener ignores a second click until its re-enable is posted on the main
    // loop, which stops a double tap from starting two cancels.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rules text goes to the same onViewClicked, which tells the two views apart by id.
    view = Utils.findRequiredView(source, R.id.god_cancal_order_btn_text, "field 'godCancalOrderBtnText' and method 'onViewClicked'");
    target.godCancalOrderBtnText = Utils.castView(view, R.id.god_cancal_order_btn_text, "field 'godCancalOrderBtnText'", TextView.class);
    god_cancal_order_btn_textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws, because the first one clears target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.godCancalPrderImg = null;
    target.godCancalOrderResponsibility = null;
    target.godCancalOrderHint = null;
    target.godCiAvatarDriver = null;
    target.godCancalOrderDriverNumber = null;
    target.godCancalOrderFrom = null;
    target.godCancalOrderTo = null;
    target.godCancalDriverMsg = null;
    target.godCancalLayout = null;
    target.godCancalOrderResponsibilityLayout = null;
    target.godCancalOrderBtn = null;
    target.godCancalOrderBtnText = null;

    // Removing the listeners keeps the views from holding the destroyed activity through the
    // anonymous listener classes.
    god_cancal_order_btnView.setOnClickListener(null);
    god_cancal_order_btnView = null;
    god_cancal_order_btn_textView.setOnClickListener(null);
    god_cancal_order_btn_textView = null;

    this.target = null;
  }
}
