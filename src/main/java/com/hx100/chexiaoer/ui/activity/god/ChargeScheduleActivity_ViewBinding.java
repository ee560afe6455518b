/*
 * Looks up three views of a ChargeScheduleActivity inside a source view and assigns them to the
 * activity's fields; unbind sets those fields back to null.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class ChargeScheduleActivity_ViewBinding<T extends ChargeScheduleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChargeScheduleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.godDetailTotalPri = Utils.findRequiredViewAsType(source, R.id.god_detail_total_pri, "field 'godDetailTotalPri'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.schedule_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.schdule_weit_time = Utils.findRequiredViewAsType(source, R.id.schdule_weit_time, "field 'schdule_weit_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.godDetailTotalPri = null;
    target.recyclerView = null;
    target.schdule_weit_time = null;

    this.target = null;
  }
}
