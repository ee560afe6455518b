/*
 * Shows a static page after a coupon evaluation succeeds, with a titled back bar. Its only logic
 * is the bus registration made in initData and undone in onDestroy; the presenter is created but
 * never called here.
 */
package com.hx100.chexiaoer.ui.activity.coupon;

import android.os.Bundle;

import com.hx100.baselib.event.BusProvider;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.PCoupon;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.widget.TitleBar;

/**
 * Project: chexiaoer-android.
 * Package: com.hx100.chexiaoer.ui.activity.coupon.
 * Description: 优惠券评价成功后的界面
 */

public class CouponEvaluateSuccessActivity extends XActivity<PCoupon> {
    @Override
    public PCoupon newP() {
        return new PCoupon();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_evaluate_success;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        BusProvider.getBus().register(this);
        new TitleBar(activity).setTitle("我要服务评价").back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}
