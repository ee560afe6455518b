/*
 * Connects CouponQRActivity's five annotated view fields to its layout. The constructor finds each
 * required view by id in source and casts it to the field's type, throwing if one is missing.
 * unbind nulls the same fields and may run only once.
 */
package com.hx100.chexiaoer.ui.activity.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class CouponQRActivity_ViewBinding<T extends CouponQRActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CouponQRActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
        target.tv_coupon_type = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'tv_coupon_type'", TextView.class);
        target.tv_coupon_content = Utils.findRequiredViewAsType(source, R.id.tv_coupon_content, "field 'tv_coupon_content'", TextView.class);
        target.tv_coupon_time = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tv_coupon_time'", TextView.class);
        target.tv_coupon_no = Utils.findRequiredViewAsType(source, R.id.tv_coupon_no, "field 'tv_coupon_no'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws instead of passing silently, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_qr_code = null;
        target.tv_coupon_type = null;
        target.tv_coupon_content = null;
        target.tv_coupon_time = null;
        target.tv_coupon_no = null;

        // Clearing target releases the activity and marks this binding as used.
        this.target = null;
    }
}
