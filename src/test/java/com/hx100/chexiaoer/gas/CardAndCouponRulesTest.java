/*
 * Drives the app's screens under Robolectric against the test server to check the error and edge
 * paths of gas card top-ups, pay passwords, recharge reminders, card photo recognition and
 * frame-number oil card applications. Each test logs in the MOBILE account imported from
 * GasCardJobsTest and seeds server state such as balance, bound cards or payment status. It then
 * taps through a screen or calls APIService directly, and asserts both what the screen shows and
 * what the server recorded.
 */
package com.hx100.chexiaoer.gas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RadioButton;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.coupon.PopupTestBase;
import com.hx100.chexiaoer.net.APIService;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.gas.*;
import com.hx100.chexiaoer.ui.activity.user.OilCardActivity;
import com.hx100.chexiaoer.utils.CacheUtil;

import org.junit.Test;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import static com.hx100.chexiaoer.gas.GasCardJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the coupon and gas card jobs rest on. */
public class CardAndCouponRulesTest extends PopupTestBase {

    /**
     * Lets a test query the server directly, next to what the screens do, as with the waiting
     * amount and the apply records.
     */
    private final APIService api = Api.getApiService();

    @Test
    public void anH5TopUpIsPolledUntilThePaymentArrives() {
        login(MOBILE, "secret123");
        GasCardRechargeActivity top = start(GasCardRechargeActivity.class,
                new Intent().putExtra(GasRechargeResultActivity.BUNDLE_GAS_CARD_KEY, bind(GAS_CARD)));
        ((RadioButton) top.findViewById(R.id.tb_alipay)).setChecked(true);
        // With Alipay chosen, submitting opens an H5 page in BrowserActivity instead of paying
        // from the balance; the page address ends with the order number the server just recorded.
        click(top.findViewById(R.id.btn_submit));
        String order = server.cards().lastOrderNo(MOBILE);
        assertTrue(started(top, BrowserActivity.class).getStringExtra("0").endsWith("/alipay/" + order));
        // Nothing has been paid yet, so after this wait the server's waiting amount still reads
        // 0.00.
        waitFor(3500);
        assertEquals("0.00", api.waitAmount(url("user/waitamount"), p()).blockingFirst().data.amount);

        // Once the server marks the order paid, the next wait brings a popup; its 确定 leads to the
        // result screen and the waiting amount becomes 100.00.
        server.cards().paymentArrived(order);
        waitFor(3500);
        clickText(popup(), "确定");
        started(top, GasRechargeResultActivity.class);
        assertEquals("100.00", api.waitAmount(url("user/waitamount"), p()).blockingFirst().data.amount);
    }

    @Test
    public void aWrongPayPasswordMovesNoMoney() {
        login(MOBILE, "secret123");
        server.user(MOBILE).balance = new BigDecimal("200");
        api.setPayPsw(form("password", "135790", "password_confirmation", "135790")).blockingFirst();
        GasCardRechargeActivity top = start(GasCardRechargeActivity.class,
                new Intent().putExtra(GasRechargeResultActivity.BUNDLE_GAS_CARD_KEY, bind(GAS_CARD)));
        click(top.findViewById(R.id.btn_submit));
        enterPayPassword("000000");
        assertNull(server.cards().lastOrderNo(MOBILE));
        // compareTo rather than equals, because BigDecimal.equals also compares scale and "200"
        // would not equal "200.00".
        assertEquals(0, new BigDecimal("200").compareTo(server.user(MOBILE).balance));
        assertTrue(top.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void aLoadedTopUpCanNoLongerBeChased() {
        login(MOBILE, "secret123");
        server.user(MOBILE).balance = new BigDecimal("50");
        String card = String.valueOf(bind(OIL_CARD).id);
        // 60 against a balance of 50 is refused; the 50 request succeeds and its id is kept for
        // the reminder below.
        assertFalse(api.postApplayRenate(form("card_id", card, "amount", "60", "channel", "baepay")).blockingFirst().isSucceed());
        String apply = "" + api.postApplayRenate(form("card_id", card, "amount", "50", "channel", "baepay")).blockingFirst().data.id;
        // After the server loads the order onto the card, the record list hides the chase button
        // and the reminder API refuses the apply id.
        server.cards().cardLoaded(server.cards().lastOrderNo(MOBILE));
        GasCardRechargeListActivity records = start(GasCardRechargeListActivity.class, null);
        assertFalse(records.findViewById(R.id.btn_odd_order).isShown());
        assertFalse(api.reminderGasCardRecharge(form("apply_id", apply, "body", "?")).blockingFirst().isSucceed());
        // The card balance is compared with a 0.001 tolerance, since it is read back as a
        // floating-point number.
        assertEquals(50, cards().get(0).balance, 0.001);
    }

    @Test
    public void aPhotoTheOcrDoesNotKnowGivesNoNumber() throws Exception {
        login(MOBILE, "secret123");
        File photo = File.createTempFile("card", ".jpg");
        // Three bytes the server's OCR has no entry for, so recognition yields no number.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Bundle bundle = new Bundle();
        bundle.putParcelable("uri", Uri.fromFile(photo));
        bundle.putString("path", photo.getPath());
        CardModifyActivity modify = start(CardModifyActivity.class, new Intent().putExtra("bundle", bundle));
        assertEquals("", text(modify, R.id.et_search_content));
        modify.finish();
        // With nothing recognised, finishing the screen hands no result back.
        assertNull(shadowOf(modify).getResultIntent());
    }

    @Test
    public void anOilCardAppliedForByFrameNumberSendsTheFrameNumber() {
        login(MOBILE, "secret123");
        OilCardActivity oil = start(OilCardActivity.class, null);
        ((RadioButton) oil.findViewById(R.id.rb_carplate_false)).setChecked(true);
        type(oil, R.id.et_name, "张三");
        type(oil, R.id.et_car_only_num, "LSVAB1234567890");
        click(oil.findViewById(R.id.btn_application));
        clickText(popup(), "确定");
        assertEquals("车辆：LSVAB1234567890", api.getApplyRecordList(p("page", "1")).blockingFirst().data.list.get(0).remark);
    }

    /**
     * Appends the user id cached at login, so it gives a usable address only after login has run.
     */
    private static String url(String path) {
        return "https://api.fuelcard.example/api/" + path + "/" + CacheUtil.getSpUtil().getString("chexiaoer_user_id");
    }
}
