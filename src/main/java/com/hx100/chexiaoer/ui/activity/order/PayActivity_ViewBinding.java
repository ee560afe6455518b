/*
 * Connects PayActivity to its layout. The constructor looks up each view by id, casts it to the
 * expected type and stores it in the activity's field; the submit view is also wired to submit.
 * unbind clears every field, detaches that one listener and marks the binding cleared, so a second
 * call throws.
 */
package com.hx100.chexiaoer.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.XRadioGroup;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Kept so unbind can detach the submit listener without going through the activity's field.
     */
    private View tv_submitView;

    @UiThread
    public PayActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.stateControllerView = Utils.findRequiredViewAsType(source, R.id.xsc_content, "field 'stateControllerView'", XStateController.class);
        target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.rb_group = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'rb_group'", XRadioGroup.class);
        target.rl_selfpay = Utils.findRequiredViewAsType(source, R.id.rl_selfpay, "field 'rl_selfpay'", RelativeLayout.class);
        target.tv_selfpay = Utils.findRequiredViewAsType(source, R.id.tv_selfpay, "field 'tv_selfpay'", TextView.class);
        target.tv_selfpay_hint = Utils.findRequiredViewAsType(source, R.id.tv_selfpay_hint, "field 'tv_selfpay_hint'", TextView.class);
        target.tb_selfpay = Utils.findRequiredViewAsType(source, R.id.tb_selfpay, "field 'tb_selfpay'", RadioButton.class);
        target.rl_alipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rl_alipay'", RelativeLayout.class);
        target.tb_alipay = Utils.findRequiredViewAsType(source, R.id.tb_alipay, "field 'tb_alipay'", RadioButton.class);
        target.rl_wxpay = Utils.findRequiredViewAsType(source, R.id.rl_wxpay, "field 'rl_wxpay'", RelativeLayout.class);
        target.tb_wxpay = Utils.findRequiredViewAsType(source, R.id.tb_wxpay, "field 'tb_wxpay'", RadioButton.class);
        View view;
        // The submit view is both a field and a click target, so it is found once and kept in view
        // for the listener before being cast for the field.
        target.tv_submit = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'submit'"), R.id.tv_submit, "field 'tv_submit'", TextView.class);
        tv_submitView = view;
        // The debouncing listener guards against rapid repeated taps, which would otherwise send
        // more than one pay request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submit(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.stateControllerView = null;
        target.tv_countdown = null;
        target.tv_price = null;
        target.rb_group = null;
        target.rl_selfpay = null;
        target.tv_selfpay = null;
        target.tv_selfpay_hint = null;
        target.tb_selfpay = null;
        target.rl_alipay = null;
        target.tb_alipay = null;
        target.rl_wxpay = null;
        target.tb_wxpay = null;
        target.tv_submit = null;

        // Detaching the listener drops its reference to the activity before the view reference is
        // cleared.
        tv_submitView.setOnClickListener(null);
        tv_submitView = null;

        this.target = null;
    }
}
