/*
 * Connects a RegisterSetPwdActivity to its layout. It binds the password field, the delete icon
 * and the complete button, and forwards clicks on that button to complete(); unbind reverses each
 * of these steps.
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

public class RegisterSetPwdActivity_ViewBinding<T extends RegisterSetPwdActivity> implements Unbinder
{
  protected T target;

  /**
   * Holds the complete button only so unbind can detach its listener.
   */
  private View view2131297468;

  @UiThread
  public RegisterSetPwdActivity_ViewBinding(final T target, View source)
  {
    this.target = target;

    View view;
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.iv_pwd_del = Utils.findRequiredViewAsType(source, R.id.iv_pwd_del, "field 'iv_pwd_del'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'complete'");
    target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    view2131297468 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.complete(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // Calling unbind a second time throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_pwd = null;
    target.iv_pwd_del = null;
    target.tv_complete = null;

    // The listener is removed before the reference is dropped, so later clicks no longer reach the
    // activity.
    view2131297468.setOnClickListener(null);
    view2131297468 = null;

    this.target = null;
  }
}
