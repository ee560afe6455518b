/*
 * Binds GasCardFragment's view fields to views found by id in the layout and wires the add and
 * unbind buttons to changeRouter and unbindCard. Clicks go through DebouncingOnClickListener. A
 * missing view or one of the wrong type throws an exception naming the field. unbind clears the
 * fields and listeners and can run only once.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class GasCardFragment_ViewBinding<T extends GasCardFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131297406;

  private View view2131297454;

  @UiThread
  public GasCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tv_card_num'", TextView.class);
    // The same view serves as both a field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_add_card, "field 'tv_add_card' and method 'changeRouter'");
    target.tv_add_card = Utils.castView(view, R.id.tv_add_card, "field 'tv_add_card'", TextView.class);
    view2131297406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeRouter();
      }
    });
    target.ll_gas_back = Utils.findRequiredViewAsType(source, R.id.ll_gas_back, "field 'll_gas_back'", LinearLayout.class);
    target.tv_card_code = Utils.findRequiredViewAsType(source, R.id.tv_card_code, "field 'tv_card_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_card_unbind, "field 'tv_card_unbind' and method 'unbindCard'");
    target.tv_card_unbind = Utils.castView(view, R.id.tv_card_unbind, "field 'tv_card_unbind'", TextView.class);
    view2131297454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.unbindCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_card_num = null;
    target.tv_add_card = null;
    target.ll_gas_back = null;
    target.tv_card_code = null;
    target.tv_card_unbind = null;

    // Removing the listeners drops the references to target held by the anonymous click handlers.
    view2131297406.setOnClickListener(null);
    view2131297406 = null;
    view2131297454.setOnClickListener(null);
    view2131297454 = null;

    this.target = null;
  }
}
