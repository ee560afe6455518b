/*
 * Wires MyInvoiceActivity's add-invoice row: the view is looked up in the source layout, stored in
 * the activity's rl_add_invoice field, and its clicks are routed to addInvoice through a
 * debouncing listener. unbind undoes both and may run only once per binding.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

@SuppressWarnings("all")
public class MyInvoiceActivity_ViewBinding<T extends MyInvoiceActivity> implements Unbinder {
    protected T target;

    private View view2131297131;

    @UiThread
    public MyInvoiceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if the layout lacks this id, and its message names
        // both the field and the method.
        view = Utils.findRequiredView(source, R.id.rl_add_invoice, "field 'rl_add_invoice' and method 'addInvoice'");
        target.rl_add_invoice = Utils.castView(view, R.id.rl_add_invoice, "field 'rl_add_invoice'", RelativeLayout.class);
        view2131297131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addInvoice(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rl_add_invoice = null;

        view2131297131.setOnClickListener(null);
        view2131297131 = null;

        this.target = null;
    }
}
