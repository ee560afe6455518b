/*
 * Binds MyQaActivity's pager and two radio buttons from the layout, and forwards clicks on the
 * back and ask views to onClickFinish and onClickAsk. unbind reverses this and throws if run a
 * second time.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.CustomViewPager;

public class MyQaActivity_ViewBinding<T extends MyQaActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View tvAskView;

  @UiThread
  public MyQaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The layout id is view_pager while the field is vp_content; the lookup goes by id, so the
    // layout must keep that id.
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'vp_content'", CustomViewPager.class);
    target.rb_left = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'rb_left'", RadioButton.class);
    target.rb_right = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'rb_right'", RadioButton.class);
    View _view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickFinish'");
    ivBackView = _view;
    _view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view p0 is passed through to the handler.
        target.onClickFinish(p0);
      }
    });
    _view = Utils.findRequiredView(source, R.id.tv_ask, "method 'onClickAsk'");
    tvAskView = _view;
    _view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAsk(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp_content = null;
    target.rb_left = null;
    target.rb_right = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    tvAskView.setOnClickListener(null);
    tvAskView = null;

    this.target = null;
  }
}
