/*
 * Connects SetNewPwdActivity's annotated fields to views in its layout, looked up by id. Clicks on
 * the complete button are forwarded to complete() through a debouncing listener. unbind() reverses
 * all of this and may run only once.
 */
package com.hx100.chexiaoer.ui.activity.login;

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

public class SetNewPwdActivity_ViewBinding<T extends SetNewPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the complete button so that unbind() can remove its click listener after the field is
   * nulled.
   */
  private View view2131297468;

  @UiThread
  public SetNewPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_pwd_re = Utils.findRequiredViewAsType(source, R.id.et_pwd_re, "field 'et_pwd_re'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.iv_pwd_del_re = Utils.findRequiredViewAsType(source, R.id.iv_pwd_del_re, "field 'iv_pwd_del_re'", ImageView.class);
    target.iv_pwd_del = Utils.findRequiredViewAsType(source, R.id.iv_pwd_del, "field 'iv_pwd_del'", ImageView.class);
    // The view is looked up once and then cast, because the same view fills tv_complete and also
    // receives the click handler.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'complete'");
    target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    view2131297468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind() throws, because target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.et_pwd_re = null;
    target.et_pwd = null;
    target.iv_pwd_del_re = null;
    target.iv_pwd_del = null;
    target.tv_complete = null;

    view2131297468.setOnClickListener(null);
    view2131297468 = null;

    this.target = null;
  }
}
