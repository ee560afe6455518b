/*
 * Connects the four view fields of GodComfirmOrderFragment to views in an inflated layout, and
 * clears them again. The constructor looks each view up by id and type and throws if one is
 * missing or of another type. unbind nulls the fields and the target, so a second unbind throws.
 */
package com.hx100.chexiaoer.ui.fragment.dummy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class GodComfirmOrderFragment_ViewBinding<T extends GodComfirmOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GodComfirmOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description is only used in the error message when the lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.query_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.moneyTotal = Utils.findRequiredViewAsType(source, R.id.comfirm_order_tv_money, "field 'moneyTotal'", TextView.class);
    target.road_price = Utils.findRequiredViewAsType(source, R.id.road_price, "field 'road_price'", EditText.class);
    target.other_price = Utils.findRequiredViewAsType(source, R.id.other_price, "field 'other_price'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.moneyTotal = null;
    target.road_price = null;
    target.other_price = null;

    this.target = null;
  }
}
