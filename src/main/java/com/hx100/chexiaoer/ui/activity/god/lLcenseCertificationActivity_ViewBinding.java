/*
 * Connects the activity's annotated fields to views in the inflated layout and routes clicks on
 * the two image views and the confirm button to onViewClicked. The constructor looks up each ID,
 * casts the view to the field's type and assigns it on the target. It also keeps the three
 * clickable views so their listeners can be removed later. unbind reverses this once: it nulls the
 * target's fields, detaches the listeners and drops the target, and a second call throws.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class lLcenseCertificationActivity_ViewBinding<T extends lLcenseCertificationActivity> implements Unbinder {
    /**
     * Cleared by unbind; null afterwards means the bindings are already gone.
     */
    protected T target;

    /**
     * Held separately because unbind nulls the target's fields before detaching listeners, which
     * leaves these as the only references to the clickable views.
     */
    private View imageLine1View;
    private View imageLine2View;
    private View confirmView;

    @UiThread
    public lLcenseCertificationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the described field and method when the ID
        // is absent from the layout, so a missing view surfaces at bind time rather than as a
        // later null.
        view = Utils.findRequiredView(source, R.id.certification_image_line_1, "field 'certificationImageLine1' and method 'onViewClicked'");
        target.certificationImageLine1 = Utils.castView(view, R.id.certification_image_line_1, "field 'certificationImageLine1'", ImageView.class);
        imageLine1View = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap does not open two picks or send two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.certification_image_line_2, "field 'certificationImageLine2' and method 'onViewClicked'");
        target.certificationImageLine2 = Utils.castView(view, R.id.certification_image_line_2, "field 'certificationImageLine2'", ImageView.class);
        imageLine2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without a click binding are found and cast in a single call.
        target.certificationTextLine1 = Utils.findRequiredViewAsType(source, R.id.certification_text_line_1, "field 'certificationTextLine1'", TextView.class);
        target.certificationTextLine2 = Utils.findRequiredViewAsType(source, R.id.certification_text_line_2, "field 'certificationTextLine2'", TextView.class);
        target.certificationTextLine4 = Utils.findRequiredViewAsType(source, R.id.certification_text_line_4, "field 'certificationTextLine4'", TextView.class);
        target.certificationTextLine5 = Utils.findRequiredViewAsType(source, R.id.certification_text_line_5, "field 'certificationTextLine5'", TextView.class);
        target.certificationTextLine6 = Utils.findRequiredViewAsType(source, R.id.certification_text_line_6, "field 'certificationTextLine6'", TextView.class);
        target.radioButton_1 = Utils.findRequiredViewAsType(source, R.id.rediabutton_yes, "field 'radioButton_1'", RadioButton.class);
        target.radioButton_2 = Utils.findRequiredViewAsType(source, R.id.rediabutton_no, "field 'radioButton_2'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.certification_button, "field 'comfirm' and method 'onViewClicked'");
        target.comfirm = Utils.castView(view, R.id.certification_button, "field 'comfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.spinner = Utils.findRequiredViewAsType(source, R.id.ilspimmer, "field 'spinner'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise reach the null view references
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.certificationImageLine1 = null;
        target.certificationImageLine2 = null;
        target.certificationTextLine1 = null;
        target.certificationTextLine2 = null;
        target.certificationTextLine4 = null;
        target.certificationTextLine5 = null;
        target.certificationTextLine6 = null;
        target.radioButton_1 = null;
        target.radioButton_2 = null;
        target.comfirm = null;
        target.spinner = null;

        // Listeners are removed so the views stop calling back into the activity after unbinding.
        imageLine1View.setOnClickListener(null);
        imageLine1View = null;
        imageLine2View.setOnClickListener(null);
        imageLine2View = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
