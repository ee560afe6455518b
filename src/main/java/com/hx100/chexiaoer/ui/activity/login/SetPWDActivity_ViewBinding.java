/*
 * Fills SetPWDActivity's three EditText fields from the layout, looking each one up by id. No
 * click handlers are bound. unbind() clears the fields and throws if it is called a second time.
 */
package com.hx100.chexiaoer.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class SetPWDActivity_ViewBinding<T extends SetPWDActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetPWDActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is not an
    // EditText. The quoted text is only used in that error message.
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_pwd'", EditText.class);
    target.et_comfirm = Utils.findRequiredViewAsType(source, R.id.et_comfirm, "field 'et_comfirm'", EditText.class);
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone_number'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so this guard rejects a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.et_pwd = null;
    target.et_comfirm = null;
    target.et_phone_number = null;

    this.target = null;
  }
}
