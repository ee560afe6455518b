/*
 * Connects TourFragment's fields and click handlers to views in its layout. The constructor finds
 * each view by id under source and casts it to the field's type. It also installs debouncing click
 * listeners that call onclick or onViewClicked on the fragment, and keeps the three clickable
 * views. unbind nulls the fragment's fields, removes those listeners, drops the stored views and
 * the target, and throws on a second call.
 */
package com.hx100.chexiaoer.ui.activity.god;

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
import com.hx100.chexiaoer.widget.CircleImageView;

public class TourFragment_ViewBinding<T extends TourFragment> implements Unbinder {
  protected T target;

  /**
   * This is kept so unbind can remove the listener; the fragment's own field for this view is
   * cleared separately.
   */
  private View viewTourendDeptRales;

  private View viewTourendDeptBtn;

  /**
   * This view has no field in the fragment, so this reference is the only one unbind can use to
   * detach its listener.
   */
  private View viewTourendToDetailLayout;

  @UiThread
  public TourFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.godTourEndRedText = Utils.findRequiredViewAsType(source, R.id.god_tour_end_red_text, "field 'godTourEndRedText'", TextView.class);
    target.godTourEndRedLayout = Utils.findRequiredViewAsType(source, R.id.god_tour_end_red_layout, "field 'godTourEndRedLayout'", LinearLayout.class);
    target.godTvTourendDetailPri = Utils.findRequiredViewAsType(source, R.id.god_tv_tourend_detail_pri, "field 'godTvTourendDetailPri'", TextView.class);
    target.godCiAvatarDriver = Utils.findRequiredViewAsType(source, R.id.god_ci_avatar_driver, "field 'godCiAvatarDriver'", CircleImageView.class);
    target.godCancalOrderDriverNumber = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_driver_number, "field 'godCancalOrderDriverNumber'", TextView.class);
    target.godCancalOrderFrom = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_from, "field 'godCancalOrderFrom'", TextView.class);
    target.godCancalOrderTo = Utils.findRequiredViewAsType(source, R.id.god_cancal_order_to, "field 'godCancalOrderTo'", TextView.class);
    // findRequiredView throws when the id is absent. The description names both the field and the
    // method, so the error message says what needed the view.
    view = Utils.findRequiredView(source, R.id.god_tourend_dept_rales, "field 'godTourendDeptRales' and method 'onclick'");
    target.godTourendDeptRales = Utils.castView(view, R.id.god_tourend_dept_rales, "field 'godTourendDeptRales'", TextView.class);
    viewTourendDeptRales = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
    // with the current one, so a quick double tap does not launch a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.godBtnDeptLayout = Utils.findRequiredViewAsType(source, R.id.god_btn_dept_layout, "field 'godBtnDeptLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.god_tourend_dept_btn, "field 'godTourendDeptBtn' and method 'onViewClicked'");
    target.godTourendDeptBtn = Utils.castView(view, R.id.god_tourend_dept_btn, "field 'godTourendDeptBtn'", Button.class);
    viewTourendDeptBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // This view is bound only for its click; onclick tells it apart from god_tourend_dept_rales by
    // view id.
    view = Utils.findRequiredView(source, R.id.god_tourend_to_detail_layout, "method 'onclick'");
    viewTourendToDetailLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.godTourEndRedText = null;
    target.godTourEndRedLayout = null;
    target.godTvTourendDetailPri = null;
    target.godCiAvatarDriver = null;
    target.godCancalOrderDriverNumber = null;
    target.godCancalOrderFrom = null;
    target.godCancalOrderTo = null;
    target.godTourendDeptRales = null;
    target.godBtnDeptLayout = null;
    target.godTourendDeptBtn = null;

    // Clearing the listeners breaks the link that the anonymous listeners hold from each view back
    // to target.
    viewTourendDeptRales.setOnClickListener(null);
    viewTourendDeptRales = null;
    viewTourendDeptBtn.setOnClickListener(null);
    viewTourendDeptBtn = null;
    viewTourendToDetailLayout.setOnClickListener(null);
    viewTourendToDetailLayout = null;

    this.target = null;
  }
}
