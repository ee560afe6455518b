/*
 * Butter Knife binding for AlipayWithdrawalRecordActivity. The constructor looks up each annotated
 * view in source by id and assigns it to the activity's field, and unbind sets those fields back
 * to null. The binding holds the activity in target until unbind, which can run only once.
 */
package com.hx100.chexiaoer.ui.activity.god.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class AlipayWithdrawalRecordActivity_ViewBinding<T extends AlipayWithdrawalRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlipayWithdrawalRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted field name appears in that error message.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", ImageView.class);
    target.textLeft1 = Utils.findRequiredViewAsType(source, R.id.text_left_1, "field 'textLeft1'", TextView.class);
    target.textLeft2 = Utils.findRequiredViewAsType(source, R.id.text_left_2, "field 'textLeft2'", TextView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", ImageView.class);
    target.textMiddle1 = Utils.findRequiredViewAsType(source, R.id.text_middle_1, "field 'textMiddle1'", TextView.class);
    target.textMiddle2 = Utils.findRequiredViewAsType(source, R.id.text_middle_2, "field 'textMiddle2'", TextView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'image3'", ImageView.class);
    target.textRight1 = Utils.findRequiredViewAsType(source, R.id.text_right_1, "field 'textRight1'", TextView.class);
    target.textRight2 = Utils.findRequiredViewAsType(source, R.id.text_right_2, "field 'textRight2'", TextView.class);
    // The two lines are bound as plain Views, so no class check applies to them.
    target.view_line_1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'view_line_1'");
    target.view_line_2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'view_line_2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws instead of clearing the fields twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_price = null;
    target.tv_time = null;
    target.tv_name = null;
    target.tv_account = null;
    target.image1 = null;
    target.textLeft1 = null;
    target.textLeft2 = null;
    target.image2 = null;
    target.textMiddle1 = null;
    target.textMiddle2 = null;
    target.image3 = null;
    target.textRight1 = null;
    target.textRight2 = null;
    target.view_line_1 = null;
    target.view_line_2 = null;

    // Dropping target releases this binding's reference to the activity.
    this.target = null;
  }
}
