/*
 * Connects a RegisterActivity to its layout. It looks up each required view by id, stores it in
 * the activity's fields, and forwards clicks on five views to the activity's handler methods. The
 * clickable views are also kept here, so unbind can detach their listeners and clear every field
 * it set.
 */
package com.hx100.chexiaoer.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder
{
  protected T target;

  /**
   * These five fields hold the clickable views only so unbind can remove their listeners; they
   * stay in the order they are bound.
   */
  private View view2131297509;

  private View view2131297554;

  private View view2131297702;

  private View view2131297739;

  private View view2131297593;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source)
  {
    this.target = target;

    View view;
    // A required lookup, so a layout without this id fails here at bind time rather than later
    // with a null field.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd_confirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'et_pwd_confirm'", EditText.class);
    target.iv_phone_del = Utils.findRequiredViewAsType(source, R.id.iv_phone_del, "field 'iv_phone_del'", ImageView.class);
    target.iv_code_del = Utils.findRequiredViewAsType(source, R.id.iv_code_del, "field 'iv_code_del'", ImageView.class);
    // tv_get_code is both a field and a click target, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'getCode'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    view2131297509 = view;
    // The debouncing listener filters rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.getCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'next'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    view2131297554 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.next(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spinner, "field 'tv_spinner' and method 'clickSpinner'");
    target.tv_spinner = Utils.castView(view, R.id.tv_spinner, "field 'tv_spinner'", TextView.class);
    view2131297702 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.clickSpinner(p0);
      }
    });
    target.cb_register = Utils.findRequiredViewAsType(source, R.id.cb_register, "field 'cb_register'", CheckBox.class);
    target.et_invite_code = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'et_invite_code'", EditText.class);
    // tv_user_agreement and tv_persenal are not stored on the activity; both route to userAgrre,
    // which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'userAgrre'");
    view2131297739 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.userAgrre(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_persenal, "method 'userAgrre'");
    view2131297593 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.userAgrre(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second unbind fails fast, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.et_code = null;
    target.et_pwd = null;
    target.et_pwd_confirm = null;
    target.iv_phone_del = null;
    target.iv_code_del = null;
    target.tv_get_code = null;
    target.tv_next = null;
    target.tv_spinner = null;
    target.cb_register = null;
    target.et_invite_code = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131297509.setOnClickListener(null);
    view2131297509 = null;
    view2131297554.setOnClickListener(null);
    view2131297554 = null;
    view2131297702.setOnClickListener(null);
    view2131297702 = null;
    view2131297739.setOnClickListener(null);
    view2131297739 = null;
    view2131297593.setOnClickListener(null);
    view2131297593 = null;

    this.target = null;
  }
}
