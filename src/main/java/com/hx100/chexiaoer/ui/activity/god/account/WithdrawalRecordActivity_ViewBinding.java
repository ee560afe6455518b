/*
 * Binds WithdrawalRecordActivity's fields to views in source, looking each one up by id and type.
 * There are no click listeners, so unbind only sets the fifteen fields to null and then clears
 * target; calling it again after that throws.
 */
package com.hx100.chexiaoer.ui.activity.god.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class WithdrawalRecordActivity_ViewBinding<T extends WithdrawalRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawalRecordActivity_ViewBinding(T target, View source) {
    // target is kept so that unbind can null the same fields later.
    this.target = target;

    // findRequiredViewAsType throws with the quoted description if the view is missing from the
    // layout or is not of the requested type.
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.bankNumber = Utils.findRequiredViewAsType(source, R.id.bank_number, "field 'bankNumber'", TextView.class);
    target.withdrawalPrice = Utils.findRequiredViewAsType(source, R.id.withdrawal_price, "field 'withdrawalPrice'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", ImageView.class);
    target.textLeft1 = Utils.findRequiredViewAsType(source, R.id.text_left_1, "field 'textLeft1'", TextView.class);
    target.textLeft2 = Utils.findRequiredViewAsType(source, R.id.text_left_2, "field 'textLeft2'", TextView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", ImageView.class);
    target.textMiddle1 = Utils.findRequiredViewAsType(source, R.id.text_middle_1, "field 'textMiddle1'", TextView.class);
    target.textMiddle2 = Utils.findRequiredViewAsType(source, R.id.text_middle_2, "field 'textMiddle2'", TextView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'image3'", ImageView.class);
    target.textRight1 = Utils.findRequiredViewAsType(source, R.id.text_right_1, "field 'textRight1'", TextView.class);
    target.textRight2 = Utils.findRequiredViewAsType(source, R.id.text_right_2, "field 'textRight2'", TextView.class);
    target.textPrompt = Utils.findRequiredViewAsType(source, R.id.text_prompt, "field 'textPrompt'", TextView.class);
    // The failure layout is bound like the other views; WithdrawalRecordActivity shows it only for
    // the failed statuses.
    target.withdrawFailed = Utils.findRequiredViewAsType(source, R.id.withdraw_failed, "field 'withdrawFailed'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null lets the views be collected while the activity object is still
    // referenced.
    target.textTime = null;
    target.bankName = null;
    target.bankNumber = null;
    target.withdrawalPrice = null;
    target.image1 = null;
    target.textLeft1 = null;
    target.textLeft2 = null;
    target.image2 = null;
    target.textMiddle1 = null;
    target.textMiddle2 = null;
    target.image3 = null;
    target.textRight1 = null;
    target.textRight2 = null;
    target.textPrompt = null;
    target.withdrawFailed = null;

    // Clearing target makes any later unbind call fail the check above instead of running again.
    this.target = null;
  }
}
