/*
 * Butter Knife view binding for SearchResultActivity. The constructor looks up each bound field's
 * view by id in source and casts it to the field's type; a missing view throws with the quoted
 * field or method name in the message. It then routes the back icon's clicks to onClickBack.
 * unbind reverses all of this by nulling every field and detaching the click listener, and it can
 * succeed only once.
 */
package com.hx100.chexiaoer.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back icon so unbind can remove the listener set on it.
   */
  private View view2131296755;

  @UiThread
  public SearchResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.ll_shop_layout = Utils.findRequiredViewAsType(source, R.id.ll_shop_layout, "field 'll_shop_layout'", LinearLayout.class);
    target.ll_shop_list = Utils.findRequiredViewAsType(source, R.id.ll_shop_list, "field 'll_shop_list'", LinearLayout.class);
    target.ll_news_layout = Utils.findRequiredViewAsType(source, R.id.ll_news_layout, "field 'll_news_layout'", LinearLayout.class);
    target.ll_news_list = Utils.findRequiredViewAsType(source, R.id.ll_news_list, "field 'll_news_list'", LinearLayout.class);
    target.ll_circle_layout = Utils.findRequiredViewAsType(source, R.id.ll_circle_layout, "field 'll_circle_layout'", LinearLayout.class);
    target.ll_circle_list = Utils.findRequiredViewAsType(source, R.id.ll_circle_list, "field 'll_circle_list'", LinearLayout.class);
    target.tv_shop_more = Utils.findRequiredViewAsType(source, R.id.tv_shop_more, "field 'tv_shop_more'", TextView.class);
    target.tv_news_more = Utils.findRequiredViewAsType(source, R.id.tv_news_more, "field 'tv_news_more'", TextView.class);
    target.tv_circle_more = Utils.findRequiredViewAsType(source, R.id.tv_circle_more, "field 'tv_circle_more'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view2131296755 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so quick taps on back do not call
    // onClickBack several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_search_content = null;
    target.ll_shop_layout = null;
    target.ll_shop_list = null;
    target.ll_news_layout = null;
    target.ll_news_list = null;
    target.ll_circle_layout = null;
    target.ll_circle_list = null;
    target.tv_shop_more = null;
    target.tv_news_more = null;
    target.tv_circle_more = null;

    // Clearing the listener drops the anonymous class's reference to target, so the back view no
    // longer keeps the activity reachable.
    view2131296755.setOnClickListener(null);
    view2131296755 = null;

    this.target = null;
  }
}
