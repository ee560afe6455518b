/*
 * Connects PayCodeActivity's annotated view fields and its savePic click handler to the inflated
 * layout, and undoes that on unbind. The constructor looks up each required id in source, casts
 * it, stores it on the target and wraps savePic in a debouncing click listener. unbind clears
 * those fields and the listener and may run only once.
 */
package com.hx100.chexiaoer.ui.activity.order;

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

public class PayCodeActivity_ViewBinding<T extends PayCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the target's own field has been cleared.
   */
  private View btnSavePicView;

  @UiThread
  public PayCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_main_bg = Utils.findRequiredViewAsType(source, R.id.ll_main_bg, "field 'll_main_bg'", LinearLayout.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    // One lookup serves both the field and the click handler, so the description string names both
    // in the missing-view error.
    view = Utils.findRequiredView(source, R.id.btn_save_pic, "field 'btn_save_pic' and method 'savePic'");
    target.btn_save_pic = Utils.castView(view, R.id.btn_save_pic, "field 'btn_save_pic'", Button.class);
        btnSavePicView = view;
        // The debouncing listener drops rapid repeat taps, which limits duplicate save threads.
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target.savePic(clickedView);
      }
    });
    target.tv_save_tips = Utils.findRequiredViewAsType(source, R.id.tv_save_tips, "field 'tv_save_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      // A second unbind fails fast because target is set to null at the end of the first.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.ll_main_bg = null;
    target.iv_code = null;
    target.btn_save_pic = null;
    target.tv_save_tips = null;

    btnSavePicView.setOnClickListener(null);
    btnSavePicView = null;

    this.target = null;
  }
}
