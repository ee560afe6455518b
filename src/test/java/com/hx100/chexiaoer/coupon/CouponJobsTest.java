package com.hx100.chexiaoer.coupon;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.model.QRVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.coupon.CouponDetailActivity;
import com.hx100.chexiaoer.ui.activity.coupon.CouponQRActivity;
import com.hx100.chexiaoer.ui.activity.coupon.CouponResultActivity;
import com.hx100.chexiaoer.ui.activity.coupon.MyCouponActivity;
import com.hx100.chexiaoer.ui.activity.index.CouponAllActivity;
import com.hx100.chexiaoer.ui.activity.order.OrderEvaluateActivity;
import com.hx100.chexiaoer.ui.activity.user.CouponListActivity;
import com.hx100.chexiaoer.ui.activity.user.UserPaymentQrcodeActivity;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 25-28: my coupons, the coupon centre, a store coupon's QR code, paying by my QR code. */
public class CouponJobsTest extends PopupTestBase {

    static final String MOBILE = "13800001111";

    @Test
    public void myCouponsByStateWithTheirCountOnTheMePage() {
        login(MOBILE, "secret123");
        server.coupons().grantVolume(MOBILE, 1, 30);
        server.coupons().grantVolume(MOBILE, 3, 30);
        server.coupons().grantVolume(MOBILE, 2, -1);
        MainTabActivity main = start(MainTabActivity.class, null);
        click(main.findViewById(R.id.ll_tab4));
        assertEquals("2", text(main, R.id.tv_my_coupon));

        click(main.findViewById(R.id.ll_my_coupon));
        MyCouponActivity mine = start(MyCouponActivity.class, started(main, MyCouponActivity.class));
        List<String> usable = texts(mine);
        assertTrue(usable.toString(), usable.containsAll(Arrays.asList("油气卡充值 满100可用", "通用 满0可用")));
        assertFalse(usable.contains("扫码支付 满50可用"));
        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(2);
        settle(500);
        assertTrue(texts(mine).toString(), texts(mine).contains("扫码支付 满50可用"));
    }

    @Test
    public void claimInTheCouponCentreThenSeeItInMyCardBag() {
        login(MOBILE, "secret123");
        CouponAllActivity centre = start(CouponAllActivity.class, null);
        assertTrue(texts(centre).toString(), texts(centre).contains("满¥50.0可用"));
        click(centre.findViewById(R.id.tv_rec));
        assertEquals(Integer.valueOf(1), Api.getApiService().getCouponCount(new Api.ApiParams()).blockingFirst().data);

        clickText(centre.getWindow().getDecorView(), "我的卡包");
        CouponListActivity bag = start(CouponListActivity.class, started(centre, CouponListActivity.class));
        assertTrue(texts(bag).toString(), texts(bag).contains("满¥50.0可用"));
    }

    @Test
    public void storeCouponQrWaitsForTheMerchantThenShowsTheTrade() {
        login(MOBILE, "secret123");
        CouponVo coupon = claimAndList();
        CouponQRActivity qr = start(CouponQRActivity.class, new Intent().putExtra("couponVo", coupon));
        assertTrue(texts(qr).contains("券编码：" + coupon.coupon_no));
        waitFor(3500);

        String tradeNo = server.coupons().redeemCoupon(coupon.coupon_no, 7, "西湖洗车店");
        waitFor(3500);
        CouponVo.CouponTrade trade = (CouponVo.CouponTrade) started(qr, OrderEvaluateActivity.class)
                .getSerializableExtra("couponTrade");
        assertEquals(coupon.id, trade.coupon_trade_id);
        assertEquals(7, trade.shop_id);

        CouponDetailActivity detail = start(CouponDetailActivity.class, new Intent().putExtra("id", coupon.id));
        assertTrue(texts(detail).toString(), texts(detail).contains("西湖洗车店"));
        assertTrue(texts(detail).contains(tradeNo));
    }

    @Test
    public void payInAStoreWithMyQrCodeAndTheBestCoupon() {
        login(MOBILE, "secret123");
        server.user(MOBILE).balance = new BigDecimal("100");
        server.coupons().grantVolume(MOBILE, 2, 30);
        UserPaymentQrcodeActivity pay = start(UserPaymentQrcodeActivity.class, null);
        assertEquals("已选择一张", text(pay, R.id.volume_choose_textview));

        server.coupons().scanPaymentCode(server.coupons().paymentCode(MOBILE), "西湖洗车店", new BigDecimal("80"));
        waitFor(3500);
        Intent result = started(pay, CouponResultActivity.class);
        assertEquals(75f, ((QRVo.QRResultVo) result.getSerializableExtra(CouponResultActivity.RESULT)).payment, 0.001);
        CouponResultActivity shown = start(CouponResultActivity.class, result);
        assertTrue(texts(shown).toString(), texts(shown).contains("（优惠5.0元）"));
        assertEquals(0, new BigDecimal("25").compareTo(server.user(MOBILE).balance));
    }

    /** Claims the first coupon of the centre and reads it back from my store coupons, as the app does. */
    static CouponVo claimAndList() {
        Api.ApiParams params = new Api.ApiParams();
        params.put("coupon_id", "1");
        Api.getApiService().getCoupon(Api.bindPostApiParams(null, params)).blockingFirst();
        params = new Api.ApiParams();
        params.put("status", "1");
        params.put("page", "1");
        return Api.getApiService().getCouponV3List(params).blockingFirst().data.list.get(0);
    }
}
