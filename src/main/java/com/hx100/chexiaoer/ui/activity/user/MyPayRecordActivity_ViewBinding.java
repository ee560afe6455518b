/*
 * Wires MyPayRecordActivity's three header TextViews and its pager. Each header view is looked up
 * in the source layout, cast, stored in the activity's field, kept in a local field, and given a
 * debouncing click listener that calls all, consume or recharge on the activity. The pager is
 * looked up and stored, with no listener. unbind nulls the activity's fields, detaches each click
 * listener, drops the local view references and clears the target, and throws if it runs a second
 * time.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.CustomViewPager;

@SuppressWarnings({"unchecked", "SpellCheckingInspection"})
public class MyPayRecordActivity_ViewBinding<T extends MyPayRecordActivity> implements Unbinder {
    protected T target;

    private View view2131297626;
    private View view2131297627;
    private View view2131297628;

    @UiThread
    public MyPayRecordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time when this id is missing from the layout, and its
        // message names the field and the click method.
        view = Utils.findRequiredView(source, R.id.tv_record_all, "field 'tv_record_all' and method 'all'");
        target.tv_record_all = Utils.castView(view, R.id.tv_record_all, "field 'tv_record_all'", TextView.class);
        view2131297626 = view;
        // DebouncingOnClickListener ignores taps that follow too quickly after one it has just
        // handled, so rapid double taps do not run all twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.all(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_record_consume, "field 'tv_record_consume' and method 'consume'");
        target.tv_record_consume = Utils.castView(view, R.id.tv_record_consume, "field 'tv_record_consume'", TextView.class);
        view2131297627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.consume(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_record_recharge, "field 'tv_record_recharge' and method 'recharge'");
        target.tv_record_recharge = Utils.castView(view, R.id.tv_record_recharge, "field 'tv_record_recharge'", TextView.class);
        view2131297628 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recharge(p0);
            }
        });
        // The pager only needs to be found and cast, since it has no click binding.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means bindings were already cleared, so a second unbind fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_record_all = null;
        target.tv_record_consume = null;
        target.tv_record_recharge = null;
        target.viewPager = null;

        // Detaching each listener stops the views from keeping the activity reachable after
        // unbinding.
        view2131297626.setOnClickListener(null);
        view2131297626 = null;
        view2131297627.setOnClickListener(null);
        view2131297627 = null;
        view2131297628.setOnClickListener(null);
        view2131297628 = null;

        this.target = null;
    }
}
