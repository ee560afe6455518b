/*
 * Walks the driver's own screens in the app, each started from where the app leads to it: the
 * driver console (after login and certification, through console()), the certification list, or
 * the welcome screen. Each flow types into fields, picks from popups and search lists, answers
 * result requests with answer(), and then checks the server's records or what the next screen
 * shows. Time-driven parts step the main looper explicitly. The last test also starts the
 * floating-window service itself and feeds it test locations to build a charter track.
 */
package com.hx100.chexiaoer.driverprofile;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.god.DriverTestBase;
import com.hx100.chexiaoer.model.WorkModeVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.service.suspension.service.FloatWindowService;
import com.hx100.chexiaoer.service.suspension.windowmanager.AssistMenuWindowManager;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.WelcomeActivity;
import com.hx100.chexiaoer.ui.activity.god.*;
import com.hx100.chexiaoer.ui.activity.god.account.*;
import com.hx100.chexiaoer.ui.activity.user.EditerCarActivity;
import com.hx100.chexiaoer.ui.fragment.GodmessigeFragment;
import com.hx100.chexiaoer.utils.DataBaseOpertor;
import com.hx100.chexiaoer.utils.LocationUtils;
import com.hx100.chexiaoer.widget.dialog.QrCodeDialog;
import com.hx100.chexiaoer.widget.dialog.WithdrawDialog;
import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver's own screens, each from where the app leads to it (the driver console, reached
 * from the "me" page, or the start itself), through the app's own screens against the
 * replacement server.
 */
public class DriverJobsTest extends DriverTestBase {

    /**
     * Logs in and certifies before starting the console; certifiesFromTheConsole starts it without
     * certify so it can go through certification itself.
     */
    private GenerationActivity console() {
        loginDriver();
        certify();
        return start(GenerationActivity.class, null);
    }

    /** Answers the screen's last request for a result with what {@code answer} set when it finished. */
    private static void answer(Activity screen, ShadowActivity.IntentForResult request, Activity answer) {
        // Copies the answering screen's result code and intent into the waiting request, then
        // settles so the receiving screen's handler runs.
        shadowOf(screen).receiveResult(request.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        settle(500);
    }

    @Test
    public void declaresAnOrderFoundBySearch() {
        // The order is declared from a console that goOnline has brought online.
        GenerationActivity console = goOnline();
        click(console.findViewById(R.id.insurance_olicy));
        DeclarationActivity screen = follow(console, DeclarationActivity.class);
        type(screen, R.id.address_mudidi, "观音桥");
        settle(500);
        // Typing a place starts a search; the first result row is the pick.
        click(row(screen.findViewById(R.id.recycler_declar), 0).findViewById(R.id.item_father_layout));
        type(screen, R.id.address_mudidi, "工商大学"); // edited after the pick: the place is no longer chosen
        settle(500);
        type(screen, R.id.phone_number, "13911112222");
        click(screen.findViewById(R.id.bt_god_creat_order));
        // After the text is edited the place no longer counts as chosen, so the create button
        // refuses with the choose-destination toast.
        assertEquals("请选择目的地", lastToast());
        click(row(screen.findViewById(R.id.recycler_declar), 0).findViewById(R.id.item_father_layout));
        click(screen.findViewById(R.id.bt_god_creat_order));
        // The last toast is the failure message, so a rejected submit shows why.
        assertTrue(lastToast(), screen.isFinishing());
        NavigaActivity trip = follow(open(GenerationActivity.class, null), NavigaActivity.class); // the console resumes it
        // The trip screen carries the new order's id as a string extra, parsed here to fetch the
        // order from the server.
        JsonObject order = server.driverOrders().orderDetail(Integer.parseInt(trip.getIntent().getStringExtra("orderID")));
        // Start address, destination, passenger phone and driver_create, joined by spaces, checked
        // in one comparison.
        assertEquals("解放碑 重庆工商大学 13911112222 1", order.get("start_address").getAsString() + " "
                + order.get("destination_address").getAsString() + " " + order.get("user_mobile").getAsString()
                + " " + order.get("driver_create").getAsString());
    }

    @Test
    public void setsAppointmentHoursAndADestination() {
        GenerationActivity console = console();
        click(console.findViewById(R.id.gen_set));
        SettingActivity setting = next(console, SettingActivity.class);
        click(setting.findViewById(R.id.realtime_checkbox));
        // Each row holds the field that opens the time popup, then the hour and minute, so 09:00
        // and 18:30 are set in turn.
        int[][] times = {{R.id.start_time_choose, 9, 0}, {R.id.end_time_choose, 18, 30}};
        for (int[] time : times) {
            click(setting.findViewById(time[0]));
            ((TimePicker) popup(R.id.time_picker)).setHour(time[1]);
            ((TimePicker) popup(R.id.time_picker)).setMinute(time[2]);
            click(popup(R.id.time_comfirm));
        }
        click(setting.findViewById(R.id.destination_setting));
        // Peeked, not taken, so next() can still start the destination screen from the same
        // request, which is answered later.
        ShadowActivity.IntentForResult request = shadowOf(setting).peekNextStartedActivityForResult();
        DropOrderActivity drop = next(setting, DropOrderActivity.class);
        type(drop, R.id.destination, "观音桥");
        settle(500);
        click(row(drop.findViewById(R.id.recyclerview), 0).findViewById(R.id.item_father_layout));
        click(drop.findViewById(R.id.comfirm));
        // Confirming sets the destination screen's result; handing it back fills the setting
        // screen's destination before saving.
        answer(setting, request, drop);
        click(setting.findViewById(R.id.tv_right));
        assertTrue(lastToast(), setting.isFinishing());
        // The saved mode is read back through the API as the app reads it; the expected text joins
        // work_for, both times, the destination and its latitude.
        WorkModeVo mode = Api.getApiService().getMode(new HashMap<String, String>()).blockingFirst().data;
        assertEquals("1 09:00 18:30 观音桥步行街 29.575096", mode.work_for + " " + mode.appointment_start_time + " "
                + mode.appointment_end_time + " " + mode.expect_destination + " " + mode.expect_lat);
    }

    @Test
    public void personalCentreAvatarAndHelp() throws Exception {
        GenerationActivity console = console();
        click(console.findViewById(R.id.iv_right));
        PersonalCenterActivity centre = next(console, PersonalCenterActivity.class);
        // The centre shows the driver's name followed by the number 10001.
        assertTrue(texts(centre).toString(), texts(centre).contains(NAME + " 编号10001"));
        click(centre.findViewById(R.id.god_pensonnal_detail));
        PersonalDataActivity data = next(centre, PersonalDataActivity.class);
        click(data.findViewById(R.id.god_personnal_data_head));
        // Picks a photo from the head popup and waits until the server's avatar is non-empty.
        pickPhoto(data, popup(R.id.god_upload_head), () -> !server.user(MOBILE).avatar.isEmpty());
        assertTrue(server.uploads().bytes(server.user(MOBILE).avatar) != null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the centre ignores quick taps
        click(centre.findViewById(R.id.god_personnal_service_center));
        ServiceCenterActivity help = next(centre, ServiceCenterActivity.class);
        assertTrue(texts(help).contains("如何开始接单？"));
        // The second help category, then its second question, opens the answer screen.
        click(row(help.findViewById(R.id.god_service_rcycler), 1).findViewById(R.id.service_center_father_layout));
        ServiceCenterDetailActivity questions = next(help, ServiceCenterDetailActivity.class);
        click(row(questions.findViewById(R.id.service_center_detail_recyc), 1));
        ServiceQuestionDetailActivity answer = next(questions, ServiceQuestionDetailActivity.class);
        assertTrue(texts(answer).contains("提现申请提交后一般24小时内到账，节假日可能顺延。"));
    }

    @Test
    public void certifiesFromTheConsole() throws Exception {
        loginDriver();
        GenerationActivity console = start(GenerationActivity.class, null);
        click(console.findViewById(R.id.lay_god_go_real)); // the row around the button
        CertificationActivity list = next(console, CertificationActivity.class);
        click(list.findViewById(R.id.certification_id_layout));
        IDCertifitionActivity id = next(list, IDCertifitionActivity.class);
        type(id, R.id.certification_text_line_1, NAME);
        type(id, R.id.certification_text_line_3, "汉");
        pickDate(id, R.id.certification_text_line_4, 1990, 3, 7);
        type(id, R.id.certification_text_line_5, "重庆市渝中区民权路1号");
        type(id, R.id.certification_text_line_6, ID_NUMBER);
        // Both ID photo slots and the profile picture, each filled from a picked photo.
        for (int slot : new int[]{R.id.certification_image_line_1, R.id.certification_image_line_2, R.id.profile_pucture}) {
            pickPhoto(id, (ImageView) id.findViewById(slot));
        }
        click(id.findViewById(R.id.certification_button));
        assertTrue(lastToast(), id.isFinishing());
        // The ID front image field on the server must name an upload with stored bytes.
        assertTrue(server.uploads().bytes(server.driverProfiles().certificationField(server.user(MOBILE), "idcard", "front_img")) != null);

        // A fresh list screen shows the ID submission as under review.
        list = start(CertificationActivity.class, null);
        assertTrue(texts(list).contains("审核中"));
        click(list.findViewById(R.id.certification_license_layout));
        lLcenseCertificationActivity licence = next(list, lLcenseCertificationActivity.class);
        type(licence, R.id.certification_text_line_1, NAME);
        type(licence, R.id.certification_text_line_2, "500103001234");
        pickDate(licence, R.id.certification_text_line_4, 2012, 5, 1);
        pickDate(licence, R.id.certification_text_line_5, 2018, 5, 1);
        pickDate(licence, R.id.certification_text_line_6, 2030, 5, 1);
        click(licence.findViewById(R.id.rediabutton_yes));
        pickPhoto(licence, (ImageView) licence.findViewById(R.id.certification_image_line_1));
        pickPhoto(licence, (ImageView) licence.findViewById(R.id.certification_image_line_2));
        // The licence takes both photos and the dates before it can be submitted.
        click(licence.findViewById(R.id.certification_button));
        assertTrue(lastToast(), licence.isFinishing());

        click(list.findViewById(R.id.certification_bank_layout));
        BankCardCertificationActivity bank = next(list, BankCardCertificationActivity.class);
        String[] bankForm = {NAME, "6222021234567890123", "工商银行重庆分行", "重庆"};
        int[] bankFields = {R.id.certification_text_line_1, R.id.certification_text_line_2,
                R.id.certification_text_line_3, R.id.certification_text_line_4};
        // Four fields in order: name, card number, bank branch and city.
        for (int i = 0; i < 4; i++) {
            type(bank, bankFields[i], bankForm[i]);
        }
        click(bank.findViewById(R.id.certification_button));
        assertTrue(lastToast(), bank.isFinishing());

        click(list.findViewById(R.id.certification_car_layout));
        EditerCarActivity car = next(list, EditerCarActivity.class);
        ((GridPasswordView) car.findViewById(R.id.gpvPlateNumber)).setPassword("渝A12345");
        ((TextView) car.findViewById(R.id.tv_car_brand)).setText("大众 朗逸");
        click(car.findViewById(R.id.tv_save));
        assertTrue(lastToast(), car.isFinishing());

        // Approves ID, licence and bank; the car is not among the reviewed kinds.
        for (String kind : new String[]{"idcard", "driver", "bank"}) {
            server.driverProfiles().review(MOBILE, kind, true, null);
        }
        console = start(GenerationActivity.class, null);
        // With these approved, the console shows the detail fragment in its detail slot.
        assertTrue(console.getSupportFragmentManager().findFragmentById(R.id.lay_f_god_detail) instanceof GodmessigeFragment);
    }

    @Test
    public void starScorePromoterCodeAndMiniProgram() throws Exception {
        GenerationActivity console = console();
        // Two ratings, 5 and 4 stars; the four-star count reads "1单" because one rating has four
        // stars.
        server.driverProfiles().rate(MOBILE, 5, "准时守约", "服务热情");
        server.driverProfiles().rate(MOBILE, 4, "服务热情");
        click(console.findViewById(R.id.god_layout_start_points));
        StarpointsActivity stars = next(console, StarpointsActivity.class);
        List<String> shown = texts(stars);
        assertTrue(shown.toString(), shown.contains("5.0") && shown.contains("服务热情") && shown.contains("准时守约"));
        assertEquals("1单", ((TextView) stars.findViewById(R.id.god_start_4_number)).getText().toString());
        click(stars.findViewById(R.id.tv_right));
        next(stars, StartScoreActivity.class);

        click(console.findViewById(R.id.insurance_olicy_left));
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image);
        // The QR image arrives asynchronously, so the test waits for a drawable before checking
        // the dialog's type.
        waitFor(() -> code.getDrawable() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof QrCodeDialog && code.getDrawable() != null);

        // A launcher activity is registered for the package the button opens, so the package
        // manager finds it and the console can start it.
        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        weChat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), weChat);
        click(console.findViewById(R.id.insurance_olicy_right));
        assertEquals("com.tencent.mm", shadowOf(console).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void withdrawsToAlipayWithThePayPassword() {
        GenerationActivity console = console();
        // Two credits, 300 and 50; the account page must show ¥ 300.0 as its balance.
        server.driverWithdrawals().creditEarnings(MOBILE, "300", 48);
        server.driverWithdrawals().creditEarnings(MOBILE, "50", 1);
        click(console.findViewById(R.id.iv_right));
        PersonalCenterActivity centre = next(console, PersonalCenterActivity.class);
        click(centre.findViewById(R.id.god_pensonnal_account));
        AccountActivity account = next(centre, AccountActivity.class);
        assertTrue(texts(account).contains("¥ 300.0"));
        click(account.findViewById(R.id.god_my_acount_withdrawal_rolus_other));
        // The rules page opens from the account page and states its daily limit.
        assertTrue(texts(next(account, RuleDescription.class)).contains("当日最多3次"));
        click(account.findViewById(R.id.god_my_acount_withdrawal_btn));
        AlipayWithdrawActivity withdraw = next(account, AlipayWithdrawActivity.class);
        type(withdraw, R.id.text_name, NAME);
        type(withdraw, R.id.text_account, "13911112222");
        // A withdrawal of 120.5, which leaves 300 − 120.5 = 179.5 on the account page at the end.
        type(withdraw, R.id.text_number, "120.5");

        click(withdraw.findViewById(R.id.god_my_acount_withdrawal_btn)); // no pay password yet
        // The prompt's confirm leads to setting a pay password first.
        click(popup(R.id.layout_comfim_btn));
        newPassword(next(withdraw, SetPayPassWordActivity.class), "123456");
        click(withdraw.findViewById(R.id.god_my_acount_withdrawal_btn));
        // A wrong password keeps the popup open with its warning text.
        enterPassword("654321");
        assertEquals("支付密码错误，请重试", ((TextView) popup(R.id.layout_warnning_text)).getText().toString());
        click(popup(R.id.layout_cancal_btn)); // forgotten
        newPassword(next(withdraw, SetPayPassWordActivity.class), "112233");
        click(withdraw.findViewById(R.id.god_my_acount_withdrawal_btn));
        enterPassword("112233");
        WithdrawDialog done = (WithdrawDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) done.findViewById(R.id.text_des)).getText().toString().contains("提现申请已提交"));

        // The first record id is the withdrawal just made; advancing it twice brings it to the
        // succeeded state shown later.
        int record = server.driverWithdrawals().withdrawalIds(MOBILE).get(0);
        server.driverWithdrawals().advance(record);
        server.driverWithdrawals().advance(record);
        click(withdraw.findViewById(R.id.tv_right));
        WithdrawalDetailActivity records = next(withdraw, WithdrawalDetailActivity.class);
        SystemClock.setCurrentTimeMillis(new Date().getTime()); // the host's clock shows today
        click(records.findViewById(R.id.tv_right));
        // Peeked so next() can still start the calendar; the calendar's answer is then given to
        // the records screen.
        ShadowActivity.IntentForResult request = shadowOf(records).peekNextStartedActivityForResult();
        CalendarActivity calendar = next(records, CalendarActivity.class);
        click(calendar.findViewById(R.id.btn));
        answer(records, request, calendar);
        // After the date is confirmed the list holds the 120.5 withdrawal marked as succeeded.
        assertTrue(texts(records).containsAll(Arrays.asList("提现120.5元", "提现成功")));
        click(row(records.findViewById(R.id.rl_recyclerView), 0).findViewById(R.id.item_father_layout));
        AlipayWithdrawalRecordActivity detail = next(records, AlipayWithdrawalRecordActivity.class);
        assertTrue(texts(detail).containsAll(Arrays.asList("13911112222", "提现成功")));
        // A new account page shows the balance after the withdrawal.
        assertTrue(texts(start(AccountActivity.class, null)).contains("¥ 179.5"));
    }

    /** Verifies the number by SMS and enters the new pay password twice. */
    private void newPassword(SetPayPassWordActivity screen, String password) {
        click(screen.findViewById(R.id.get_code));
        // The code is the one the server recorded as sent to this number.
        type(screen, R.id.set_code, server.smsCode(MOBILE));
        click(screen.findViewById(R.id.set_next_stept));
        // Twice: once for the password and once to confirm it.
        for (int i = 0; i < 2; i++) {
            ((EditText) popup(R.id.set_pay_pass_input)).setText(password);
            click(popup(R.id.layout_comfirm));
        }
        // The screen closes only when the password is accepted; the last toast explains a failure.
        assertTrue(lastToast(), screen.isFinishing());
    }

    private void enterPassword(String password) {
        ((EditText) popup(R.id.set_pay_pass_input)).setText(password);
        // The same popup field takes the password on submit; its confirm button differs from the
        // one used when setting it.
        click(popup(R.id.layout_comfim_btn));
    }

    @Test
    public void startTracksTheCurrentCharter() throws Exception {
        loginDriver();
        // The charter started 75 minutes ago, which the floating window later shows as 1 hour 15
        // minutes.
        int oid = server.charters().startCharter(MOBILE, System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(75));
        // The welcome screen leads to the main screen, which finds the running charter and starts
        // the floating-window service with its id.
        MainTabActivity main = next(start(WelcomeActivity.class, null), MainTabActivity.class);
        settle(1500);
        Intent intent = shadowOf(main).getNextStartedService();
        assertEquals(FloatWindowService.class.getName() + " " + oid,
                intent.getComponent().getClassName() + " " + intent.getStringExtra("oid"));

        Context app = RuntimeEnvironment.getApplication();
        AssistMenuWindowManager.removeSmallWindow(app); // the app's statics outlive an earlier test's host
        LocationUtils.destroy();
        // Built and started here, since Robolectric only records a started service without running
        // it.
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class, intent).create().startCommand(0, 1).get();
        // Starting the service uploads a first batch of the track.
        waitFor(() -> server.charters().batches(oid).size() == 1);
        for (int i = 1; i <= 8; i++) { // driving north, a fix every 10 s
            AMapLocationClient.setTestPosition(29.5573 + i * 0.001, 106.5772);
            // Each fix is followed by 10 s on the main looper, 80 s over the whole loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            settle(300);
        }
        waitFor(() -> server.charters().batches(oid).size() == 2);
        settle(500);
        List<double[]> track = server.charters().track(oid);
        // The last stored point is the fifth fix, 29.5573 + 5 × 0.001 = 29.5623.
        assertEquals(29.5623, track.get(track.size() - 1)[0], 1e-9);
        // Once uploaded, no points remain in the local CHARTER table.
        assertTrue(new DataBaseOpertor(app, "CHARTER").queryAlldata(0).isEmpty());
        String window = null;
        // Keeps the text of the last text view among the window manager's views, which is the
        // floating window's label.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            window = view instanceof TextView ? ((TextView) view).getText().toString() : window;
        }
        assertEquals("用时 1小时15分钟\n里程 0.56公里", window);

        service.onStartCommand(null, Service.START_FLAG_RETRY, 2); // as the system restarts it
        service.onStartCommand(new Intent().putExtra("type", "0"), 0, 3); // the charter has ended
        // A start with type "0" ends the charter, and the service must stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
