/*
 * Binds PersonalDataActivity's avatar view and its name, number and city TextViews from the layout
 * under source, and routes avatar clicks to onViewClicked. unbind clears those fields and the
 * click listener, and throws if called a second time.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.CircleImageView;

public class PersonalDataActivity_ViewBinding<T extends PersonalDataActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor.
   */
  private View godPersonnalDataHeadView;

  @UiThread
  public PersonalDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up once and then cast, since the avatar is both a field and a click source. A missing
    // id, or a view that is not a CircleImageView, throws here.
    view = Utils.findRequiredView(source, R.id.god_personnal_data_head, "field 'godPersonnalDataHead' and method 'onViewClicked'");
    target.godPersonnalDataHead = Utils.castView(view, R.id.god_personnal_data_head, "field 'godPersonnalDataHead'", CircleImageView.class);
    godPersonnalDataHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.personName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'personName'", TextView.class);
    target.personNumber = Utils.findRequiredViewAsType(source, R.id.person_number, "field 'personNumber'", TextView.class);
    target.personCity = Utils.findRequiredViewAsType(source, R.id.person_city, "field 'personCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.godPersonnalDataHead = null;
    target.personName = null;
    target.personNumber = null;
    target.personCity = null;

    // Detaching the listener removes the view's reference to the anonymous listener, which
    // captures target.
    godPersonnalDataHeadView.setOnClickListener(null);
    godPersonnalDataHeadView = null;

    this.target = null;
  }
}
