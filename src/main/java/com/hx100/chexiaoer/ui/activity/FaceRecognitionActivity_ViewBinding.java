/*
 * Connects FaceRecognitionActivity's annotated fields and click handlers to views found in the
 * given source view. The constructor assigns the five fields and sets debounced listeners. These
 * send taps on the face image and face frame to imageClick, and taps on the take-photo button to
 * buttonClick. The three views that carry listeners are kept so unbind can detach them. unbind
 * works once, because it nulls target and a second call throws.
 */
package com.hx100.chexiaoer.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class FaceRecognitionActivity_ViewBinding<T extends FaceRecognitionActivity> implements Unbinder {
  protected T target;

  private View view2131296775;

  private View view2131296336;

  private View view2131296776;

  /**
   * Each required lookup fails with the quoted field or method name when the id is absent from
   * source.
   */
  @UiThread
  public FaceRecognitionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edFaceName = Utils.findRequiredViewAsType(source, R.id.ed_face_name, "field 'edFaceName'", EditText.class);
    target.edFaceIdnumber = Utils.findRequiredViewAsType(source, R.id.ed_face_idnumber, "field 'edFaceIdnumber'", EditText.class);
    // One view is both the userface field and an imageClick target, so it is looked up once and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_face_user_face, "field 'userface' and method 'imageClick'");
    target.userface = Utils.castView(view, R.id.iv_face_user_face, "field 'userface'", ImageView.class);
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClick(p0);
      }
    });
    target.faceButtonStart = Utils.findRequiredViewAsType(source, R.id.face_button_start, "field 'faceButtonStart'", Button.class);
    target.layout_background = Utils.findRequiredViewAsType(source, R.id.linnear_background, "field 'layout_background'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_face_takephoto, "method 'buttonClick'");
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_face_user_rect, "method 'imageClick'");
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edFaceName = null;
    target.edFaceIdnumber = null;
    target.userface = null;
    target.faceButtonStart = null;
    target.layout_background = null;

    // Listeners are detached before target is nulled, so those views no longer reference the
    // activity after unbinding.
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296776.setOnClickListener(null);
    view2131296776 = null;

    this.target = null;
  }
}
