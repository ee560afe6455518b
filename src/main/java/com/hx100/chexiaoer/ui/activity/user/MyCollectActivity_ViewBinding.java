/*
 * Binds the collection screen's pager, radio group and three radio buttons into the activity's
 * fields, and wires the back icon to onClickFinish. Each lookup is required and type-checked, so a
 * missing view or a wrong type fails during binding and not later on first use. Clicks go through
 * a debouncing listener. unbind nulls every bound field, detaches the back listener and clears the
 * target, so a second call throws IllegalStateException.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.CustomViewPager;

public class MyCollectActivity_ViewBinding<T extends MyCollectActivity> implements Unbinder {
  protected T target;

  private View finishView;

  @UiThread
  public MyCollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The pager must be a CustomViewPager, because the activity calls setPagingEnabled on it.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    target.rb_group = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'rb_group'", RadioGroup.class);
    target.rb_left = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'rb_left'", RadioButton.class);
    target.rb_midder = Utils.findRequiredViewAsType(source, R.id.rb_midder, "field 'rb_midder'", RadioButton.class);
    target.rb_right = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'rb_right'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickFinish'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable while its fields are cleared, and the target
    // field itself is dropped last.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.rb_group = null;
    target.rb_left = null;
    target.rb_midder = null;
    target.rb_right = null;

    // The anonymous listener holds the activity, so detaching it stops the back view from holding
    // the activity after unbind.
    finishView.setOnClickListener(null);
    finishView = null;

    this.target = null;
  }
}
