/*
 * Connects the add-card row in the activity's layout to its addBankCard method and removes that
 * link on unbind. The constructor needs the view to exist, and it routes clicks through a
 * debouncing listener. unbind detaches the listener and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class MyBankCardActivity_ViewBinding<T extends MyBankCardActivity> implements Unbinder {
  protected T target;

  private View addBankCardView;

  @UiThread
  public MyBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_add_bankcard, "method 'addBankCard'");
    addBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBankCard(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The anonymous listener holds the activity, so removing it keeps the view from holding the
    // activity after unbind.
    addBankCardView.setOnClickListener(null);
    addBankCardView = null;

    target = null;
  }
}
