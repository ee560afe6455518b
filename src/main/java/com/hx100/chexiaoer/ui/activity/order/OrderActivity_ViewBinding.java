/*
 * Fills OrderActivity's annotated fields from the layout by id. It attaches debounced click
 * listeners that forward to toCar, pickTime and submit. The submit button has a listener but no
 * field. unbind() nulls every field, detaches all three listeners, and throws if it is called a
 * second time.
 */
package com.hx100.chexiaoer.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these three view fields keeps one clickable view so that unbind() can remove its
     * listener later.
     */
    private View view2131297139;

    private View view2131296959;

    private View view2131297709;

    @UiThread
    public OrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.stateControllerView = Utils.findRequiredViewAsType(source, R.id.xsc_content, "field 'stateControllerView'", XStateController.class);
        target.tv_service_name = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tv_service_name'", TextView.class);
        target.tv_service_price = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tv_service_price'", TextView.class);
        target.tv_order_service_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_service_desc, "field 'tv_order_service_desc'", TextView.class);
        // The view is looked up once and then cast, because it fills rl_car and also receives the
        // toCar click handler.
        view = Utils.findRequiredView(source, R.id.rl_car, "field 'rl_car' and method 'toCar'");
        target.rl_car = Utils.castView(view, R.id.rl_car, "field 'rl_car'", RelativeLayout.class);
        view2131297139 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCar(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_time_picker, "field 'll_time_picker' and method 'pickTime'");
        target.ll_time_picker = Utils.castView(view, R.id.ll_time_picker, "field 'll_time_picker'", LinearLayout.class);
        view2131296959 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // pickTime takes no argument, so the clicked view is not passed on.
                target.pickTime();
            }
        });
        target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
        target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
        target.rv_service_items = Utils.findRequiredViewAsType(source, R.id.rv_service_items, "field 'rv_service_items'", RecyclerView.class);
        target.tv_car_type = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tv_car_type'", TextView.class);
        // tv_submit is looked up only to attach the submit handler; no field receives it.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
        view2131297709 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target becomes null after the first unbind, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.stateControllerView = null;
        target.tv_service_name = null;
        target.tv_service_price = null;
        target.tv_order_service_desc = null;
        target.rl_car = null;
        target.ll_time_picker = null;
        target.tv_car = null;
        target.tv_order_time = null;
        target.rv_service_items = null;
        target.tv_car_type = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        view2131297139.setOnClickListener(null);
        view2131297139 = null;
        view2131296959.setOnClickListener(null);
        view2131296959 = null;
        view2131297709.setOnClickListener(null);
        view2131297709 = null;

        this.target = null;
    }
}
