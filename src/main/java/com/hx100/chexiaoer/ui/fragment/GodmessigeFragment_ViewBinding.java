/*
 * Binds the fragment's empty-data placeholder, its two recycler views and its hint text from the
 * inflated layout into the target's fields. unbind nulls those four fields and the target, and a
 * second call to it fails.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class GodmessigeFragment_ViewBinding<T extends GodmessigeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GodmessigeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup, so the constructor fails if the layout lacks this id.
    target.noMoreData = Utils.findRequiredViewAsType(source, R.id.no_more_data, "field 'noMoreData'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.rl_recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.text_hint = Utils.findRequiredViewAsType(source, R.id.god_appointment_hint, "field 'text_hint'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Checking for a null target makes a repeated unbind fail loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noMoreData = null;
    target.recyclerView = null;
    target.recyclerView2 = null;
    target.text_hint = null;

    this.target = null;
  }
}
