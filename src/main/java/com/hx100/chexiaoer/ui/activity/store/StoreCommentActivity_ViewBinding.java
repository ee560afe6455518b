/*
 * Looks up the three header views of StoreCommentActivity by id in the given root view, stores
 * them in the activity's fields, and clears those fields again in unbind. The activity may only
 * use the fields after construction and before unbind.
 */
package com.hx100.chexiaoer.ui.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;

public class StoreCommentActivity_ViewBinding<T extends StoreCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StoreCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view has another type.
    target.ratingbar_comment = Utils.findRequiredViewAsType(source, R.id.ratingbar_comment, "field 'ratingbar_comment'", BaseRatingBar.class);
    target.tv_ratingbar = Utils.findRequiredViewAsType(source, R.id.tv_ratingbar, "field 'tv_ratingbar'", TextView.class);
    target.tv_comment_title = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tv_comment_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ratingbar_comment = null;
    target.tv_ratingbar = null;
    target.tv_comment_title = null;

    this.target = null;
  }
}
