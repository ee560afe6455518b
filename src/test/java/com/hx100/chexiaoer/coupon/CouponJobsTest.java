/*
 * Exercises the coupon screens end to end: my coupons by state, claiming in the coupon centre, a
 * store coupon's QR code, and paying with the user's own payment code. Server calls play the
 * merchant's part, redeeming a coupon or scanning the payment code, and waitFor then lets the
 * screens' polling timers notice the change. Some checks read back through Api.getApiService()
 * with the same parameter builders the presenters use, so the server is observed as the app sees
 * it.
 */
package com.hx100.chexiaoer.coupon;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.model.QRVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.coupon.*;
import com.hx100.chexiaoer.ui.activity.index.CouponAllActivity;
import com.hx100.chexiaoer.ui.activity.order.OrderEvaluateActivity;
import com.hx100.chexiaoer.ui.activity.user.CouponListActivity;
import com.hx100.chexiaoer.ui.activity.user.UserPaymentQrcodeActivity;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** My coupons, the coupon centre, a store coupon's QR code, paying by my QR code. */
public class CouponJobsTest extends PopupTestBase {

    /**
     * The account every test here logs in with, always with the same password.
     */
    static final String MOBILE = "13800001111";

    @Test
    public void myCouponsByStateWithTheirCountOnTheMePage() {
        login(MOBILE, "secret123");
        server.coupons().grantVolume(MOBILE, 1, 30);
        server.coupons().grantVolume(MOBILE, 3, 30);
        server.coupons().grantVolume(MOBILE, 2, -1);
        MainTabActivity main = start(MainTabActivity.class, null);
        click(main.findViewById(R.id.ll_tab4));
        // Three coupons are granted, yet the me page counts two.
        assertEquals("2", text(main, R.id.tv_my_coupon));

        click(main.findViewById(R.id.ll_my_coupon));
        MyCouponActivity mine = follow(main, MyCouponActivity.class);
        assertShows(screen(mine), "油气卡充值 满100可用", "通用 满0可用");
        // The scan-pay coupon is absent from the first tab and appears only once the pager moves
        // to page index 2.
        assertFalse(texts(screen(mine)).contains("扫码支付 满50可用"));
        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(2);
        settle(500);
        assertShows(screen(mine), "扫码支付 满50可用");
    }

    @Test
    public void claimInTheCouponCentreThenSeeItInMyCardBag() {
        login(MOBILE, "secret123");
        CouponAllActivity centre = start(CouponAllActivity.class, null);
        assertShows(screen(centre), "满¥50.0可用");
        click(centre.findViewById(R.id.tv_rec));
        // The claim made by the button is checked through the API's coupon count, which must be 1.
        assertEquals(1, (int) Api.getApiService().getCouponCount(p()).blockingFirst().data);

        clickText(screen(centre), "我的卡包");
        assertShows(screen(follow(centre, CouponListActivity.class)), "满¥50.0可用");
    }

    @Test
    public void storeCouponQrWaitsForTheMerchantThenShowsTheTrade() {
        login(MOBILE, "secret123");
        CouponVo coupon = claimAndList();
        CouponQRActivity qr = start(CouponQRActivity.class, new Intent().putExtra("couponVo", coupon));
        assertShows(screen(qr), "券编码：" + coupon.coupon_no);
        // 3.5 s of polling, 70 steps of 50 ms, with no redemption yet: the QR screen must keep
        // waiting and start nothing.
        waitFor(3500);

        String tradeNo = server.coupons().redeemCoupon(coupon.coupon_no, 7, "西湖洗车店");
        waitFor(3500);
        // After the redemption the next poll makes the QR screen open the evaluation screen,
        // carrying a trade whose id equals the coupon's id and whose shop id is 7.
        CouponVo.CouponTrade trade = (CouponVo.CouponTrade) started(qr, OrderEvaluateActivity.class)
                .getSerializableExtra("couponTrade");
        assertEquals(coupon.id, trade.coupon_trade_id);
        assertEquals(7, trade.shop_id);
        assertShows(screen(start(CouponDetailActivity.class, new Intent().putExtra("id", coupon.id))), "西湖洗车店", tradeNo);
    }

    @Test
    public void payInAStoreWithMyQrCodeAndTheBestCoupon() {
        login(MOBILE, "secret123");
        server.user(MOBILE).balance = new BigDecimal("100");
        server.coupons().grantVolume(MOBILE, 2, 30);
        UserPaymentQrcodeActivity pay = start(UserPaymentQrcodeActivity.class, null);
        // With one usable coupon granted, the payment screen has already chosen it.
        assertEquals("已选择一张", text(pay, R.id.volume_choose_textview));

        server.coupons().scanPaymentCode(server.coupons().paymentCode(MOBILE), "西湖洗车店", new BigDecimal("80"));
        waitFor(3500);
        Intent result = started(pay, CouponResultActivity.class);
        // Paying 80 with the coupon comes to 75, so the result screen shows a 5.0 discount.
        assertEquals(75f, ((QRVo.QRResultVo) result.getSerializableExtra(CouponResultActivity.RESULT)).payment, 0.001);
        CouponResultActivity done = start(CouponResultActivity.class, result);
        assertShows(screen(done), "（优惠5.0元）", "西湖洗车店");
        done.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        // A balance of 100 less the 75 paid leaves 25; compareTo ignores the BigDecimal scale.
        assertEquals(0, new BigDecimal("25").compareTo(server.user(MOBILE).balance));
    }

    /** Claims the centre's first coupon and reads it back from my store coupons, as the app does. */
    public static CouponVo claimAndList() {
        Api.getApiService().getCoupon(form("coupon_id", "1")).blockingFirst();
        // Status "1", page "1": the first entry is the coupon just claimed.
        return Api.getApiService().getCouponV3List(p("status", "1", "page", "1")).blockingFirst().data.list.get(0);
    }
}
