/*
 * Connects SetPayPassWordActivity to its layout. The constructor looks up the four input fields,
 * the code TextView and the next Button by id and stores them on the activity. Taps on both
 * clickable views go to the single onViewClicked handler, which tells them apart by view id.
 * unbind clears the fields and listeners and refuses to run twice.
 */
package com.hx100.chexiaoer.ui.activity.god.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class SetPayPassWordActivity_ViewBinding<T extends SetPayPassWordActivity> implements Unbinder {
    protected T target;

    private View getCodeView;
    private View setNextSteptView;

    @UiThread
    public SetPayPassWordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.setName = Utils.findRequiredViewAsType(source, R.id.set_name, "field 'setName'", EditText.class);
        target.setIdNumber = Utils.findRequiredViewAsType(source, R.id.set_id_number, "field 'setIdNumber'", EditText.class);
        target.setPhoto = Utils.findRequiredViewAsType(source, R.id.set_photo, "field 'setPhoto'", EditText.class);
        target.setCode = Utils.findRequiredViewAsType(source, R.id.set_code, "field 'setCode'", EditText.class);
        View view;
        // The view is fetched once as a plain View for the listener and then cast for the field,
        // so a wrong widget type fails with the quoted field name.
        view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
        target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
        getCodeView = view;
        // Debouncing ignores a second tap until the re-enable posted to the main thread runs, so a
        // double tap does not request the code twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The next button follows the same pattern and shares the handler with the code button.
        view = Utils.findRequiredView(source, R.id.set_next_stept, "field 'setNextStept' and method 'onViewClicked'");
        target.setNextStept = Utils.castView(view, R.id.set_next_stept, "field 'setNextStept'", Button.class);
        setNextSteptView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.setName = null;
        target.setIdNumber = null;
        target.setPhoto = null;
        target.setCode = null;
        target.getCode = null;
        target.setNextStept = null;

        // Listeners are removed along with the fields, since each anonymous listener holds the
        // target activity.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        setNextSteptView.setOnClickListener(null);
        setNextSteptView = null;

        this.target = null;
    }
}
