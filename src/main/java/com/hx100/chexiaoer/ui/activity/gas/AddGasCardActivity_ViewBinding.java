/*
 * Butter Knife binder for AddGasCardActivity. The constructor looks up each required view in
 * source, casts it and stores it in the activity's package-visible fields, then wires two click
 * handlers: btn_submit to addGasCard and img_scan to scan. A view id missing from the inflated
 * layout makes the lookup throw, so the binder can only be created after the layout is in place.
 * unbind reverses all of this and may run only once.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class AddGasCardActivity_ViewBinding<T extends AddGasCardActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the listeners set on these views.
     */
    private View btnSubmitView;
    private View imgScanView;

    @UiThread
    public AddGasCardActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.tv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tv_card_num'", TextView.class);
        target.tv_add_card = Utils.findRequiredViewAsType(source, R.id.tv_add_card, "field 'tv_add_card'", TextView.class);
        target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
        target.ll_gas_back = Utils.findRequiredViewAsType(source, R.id.ll_gas_back, "field 'll_gas_back'", LinearLayout.class);
        target.tv_card_code = Utils.findRequiredViewAsType(source, R.id.tv_card_code, "field 'tv_card_code'", TextView.class);
        // btn_submit is both a field and a click target, so it is looked up once and the same view
        // receives both the cast and the listener.
        View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'addGasCard'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        btnSubmitView = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after the previous one, so a
        // double tap calls addGasCard only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addGasCard();
            }
        });
        target.ll_cardnum = Utils.findRequiredViewAsType(source, R.id.ll_cardnum, "field 'll_cardnum'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_scan, "method 'scan'");
        imgScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scan();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_card_num = null;
        target.tv_add_card = null;
        target.et_search_content = null;
        target.ll_gas_back = null;
        target.tv_card_code = null;
        target.btn_submit = null;
        target.ll_cardnum = null;

        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        imgScanView.setOnClickListener(null);
        imgScanView = null;

        this.target = null;
    }
}
