/*
 * Wires CertificationActivity's views for ButterKnife. The constructor finds the two text fields
 * and the three clickable views in the source view and casts them onto the target's fields. It
 * attaches click listeners that call submit, addImgFront and addImgBack. The clickable views are
 * also kept in fields of this binder, so unbind can detach their listeners before it drops every
 * reference.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class CertificationActivity_ViewBinding<T extends CertificationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the submit view. The next two fields do the
   * same for the front and back photo views.
   */
  private View view2131297709;

  private View view2131296822;

  private View view2131296821;

  @UiThread
  public CertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idcard_num = Utils.findRequiredViewAsType(source, R.id.et_idcard_num, "field 'et_idcard_num'", EditText.class);
    // findRequiredView throws if the id is absent from the source view; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'submit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    view2131297709 = view;
    // DebouncingOnClickListener ignores a click that follows an accepted one too quickly, so a
    // fast double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_front, "field 'iv_upload_front' and method 'addImgFront'");
    target.iv_upload_front = Utils.castView(view, R.id.iv_upload_front, "field 'iv_upload_front'", ImageView.class);
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImgFront(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_back, "field 'iv_upload_back' and method 'addImgBack'");
    target.iv_upload_back = Utils.castView(view, R.id.iv_upload_back, "field 'iv_upload_back'", ImageView.class);
    view2131296821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImgBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_name = null;
    target.et_idcard_num = null;
    target.tv_submit = null;
    target.iv_upload_front = null;
    target.iv_upload_back = null;

    view2131297709.setOnClickListener(null);
    view2131297709 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
    view2131296821.setOnClickListener(null);
    view2131296821 = null;

    this.target = null;
  }
}
