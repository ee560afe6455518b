/*
 * Binds the fragment's mark text, icon row, action button and button row from the inflated layout
 * into the target's fields, and attaches debounced click listeners to the button and the row. A
 * button tap calls both click handlers on the target, while a row tap calls only the no-argument
 * one. The two clickable views are kept so that unbind can detach their listeners. unbind then
 * nulls every bound field and the target, so a second call fails.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class God_Go_RealFragment_ViewBinding<T extends God_Go_RealFragment> implements Unbinder {
  /**
   * Stays set until unbind runs, and null here means the bindings were already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener it set on the button.
   */
  private View viewSource;

  private View viewSource1;

  @UiThread
  public God_Go_RealFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvGodMarkText = Utils.findRequiredViewAsType(source, R.id.tv_god_mark_text, "field 'tvGodMarkText'", TextView.class);
    target.layGodIconMark = Utils.findRequiredViewAsType(source, R.id.lay_god_icon_mark, "field 'layGodIconMark'", LinearLayout.class);
    // The view is fetched untyped first because it serves both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.bt_god_go_real, "field 'btGodGoReal', method 'onViewClicked', and method 'onViewClicked'");
    target.btGodGoReal = Utils.castView(view, R.id.bt_god_go_real, "field 'btGodGoReal'", Button.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The View overload runs before the no-argument one, so one tap triggers both handlers in
        // that order.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    // The same row view is looked up a second time below, this time untyped, to attach its
    // listener.
    target.layGodGoReal = Utils.findRequiredViewAsType(source, R.id.lay_god_go_real, "field 'layGodGoReal'", LinearLayout.class);
    // The row also opens certification.
    view = Utils.findRequiredView(source, R.id.lay_god_go_real, "method 'onViewClicked'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGodMarkText = null;
    target.layGodIconMark = null;
    target.btGodGoReal = null;
    target.layGodGoReal = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the target.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;

    this.target = null;
  }
}
