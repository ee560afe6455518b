package com.hx100.chexiaoer.mvp.p;

import com.hx100.chexiaoer.ui.activity.coupon.MyCouponActivity;

/**
 * Presenter type of the coupon screen. The screen makes no requests itself (its pages do), so it
 * adds nothing to XBasePresent.
 */
public class PActivityMyCoupon extends XBasePresent<MyCouponActivity> {
}
