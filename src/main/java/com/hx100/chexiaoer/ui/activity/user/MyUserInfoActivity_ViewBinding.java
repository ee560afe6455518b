/*
 * Binds MyUserInfoActivity's avatar image and nickname text from the layout, and routes clicks on
 * the tv_avatar, rl_edit_nickname and rl_edit_pwd views to changeAvatar, editNickname and editPwd.
 * Each handler receives the clicked view. unbind clears the two fields and the three listeners,
 * and it throws if called a second time.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.CircleImageView;

public class MyUserInfoActivity_ViewBinding<T extends MyUserInfoActivity> implements Unbinder {
  protected T target;

  private View tvAvatarView;

  private View rlEditNicknameView;

  private View rlEditPwdView;

  @UiThread
  public MyUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the error names the
    // field.
    target.ci_avatar = Utils.findRequiredViewAsType(source, R.id.ci_avatar, "field 'ci_avatar'", CircleImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    View _view = Utils.findRequiredView(source, R.id.tv_avatar, "method 'changeAvatar'");
    tvAvatarView = _view;
    // Debounced, so a quick double tap calls changeAvatar only once.
    _view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAvatar(p0);
      }
    });
    _view = Utils.findRequiredView(source, R.id.rl_edit_nickname, "method 'editNickname'");
    rlEditNicknameView = _view;
    _view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editNickname(p0);
      }
    });
    _view = Utils.findRequiredView(source, R.id.rl_edit_pwd, "method 'editPwd'");
    rlEditPwdView = _view;
    _view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPwd(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ci_avatar = null;
    target.tv_nickname = null;

    // Each listener is removed before its reference is dropped, so the view stops calling into the
    // activity.
    tvAvatarView.setOnClickListener(null);
    tvAvatarView = null;

    rlEditNicknameView.setOnClickListener(null);
    rlEditNicknameView = null;

    rlEditPwdView.setOnClickListener(null);
    rlEditPwdView = null;

    this.target = null;
  }
}
