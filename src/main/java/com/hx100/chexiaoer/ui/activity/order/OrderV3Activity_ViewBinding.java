/*
 * Connects OrderV3Activity to its layout. The constructor looks up each view by id, stores it in
 * the matching activity field and wires three click targets: the car row to toCar, the time row to
 * pickTime and the submit view to submit. unbind reverses this by clearing every field and
 * detaching the three listeners, and it can run only once.
 */
package com.hx100.chexiaoer.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

public class OrderV3Activity_ViewBinding<T extends OrderV3Activity> implements Unbinder {
    /**
     * Held until unbind; null afterwards, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Click views kept here so unbind can detach their listeners, since tv_submit has no field on
     * the activity.
     */
    private View rl_carView;
    private View ll_time_pickerView;
    private View tv_submitView;

    @UiThread
    public OrderV3Activity_ViewBinding(final T target, View source) {
        this.target = target;
        target.stateControllerView = Utils.findRequiredViewAsType(source, R.id.xsc_content, "field 'stateControllerView'", XStateController.class);
        target.tv_service_name = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tv_service_name'", TextView.class);
        target.tv_order_service_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_service_desc, "field 'tv_order_service_desc'", TextView.class);
        View view;
        // The car row is both a field and a click target, so it is found once, kept in view for
        // the listener and then cast for the field.
        target.rl_car = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_car, "field 'rl_car' and method 'toCar'"), R.id.rl_car, "field 'rl_car'", RelativeLayout.class);
        rl_carView = view;
        // The debouncing listener guards against rapid repeated taps, so one burst of taps opens
        // the car list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toCar(view);
            }
        });
        // The time row follows the same pattern and opens the picker through pickTime.
        target.ll_time_picker = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_time_picker, "field 'll_time_picker' and method 'pickTime'"), R.id.ll_time_picker, "field 'll_time_picker'", LinearLayout.class);
        ll_time_pickerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.pickTime();
            }
        });
        target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
        target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
        target.tv_car_type = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tv_car_type'", TextView.class);
        target.tv_store_title = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tv_store_title'", TextView.class);
        target.tv_other_items = Utils.findRequiredViewAsType(source, R.id.tv_other_items, "field 'tv_other_items'", TextView.class);
        target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", BaseRatingBar.class);
        // The submit view has no field on the activity, only a click method, so it is looked up
        // without a cast.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
        tv_submitView = view;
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
        target.tv_service_name = null;
        target.tv_order_service_desc = null;
        target.rl_car = null;
        target.ll_time_picker = null;
        target.tv_car = null;
        target.tv_order_time = null;
        target.tv_car_type = null;
        target.tv_store_title = null;
        target.tv_other_items = null;
        target.ratingbar = null;

        // Detaching the listeners drops their references to the activity, so the views no longer
        // reach it after unbind.
        rl_carView.setOnClickListener(null);
        rl_carView = null;
        ll_time_pickerView.setOnClickListener(null);
        ll_time_pickerView = null;
        tv_submitView.setOnClickListener(null);
        tv_submitView = null;

        // Nulling target marks the binding as cleared.
        this.target = null;
    }
}
