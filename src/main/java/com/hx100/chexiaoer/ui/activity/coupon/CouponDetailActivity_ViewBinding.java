/*
 * Connects CouponDetailActivity's annotated view fields to the views of its layout. The
 * constructor looks up each id in the given source view and stores the typed view on the target,
 * and unbind later clears those same fields. The type parameter lets one binding class serve
 * subclasses of the activity as well.
 */
package com.hx100.chexiaoer.ui.activity.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

public class CouponDetailActivity_ViewBinding<T extends CouponDetailActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; null after unbind.
     */
    protected T target;

    @UiThread
    public CouponDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // stated class; the quoted field name is used in that error message.
        target.tv_scaned_location = Utils.findRequiredViewAsType(source, R.id.tv_scaned_location, "field 'tv_scaned_location'", TextView.class);
        target.tv_coupon_code = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'tv_coupon_code'", TextView.class);
        target.tv_coupon_type = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'tv_coupon_type'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_type_hint = Utils.findRequiredViewAsType(source, R.id.tv_type_hint, "field 'tv_type_hint'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_trade_no = Utils.findRequiredViewAsType(source, R.id.tv_trade_no, "field 'tv_trade_no'", TextView.class);
        target.stateControllerView = Utils.findRequiredViewAsType(source, R.id.xsc_content, "field 'stateControllerView'", XStateController.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_scaned_location = null;
        target.tv_coupon_code = null;
        target.tv_coupon_type = null;
        target.tv_type = null;
        target.tv_type_hint = null;
        target.tv_time = null;
        target.tv_trade_no = null;
        target.stateControllerView = null;
        target.ll_bottom = null;

        // Dropping target marks the binding as cleared and stops it holding the activity.
        this.target = null;
    }
}
