/*
 * Connects the certification activity's layout views to its fields and sends five views' clicks to
 * its onViewClicked method. The constructor finds each required view in source, casts it, stores
 * it in the target, and keeps each clickable view in its own field. unbind reverses this: it
 * clears the target's fields, removes the five click listeners and drops the target, and a second
 * call throws IllegalStateException.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

/**
 * The type parameter lets the binding serve IDCertifitionActivity or any subclass, and unbind
 * hands back a target of that type.
 */
public class IDCertifitionActivity_ViewBinding<T extends IDCertifitionActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these fields holds one clickable view, so unbind can remove its listener later.
     */
    private View view2131296404;
    private View view2131296405;
    private View view2131296400;
    private View view2131297053;
    private View view2131297054;

    @UiThread
    public IDCertifitionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an IllegalStateException that includes the description
        // string if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.certification_image_line_1, "field 'certificationImageLine1' and method 'onViewClicked'");
        target.certificationImageLine1 = Utils.castView(view, R.id.certification_image_line_1, "field 'certificationImageLine1'", ImageView.class);
        view2131296404 = view;
        // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before it
        // re-enables clicks, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.certification_image_line_2, "field 'certificationImageLine2' and method 'onViewClicked'");
        target.certificationImageLine2 = Utils.castView(view, R.id.certification_image_line_2, "field 'certificationImageLine2'", ImageView.class);
        view2131296405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views need no click handler, so they are only found and cast into the target's
        // fields.
        target.certificationTextLine1 = Utils.findRequiredViewAsType(source, R.id.certification_text_line_1, "field 'certificationTextLine1'", EditText.class);
        target.certificationTextLine3 = Utils.findRequiredViewAsType(source, R.id.certification_text_line_3, "field 'certificationTextLine3'", EditText.class);
        target.certificationTextLine4 = Utils.findRequiredViewAsType(source, R.id.certification_text_line_4, "field 'certificationTextLine4'", TextView.class);
        target.certificationTextLine5 = Utils.findRequiredViewAsType(source, R.id.certification_text_line_5, "field 'certificationTextLine5'", EditText.class);
        target.certificationTextLine6 = Utils.findRequiredViewAsType(source, R.id.certification_text_line_6, "field 'certificationTextLine6'", EditText.class);
        view = Utils.findRequiredView(source, R.id.certification_button, "field 'comfirm' and method 'onViewClicked'");
        target.comfirm = Utils.castView(view, R.id.certification_button, "field 'comfirm'", Button.class);
        view2131296400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spin, "field 'spinner'", Spinner.class);

        view = Utils.findRequiredView(source, R.id.profile_pucture, "field 'profile_pucture' and method 'onViewClicked'");
        target.profile_pucture = Utils.castView(view, R.id.profile_pucture, "field 'profile_pucture'", ImageView.class);
        view2131297053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // This view has no field in the target; it is kept here only so its listener can be
        // removed in unbind.
        view = Utils.findRequiredView(source, R.id.profile_pucture_choose, "method 'onViewClicked'");
        view2131297054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, and a second call is refused.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.certificationImageLine1 = null;
        target.certificationImageLine2 = null;
        target.certificationTextLine1 = null;
        target.certificationTextLine3 = null;
        target.certificationTextLine4 = null;
        target.certificationTextLine5 = null;
        target.certificationTextLine6 = null;
        target.comfirm = null;
        target.spinner = null;
        target.profile_pucture = null;

        // Listeners are removed so the views no longer reference the target through the anonymous
        // listeners.
        view2131296404.setOnClickListener(null);
        view2131296404 = null;
        view2131296405.setOnClickListener(null);
        view2131296405 = null;
        view2131296400.setOnClickListener(null);
        view2131296400 = null;
        view2131297053.setOnClickListener(null);
        view2131297053 = null;
        view2131297054.setOnClickListener(null);
        view2131297054 = null;

        // Clearing the target last marks the binding as used, which the guard above checks.
        this.target = null;
    }
}
