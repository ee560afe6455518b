/*
 * Connects MyWalletActvity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each required view in source and assigns it to the target's field. For
 * clickable ids it installs a debouncing listener that calls the matching handler: all, consume,
 * rechargeWallet, recharge, coupon or bankCard. Every view given a listener is also kept in a
 * private field so unbind can detach it later. unbind clears the target's view fields and
 * listeners and may run only once; a second call throws.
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
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

public class MyWalletActvity_ViewBinding<T extends MyWalletActvity> implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null as the marker that the bindings
     * were already cleared.
     */
    protected T target;

    /**
     * These six fields hold the views that received click listeners, only so that unbind can
     * remove those listeners.
     */
    private View view2131297626;
    private View view2131297627;
    private View view2131297628;
    private View view2131297617;
    private View view2131296886;
    private View view2131296874;

    @UiThread
    public MyWalletActvity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted description if the id is absent from
        // source or the view has another type, so a layout change surfaces here rather than as a
        // later NullPointerException.
        target.xsc_content = Utils.findRequiredViewAsType(source, R.id.xsc_content, "field 'xsc_content'", XStateController.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_insurance_num = Utils.findRequiredViewAsType(source, R.id.tv_insurance_num, "field 'tv_insurance_num'", TextView.class);
        target.tv_bank_num = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tv_bank_num'", TextView.class);
        target.tv_recharge_num = Utils.findRequiredViewAsType(source, R.id.tv_recharge_num, "field 'tv_recharge_num'", TextView.class);
        target.tv_coupon_num = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tv_coupon_num'", TextView.class);
        target.tv_bank_card_num = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_num, "field 'tv_bank_card_num'", TextView.class);
        // This view is both a field and a click target, so it is found once and cast for the
        // field, and the same instance gets the listener.
        View view = Utils.findRequiredView(source, R.id.tv_record_all, "field 'tv_record_all' and method 'all'");
        target.tv_record_all = Utils.castView(view, R.id.tv_record_all, "field 'tv_record_all'", TextView.class);
        view2131297626 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run the reset
        // it posts after the first click, so a fast double tap calls the handler once.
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
        view = Utils.findRequiredView(source, R.id.tv_record_recharge, "field 'tv_record_recharge' and method 'rechargeWallet'");
        target.tv_record_recharge = Utils.castView(view, R.id.tv_record_recharge, "field 'tv_record_recharge'", TextView.class);
        view2131297628 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rechargeWallet(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
        // tv_recharge, ll_coupon and ll_bank_card only carry a click handler; the activity has no
        // field for them.
        view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'recharge'");
        view2131297617 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recharge(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'coupon'");
        view2131296886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.coupon(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bank_card, "method 'bankCard'");
        view2131296874 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bankCard(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target was set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xsc_content = null;
        target.tv_money = null;
        target.tv_insurance_num = null;
        target.tv_bank_num = null;
        target.tv_recharge_num = null;
        target.tv_coupon_num = null;
        target.tv_bank_card_num = null;
        target.tv_record_all = null;
        target.tv_record_consume = null;
        target.tv_record_recharge = null;
        target.viewPager = null;

        // Removing each listener breaks that listener's reference to the activity, so the views no
        // longer keep the activity reachable.
        view2131297626.setOnClickListener(null);
        view2131297626 = null;
        view2131297627.setOnClickListener(null);
        view2131297627 = null;
        view2131297628.setOnClickListener(null);
        view2131297628 = null;
        view2131297617.setOnClickListener(null);
        view2131297617 = null;
        view2131296886.setOnClickListener(null);
        view2131296886 = null;
        view2131296874.setOnClickListener(null);
        view2131296874 = null;

        this.target = null;
    }
}
