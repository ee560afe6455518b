/*
 * Binds six TextViews of a RuleDescription target by looking them up in a source view, and clears
 * them again on unbind. The constructor fills the target's fields. unbind nulls those fields and
 * then its own target reference, so a second unbind throws IllegalStateException.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class RuleDescription_ViewBinding<T extends RuleDescription> implements Unbinder {
  protected T target;

  @UiThread
  public RuleDescription_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if no view has this id or if the view is not a TextView. The
    // quoted field name is used in the failure message.
    target.rulesText1 = Utils.findRequiredViewAsType(source, R.id.rules_text_1, "field 'rulesText1'", TextView.class);
    target.rulesText2 = Utils.findRequiredViewAsType(source, R.id.rules_text_2, "field 'rulesText2'", TextView.class);
    target.rulesText3 = Utils.findRequiredViewAsType(source, R.id.rules_text_3, "field 'rulesText3'", TextView.class);
    target.rulesText4 = Utils.findRequiredViewAsType(source, R.id.rules_text_4, "field 'rulesText4'", TextView.class);
    target.rulesText5 = Utils.findRequiredViewAsType(source, R.id.rules_text_5, "field 'rulesText5'", TextView.class);
    target.rulesText6 = Utils.findRequiredViewAsType(source, R.id.rules_text_6, "field 'rulesText6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rulesText1 = null;
    target.rulesText2 = null;
    target.rulesText3 = null;
    target.rulesText4 = null;
    target.rulesText5 = null;
    target.rulesText6 = null;

    // Clearing the reference last is what makes the null check above reject a repeated unbind.
    this.target = null;
  }
}
