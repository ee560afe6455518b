/*
 * Binds SearchActivity's views. The constructor fills seven view fields from source and attaches
 * debounced click listeners that pass the clicked view to onClickDeleteHistory and onClickCancel.
 * iv_delete_history is both a field and a click target, so it is found once and then cast to
 * ImageView. The two clickable views are kept so unbind can detach their listeners; unbind clears
 * everything and throws if called a second time.
 */
package com.hx100.chexiaoer.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.hx100.chexiaoer.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View view2131296771;

  private View view2131297435;

  /**
   * Every lookup is required, so source must contain all eight ids with matching types or
   * construction fails.
   */
  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.fl_hot_search = Utils.findRequiredViewAsType(source, R.id.fl_hot_search, "field 'fl_hot_search'", FlexboxLayout.class);
    target.fl_history_search = Utils.findRequiredViewAsType(source, R.id.fl_history_search, "field 'fl_history_search'", FlexboxLayout.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.ll_history_search = Utils.findRequiredViewAsType(source, R.id.ll_history_search, "field 'll_history_search'", LinearLayout.class);
    target.ll_hot_search = Utils.findRequiredViewAsType(source, R.id.ll_hot_search, "field 'll_hot_search'", LinearLayout.class);
    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    // The description names both the field and the method, so a lookup failure reports everything
    // that needed this view.
    view = Utils.findRequiredView(source, R.id.iv_delete_history, "field 'iv_delete_history' and method 'onClickDeleteHistory'");
    target.iv_delete_history = Utils.castView(view, R.id.iv_delete_history, "field 'iv_delete_history'", ImageView.class);
    view2131296771 = view;
    // Debounced, so a rapid second tap on delete is ignored until the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteHistory(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    view2131297435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check turns a second call into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl_hot_search = null;
    target.fl_history_search = null;
    target.et_search_content = null;
    target.ll_history_search = null;
    target.ll_hot_search = null;
    target.rl_title_bar = null;
    target.iv_delete_history = null;

    // Listeners are removed first, so neither view can call back into the activity after its
    // fields are cleared.
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131297435.setOnClickListener(null);
    view2131297435 = null;

    this.target = null;
  }
}
