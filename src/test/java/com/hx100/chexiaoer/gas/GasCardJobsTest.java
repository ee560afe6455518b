/*
 * Walks the gas card features end to end under Robolectric: applying for paid and free oil cards,
 * binding a card by scanning it, listing and unbinding, topping up from the wallet, changing and
 * recovering the pay password, and the help centre. Each step reads the intent the current screen
 * launched and opens that screen next. Results that other screens would hand back, such as a car
 * brand, an address or a car, are faked by posting them on the EventBus. Server state is seeded or
 * read through the test server and APIService. The static helpers at the end are also imported by
 * CardAndCouponRulesTest, and each assumes the login at the top of the test.
 */
package com.hx100.chexiaoer.gas;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.hx100.baselib.event.BusProvider;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.coupon.PopupTestBase;
import com.hx100.chexiaoer.model.*;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.gas.*;
import com.hx100.chexiaoer.ui.activity.store.StoreTypeActivity;
import com.hx100.chexiaoer.ui.activity.user.CarSelectActivity;
import com.hx100.chexiaoer.ui.activity.user.FreeOilCardApplicationActivity;
import com.hx100.chexiaoer.ui.activity.user.MyPurseActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Card applications, binding, listing, topping up, the pay password, the help centre. */
public class GasCardJobsTest extends PopupTestBase {

    /**
     * The account and two card numbers are package-visible so CardAndCouponRulesTest can reuse
     * them.
     */
    static final String MOBILE = "13800002222";
    static final String OIL_CARD = "9100000000000001";
    static final String GAS_CARD = "3100000000000002";

    @Test
    public void applyForAnOilCardThenSeeTheRecord() {
        login(MOBILE, "secret123");
        OilGasActivity oil = start(OilGasActivity.class, new Intent().putExtra(OilGasActivity.OIL_GAS_APPLY, 1));
        ((CheckBox) oil.findViewById(R.id.cb_user_agreement)).setChecked(true);
        click(oil.findViewById(R.id.btn_submit));
        OilGasApplyInfoActivity info = follow(oil, OilGasApplyInfoActivity.class);
        ((GridPasswordView) info.findViewById(R.id.gpvPlateNumber)).setPassword("浙A12345");
        click(info.findViewById(R.id.btn_submit));
        // Submitting before a car model is chosen is refused with a toast drawn in the app's own
        // layout, so the text is read from tv_toast.
        assertEquals("请填写车辆型号", ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast()
                .getView().findViewById(R.id.tv_toast)).getText().toString());
        click(info.findViewById(R.id.ll_car_brand_select));
        // The car picker is only checked as started; the brand it would return is posted below
        // under EVENT_CAR_SERIES instead of driving that screen.
        assertNotNull(started(info, CarSelectActivity.class)); // where the brand below comes from
        CarIndexVo.Brand brand = new CarIndexVo.Brand();
        brand.series = "大众";
        brand.title = "朗逸";
        post(new EventBusVo(OilGasApplyInfoActivity.EVENT_CAR_SERIES), brand);
        ((RadioButton) info.findViewById(R.id.rb_store)).setChecked(true);
        // Choosing store pickup shows the service centre the card is collected from.
        assertShows(screen(info), "车小二油卡服务中心");
        click(info.findViewById(R.id.btn_submit));

        clickText(screen(oil), "申请记录");
        // The new application is listed as a gas card for store pickup, still under review.
        assertShows(screen(follow(oil, ApplyRecordActivity.class)), "加油卡", "门店自取", "审核中");
    }

    @Test
    public void applyForAFreeOilCardOncePerCar() {
        login(MOBILE, "secret123");
        // The car is created through the API so the CarVo posted in chooseAddressAndCar carries a
        // real id.
        int car = Api.getApiService().getMyCarAdd(form("car_number", "浙A12345", "car_model", "朗逸")).blockingFirst().data.id;
        FreeOilCardApplicationActivity free = chooseAddressAndCar(car);
        ((CheckBox) free.findViewById(R.id.cb_user_agreement)).setChecked(true);
        click(free.findViewById(R.id.btn_application));
        assertShows(popup(), "申请已提交，请等待审核");

        // Reopening with the same car shows the rule of one application per car: the button is
        // disabled and its text says so.
        FreeOilCardApplicationActivity again = chooseAddressAndCar(car);
        assertFalse(again.findViewById(R.id.btn_application).isEnabled());
        assertEquals("该车辆已经申请", text(again, R.id.btn_application));
        assertShows(screen(start(ApplyRecordActivity.class, null)), "车辆：浙A12345");
    }

    @Test
    public void bindAGasCardByScanningIt() throws Exception {
        login(MOBILE, "secret123");
        AddGasCardActivity add = start(AddGasCardActivity.class, null);
        click(add.findViewById(R.id.img_scan));
        Intent scanning = started(add, CardScanActivity.class);
        CardScanActivity scan = start(CardScanActivity.class, scanning);
        // The camera is a private field, reached by reflection; feeding it a synthetic preview
        // frame gives the scan screen a picture to take.
        shadowOf((Camera) ReflectionHelpers.getField(scan, "camera")).invokePreviewCallback(frame());
        click(scan.findViewById(R.id.btn_take));
        Intent checking = started(scan, CardModifyActivity.class);
        byte[] photo = Files.readAllBytes(new File(checking.getBundleExtra("bundle").getString("path")).toPath());
        // The photo the scan screen saved is registered with the server's OCR as OIL_CARD, so the
        // modify screen then recognises that number.
        server.cards().recordCardImage(photo, OIL_CARD);
        CardModifyActivity modify = start(CardModifyActivity.class, checking);
        assertEquals(OIL_CARD, text(modify, R.id.et_search_content));
        modify.finish();
        // The modify screen's result is delivered to the add screen as the answer to its scan
        // request, as Android would when the chain returns.
        shadowOf(add).receiveResult(scanning, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        assertEquals(OIL_CARD, text(add, R.id.et_search_content));

        click(add.findViewById(R.id.btn_submit));
        clickText(popup(), "确定");
        Intent bound = started(add, BindOilGasCardResultActivity.class);
        // The result screen is told the bind succeeded through the result extra.
        assertTrue(bound.getBooleanExtra("result", false));
        BindOilGasCardResultActivity done = start(BindOilGasCardResultActivity.class, bound);
        done.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertEquals(OIL_CARD, cards().get(0).card_num);
        // The scanned number is stored as card type 1.
        assertEquals(1, cards().get(0).card_type);
    }

    @Test
    public void listAndUnbindCards() {
        login(MOBILE, "secret123");
        bind(OIL_CARD);
        bind(GAS_CARD);
        MyOilGasCardListActivity list = start(MyOilGasCardListActivity.class, null);
        assertShows(screen(list), OIL_CARD, GAS_CARD);
        // The first row's delete removes OIL_CARD, bound first, leaving GAS_CARD.
        click(list.findViewById(R.id.tv_delete));
        clickText(dialog(), "确定");
        assertFalse(texts(screen(list)).contains(OIL_CARD));
        assertEquals(1, cards().size());
        click(list.findViewById(R.id.linear1));
        // Tapping the remaining card opens the store type screen with id zsy.
        assertEquals("zsy", started(list, StoreTypeActivity.class).getStringExtra(StoreTypeActivity.BUNDLE_KEY_ID));

        MyPurseActivity purse = start(MyPurseActivity.class, null);
        // The wallet page unbinds the last card, leaving none.
        click(purse.findViewById(R.id.tv_card_unbind));
        clickText(dialog(), "确定");
        assertEquals(0, cards().size());
    }

    @Test
    public void topUpFromTheWalletWithACouponThenNudgeIt() {
        login(MOBILE, "secret123");
        server.user(MOBILE).balance = new BigDecimal("200");
        // Gives the account a coupon, so this top-up runs with one available.
        server.coupons().grantVolume(MOBILE, 1, 30);
        GasCardRechargeActivity top = start(GasCardRechargeActivity.class,
                new Intent().putExtra(GasRechargeResultActivity.BUNDLE_GAS_CARD_KEY, bind(GAS_CARD)));
        type(top, R.id.et_recharge_num4, "."); // an amount begun with its point, then cleared
        type(top, R.id.et_recharge_num4, "");
        // No pay password is set yet, so the first submit opens the set-password screen instead of
        // paying.
        click(top.findViewById(R.id.btn_submit));
        newPassword(follow(top, PayPswRetrieveStep3Activity.class), "135790");

        // With the password now set, the second submit asks for it in a popup.
        click(top.findViewById(R.id.btn_submit));
        enterPayPassword("135790");
        assertShows(popup(), "重要提示");
        clickText(popup(), "确定");
        assertShows(screen(follow(top, GasRechargeResultActivity.class)), "¥\t90.00");
        // The balance falls from 200 to 110, matching the 90.00 shown on the result screen, while
        // the record below lists the amount as 100.0.
        assertEquals(0, new BigDecimal("110").compareTo(server.user(MOBILE).balance));

        GasCardRechargeListActivity records = start(GasCardRechargeListActivity.class, null);
        assertShows(screen(records), "¥ 100.0");
        // The chase button is still shown while the top-up is not loaded, which leads to the
        // reminder screen.
        click(records.findViewById(R.id.btn_odd_order));
        ReminderActivity remind = follow(records, ReminderActivity.class);
        type(remind, R.id.et_recharge_num4, "还没到账");
        click(remind.findViewById(R.id.btn_submit));
        assertShows(popup(), "申请已受理");
    }

    @Test
    public void changeThenRecoverThePayPassword() {
        login(MOBILE, "secret123");
        Api.getApiService().setPayPsw(form("password", "111111", "password_confirmation", "111111")).blockingFirst();
        PaySettingActivity setting = start(PaySettingActivity.class, null);

        // Changing requires the old password 111111; payPasswordIs then confirms the server holds
        // 222222.
        click(setting.findViewById(R.id.tv_change_pay_psw));
        PayPswRetrieveStep3Activity change = follow(setting, PayPswRetrieveStep3Activity.class);
        type(change, R.id.et_old_pass, "111111");
        newPassword(change, "222222");
        assertTrue(payPasswordIs("222222"));

        click(setting.findViewById(R.id.tv_find_pay_psw));
        PayPswRetrieveStep2Activity verify = follow(setting, PayPswRetrieveStep2Activity.class);
        type(verify, R.id.et_phone, MOBILE);
        click(verify.findViewById(R.id.tv_get_code));
        // The SMS code is read from the test server, so recovery succeeds without knowing the
        // current password.
        type(verify, R.id.et_code, server.smsCode(MOBILE));
        click(verify.findViewById(R.id.btn_submit));
        newPassword(follow(verify, PayPswRetrieveStep3Activity.class), "333333");
        assertTrue(payPasswordIs("333333"));
    }

    @Test
    public void helpCentreOpensOneAnswerAndATopic() {
        CommonProblemActivity help = start(CommonProblemActivity.class, null);
        assertShows(screen(help), "如何绑定油气卡？");
        click(((RecyclerView) help.findViewById(R.id.rl_recyclerView)).findViewHolderForAdapterPosition(0).itemView);
        // Tapping the first question opens the answer in BrowserActivity with the question object
        // as an extra.
        CommenProblemVo answer = (CommenProblemVo) started(help, BrowserActivity.class).getSerializableExtra("CommenProblemVo");
        assertTrue(answer.body.contains("新增油气卡"));
        // Only one screen is started by that tap.
        assertNull(shadowOf(help).getNextStartedActivity());

        Bundle bundle = new Bundle();
        // A topic passed in the bundle switches the screen to that topic's questions, here the
        // coupon ones.
        bundle.putSerializable("vo", new BaseIndexVo(1, "2", "优惠券"));
        assertShows(screen(start(CommonProblemActivity.class, new Intent().putExtra("bundle", bundle))),
                "优惠券常见问题", "优惠券如何使用？");
    }

    // ---- steps ----

    private FreeOilCardApplicationActivity chooseAddressAndCar(int carId) {
        // Opens the free application screen, then supplies the address and car as the other
        // screens would, so both are set before the agreement and submit.
        FreeOilCardApplicationActivity free = start(FreeOilCardApplicationActivity.class,
                new Intent().putExtra(FreeOilCardApplicationActivity.OILORCOUPON, -2));
        AddressInfo.AddressInfoDetail address = new AddressInfo.AddressInfoDetail();
        address.id = 3;
        address.mobile = MOBILE;
        post(new EventBusVo(10015), address);
        CarVo car = new CarVo();
        car.id = carId;
        car.car_number = "浙A12345";
        post(new EventBusVo(10006), car);
        return free;
    }

    /** Posts what another screen (car series, address list, my cars) hands back. */
    static void post(EventBusVo event, Serializable data) {
        // The payload travels in the event itself; the settle afterwards lets the subscribing
        // screen handle it before the next step.
        event.data = data;
        BusProvider.getBus().post(event);
        settle(300);
    }

    static void newPassword(PayPswRetrieveStep3Activity step, String password) {
        type(step, R.id.et_new_pass, password);
        type(step, R.id.et_new_pass_repeat, password);
        click(step.findViewById(R.id.btn_submit));
    }

    static void enterPayPassword(String password) {
        // The pay password popup holds a single EditText, found by type; 确定 submits what was
        // typed.
        find(popup(), EditText.class, null).setText(password);
        clickText(popup(), "确定");
    }

    static boolean payPasswordIs(String password) {
        // True only when the server accepts the password, which is how the tests check the stored
        // one without a screen.
        return Api.getApiService().checkPayPswRightOrNot(form("password", password)).blockingFirst().isSucceed();
    }

    static GasCardVo bind(String number) {
        // Returns the bound card, which the top-up tests pass as the recharge screen's extra.
        return Api.getApiService().addGasCard(form("card_num", number)).blockingFirst().data;
    }

    static List<GasCardVo> cards() {
        // The list address carries the user id cached at login, so this must run after login.
        return Api.getApiService().getGasCardList("https://api.fuelcard.example/api/card/cardlist/"
                + CacheUtil.getSpUtil().getString("chexiaoer_user_id"), p()).blockingFirst().data.list;
    }

    /** A camera preview frame (NV21, the shadow camera's 640x480): a grey card with light stripes. */
    static byte[] frame() {
        // NV21 holds 640*480 luma bytes and then half as many chroma bytes: 307200 + 153600 =
        // 460800.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        for (int i = 0; i < nv21.length; i++) {
            // A luma byte is 220 when its row modulo 12 is below 3, else 128; e.g. i=1300 is row
            // 2, giving 220, and i=1920 is row 3, giving 128. Every chroma byte is 128.
            nv21[i] = (byte) (i < 640 * 480 && (i / 640) % 12 < 3 ? 220 : 128);
        }
        return nv21;
    }
}
