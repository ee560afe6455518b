/*
 * Binds nine views of StarpointsActivity's layout to the activity's fields and clears them again.
 * The constructor looks each view up by id under the given source view and casts it to the field's
 * type. unbind nulls every field and drops the target, so it can run only once after construction.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.hx100.chexiaoer.R;

public class StarpointsActivity_ViewBinding<T extends StarpointsActivity> implements Unbinder {
  /**
   * This is the activity whose fields are filled. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  protected T target;

  @UiThread
  public StarpointsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view is not of the
    // requested class. A mismatched layout therefore fails here, not later through a null field.
    target.godStartcountInPageStartpointA = Utils.findRequiredViewAsType(source, R.id.god_startcount_in_page_StartpointA, "field 'godStartcountInPageStartpointA'", TextView.class);
    target.ratingbarInPageStartpointA = Utils.findRequiredViewAsType(source, R.id.ratingbar_in_page_StartpointA, "field 'ratingbarInPageStartpointA'", RatingBar.class);
    target.godTv1InPageStartpointA = Utils.findRequiredViewAsType(source, R.id.god_tv_1_in_page_StartpointA, "field 'godTv1InPageStartpointA'", TextView.class);
    target.godTv2InPageStartpointA = Utils.findRequiredViewAsType(source, R.id.god_tv_2_in_page_StartpointA, "field 'godTv2InPageStartpointA'", TextView.class);
    target.godStart5Number = Utils.findRequiredViewAsType(source, R.id.god_start_5_number, "field 'godStart5Number'", TextView.class);
    target.godStart4Number = Utils.findRequiredViewAsType(source, R.id.god_start_4_number, "field 'godStart4Number'", TextView.class);
    target.godStart3Number = Utils.findRequiredViewAsType(source, R.id.god_start_3_number, "field 'godStart3Number'", TextView.class);
    target.godStart2Number = Utils.findRequiredViewAsType(source, R.id.god_start_2_number, "field 'godStart2Number'", TextView.class);
    target.godStart1Number = Utils.findRequiredViewAsType(source, R.id.god_start_1_number, "field 'godStart1Number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails at once instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.godStartcountInPageStartpointA = null;
    target.ratingbarInPageStartpointA = null;
    target.godTv1InPageStartpointA = null;
    target.godTv2InPageStartpointA = null;
    target.godStart5Number = null;
    target.godStart4Number = null;
    target.godStart3Number = null;
    target.godStart2Number = null;
    target.godStart1Number = null;

    this.target = null;
  }
}
