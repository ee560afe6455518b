/*
 * Connects OilCardActivity's annotated fields to the views in its layout and routes clicks on
 * btn_application to application() through a debouncing listener. Each lookup throws if the view
 * is missing or has the wrong type. unbind clears every bound field, detaches the one listener and
 * can run only once; a second call throws IllegalStateException.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.jungly.gridpasswordview.GridPasswordView;
import com.kw.lib.ui.keyboardview.XKeyboardView;

public class OilCardActivity_ViewBinding<T extends OilCardActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the application button only so unbind can remove its click listener.
     */
    private View view2131296348;

    @UiThread
    public OilCardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The button is both a field and the click target, so the found view is cast for the field
        // and reused for the listener.
        view = Utils.findRequiredView(source, R.id.btn_application, "field 'btn_application' and method 'application'");
        target.btn_application = Utils.castView(view, R.id.btn_application, "field 'btn_application'", Button.class);
        view2131296348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // application takes no View, so the clicked view p0 is not passed on.
                target.application();
            }
        });
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.ll_oil_coupon = Utils.findRequiredViewAsType(source, R.id.ll_oil_coupon, "field 'll_oil_coupon'", LinearLayout.class);
        target.rg_car_card = Utils.findRequiredViewAsType(source, R.id.rg_car_card, "field 'rg_car_card'", RadioGroup.class);
        target.ll_car_plate = Utils.findRequiredViewAsType(source, R.id.ll_car_plate, "field 'll_car_plate'", LinearLayout.class);
        target.ll_car_num = Utils.findRequiredViewAsType(source, R.id.ll_car_num, "field 'll_car_num'", LinearLayout.class);
        target.gpvPlateNumber = Utils.findRequiredViewAsType(source, R.id.gpvPlateNumber, "field 'gpvPlateNumber'", GridPasswordView.class);
        target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_car_only_num = Utils.findRequiredViewAsType(source, R.id.et_car_only_num, "field 'et_car_only_num'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null after the first unbind, so a repeated call fails here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btn_application = null;
        target.tv_remark = null;
        target.ll_oil_coupon = null;
        target.rg_car_card = null;
        target.ll_car_plate = null;
        target.ll_car_num = null;
        target.gpvPlateNumber = null;
        target.viewKeyboard = null;
        target.et_name = null;
        target.et_car_only_num = null;

        // Detaching the listener drops the button's reference to the activity through that
        // listener.
        view2131296348.setOnClickListener(null);
        view2131296348 = null;

        this.target = null;
    }
}
