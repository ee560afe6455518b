/*
 * Connects DeclarationActivity to its layout: the constructor finds each required view by id,
 * assigns it to the activity's fields and routes taps on the create-order button to onViewClick,
 * and unbind undoes all of it.
 */
package com.hx100.chexiaoer.ui.activity.god.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class DeclarationActivity_ViewBinding<T extends DeclarationActivity> implements Unbinder {
    protected T target;

    private View btCreatOrderView;

    @UiThread
    public DeclarationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is missing or the
        // view has another type, so a layout mismatch shows up at bind time.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_declar, "field 'recyclerview'", RecyclerView.class);
        target.add_destin = Utils.findRequiredViewAsType(source, R.id.address_mudidi, "field 'add_destin'", EditText.class);
        target.add_chufa = Utils.findRequiredViewAsType(source, R.id.adress_chufa, "field 'add_chufa'", EditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone'", EditText.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiagroup_declear, "field 'radioGroup'", RadioGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_god_creat_order, "method 'onViewClick'");
        btCreatOrderView = view;
        // The debouncing listener ignores further taps until a re-enable posted to the main thread
        // runs, which keeps a double tap from submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.recyclerview = null;
        target.add_destin = null;
        target.add_chufa = null;
        target.phone = null;
        target.radioGroup = null;

        // The listener is detached as well, since it holds the target and would keep calling
        // onViewClick.
        btCreatOrderView.setOnClickListener(null);
        btCreatOrderView = null;

        this.target = null;
    }
}
