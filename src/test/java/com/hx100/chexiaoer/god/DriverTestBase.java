package com.hx100.chexiaoer.god;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ServerTestBase;
import com.hx100.chexiaoer.model.LoginVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.APIService;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.service.GodBackGroundtService;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.LocationUtils;
import com.hx100.chexiaoer.utils.RxTimerUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.RequestBody;
import replacement.DriverOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the driver jobs: a driver logged in at a known place, certified by the
 * operator or through the app's own API, the overlay permission, the task list Android reports
 * (the screen opened last on top), started services run as Android would, RxTimerUtil's timers on
 * a clock the test moves, picking a date or a photo, and the app's static state (socket service,
 * timers, EventBus subscribers) torn down after each test.
 */
public abstract class DriverTestBase extends ServerTestBase {

    protected static final String MOBILE = "13800138000";
    protected static final String PASSENGER = "13900000002";
    protected static final String NAME = "张三";
    protected static final String ID_NUMBER = "50010319900307451X";

    protected LoginVo driver;
    private final TestScheduler timers = new TestScheduler();
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void driverHost() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDownApp() {
        Collections.reverse(activities);
        for (ActivityController<?> c : activities) {
            c.pause().stop().destroy();
        }
        for (ServiceController<?> c : services) {
            c.destroy();
        }
        GodBackGroundtService.inRunning = false;
        for (int id : new int[]{1011, 1024, 1021, 6168}) {
            RxTimerUtil.cancel(id);
        }
        LocationUtils.destroy();
        AMapLocationClient.clearTestPosition();
        RxJavaPlugins.reset();
    }

    /** Logs in and puts the driver at Jiefangbei, Chongqing (what the location SDK caches). */
    protected void loginDriver() {
        driver = login(MOBILE, "secret123");
        AMapLocationClient.setTestPosition(29.5573, 106.5772);
        CacheUtil.getSpUtil().putString("latitude", "29.5573");
        CacheUtil.getSpUtil().putString("longitude", "106.5772");
        CacheUtil.getSpUtil().putString("province", "重庆市");
        CacheUtil.getSpUtil().putString("city", "重庆市");
        CacheUtil.getSpUtil().putString("address", "解放碑");
    }

    /** Submits the ID card, licence and bank card through the app's API; the operator passes them. */
    protected void certify() {
        for (String kind : new String[]{"idcard", "driver", "bank"}) {
            ok(apply(kind, validForm(kind)));
            server.driverProfiles().review(MOBILE, kind, true, null);
        }
    }

    /** A valid certification form of the kind (idcard, driver, bank). */
    protected Map<String, String> validForm(String kind) {
        String photo = server.url() + "/oss/photo.jpg";
        String[] pairs = kind.equals("idcard") ? new String[]{"name", NAME, "sex", "男", "nation", "汉",
                "birthday", "1990-03-07", "residence_address", "重庆市渝中区民权路1号", "idcard", ID_NUMBER,
                "front_img", photo, "back_img", photo, "passport_photo", photo}
                : kind.equals("driver") ? new String[]{"name", NAME, "license_number", "500103001234",
                "driver_model", "C1", "first_receive_time", "2012-05-01", "validity_period_start", "2018-05-01",
                "validity_period_end", "2099-05-01", "gearbox_type", "2", "front_img", photo, "back_img", photo}
                : new String[]{"name", NAME, "card_number", "6222021234567890123", "bank_name", "工商银行",
                "bank_city", "重庆"};
        return form(pairs);
    }

    protected static ResultVo<?> apply(String kind, Map<String, String> form) {
        RequestBody body = Api.getRequestBody(form);
        APIService api = Api.getApiService();
        return (kind.equals("idcard") ? api.uploadIDMessige(body) : kind.equals("driver")
                ? api.uploadLicenceMessige(body) : api.uploadBankMessige(body)).blockingFirst();
    }

    protected static Map<String, String> form(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    protected static void ok(ResultVo<?> result) {
        assertEquals(result.message, 0, result.error_code);
    }

    protected static void refused(String message, ResultVo<?> result) {
        assertEquals(message, result.message);
        assertNotEquals(0, result.error_code);
    }

    /**
     * Logs in a driver the operator has certified, opens the console and goes online: the socket
     * service connects.
     */
    protected GenerationActivity goOnline() {
        loginDriver();
        server.driverProfiles().approve(MOBILE);
        GenerationActivity console = open(GenerationActivity.class, null);
        TextView work = console.findViewById(R.id.bt_god_start_order_btn);
        click(work);
        runService();
        waitFor(() -> "接单中".equals(work.getText().toString()));
        return console;
    }

    /** A passenger's real-time order from 解放碑 to 观音桥, pushed to the online drivers. */
    protected int realTimeOrder() {
        return server.driverOrders().placeOrder(PASSENGER, DriverOrders.REAL_TIME, "解放碑", 29.5580, 106.5780,
                "观音桥", 29.5760, 106.5310, 0);
    }

    /** Takes an order up to {@code state} with the API calls the driver's screens make. */
    protected static void tripTo(int id, int state) {
        APIService api = Api.getApiService();
        RequestBody oid = Api.getRequestBody(form("oid", id + ""));
        RequestBody bill = Api.getRequestBody(form("oid", id + "", "road_price", "0", "other_price", "0"));
        ok(api.toWork(Api.getRequestBody(form("state", "1"))).blockingFirst());
        ok(api.grabSingle(oid).blockingFirst());
        if (state >= DriverOrders.AT_PICKUP) ok(api.driver_arrive(oid).blockingFirst());
        if (state >= DriverOrders.DRIVING) ok(api.user_arrive(oid).blockingFirst());
        if (state >= DriverOrders.AT_DESTINATION) ok(api.drivefinish(oid).blockingFirst());
        if (state == DriverOrders.UNPAID) ok(api.create_bill(bill).blockingFirst());
        if (state == DriverOrders.PAID) ok(api.pay_offline(bill).blockingFirst());
    }

    protected int state(int id) {
        return server.driverOrders().orderDetail(id).get("state").getAsInt();
    }

    /** Grabs the order the socket pushed, in its window, once grabbing opens. */
    protected void grabPushed() {
        waitFor(() -> popupShown());
        View window = popup().getContentView();
        advance(7);
        click(window.findViewById(R.id.god_bottom_layout_buttom));
        settle(1000);
    }

    /** Starts a screen with the intent its caller builds. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        activities.add(c);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = c.get().getComponentName();
        shadowOf((ActivityManager) c.get().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        settle(500);
        return c.get();
    }

    /** Opens a trip screen as the console does: extra orderID. */
    protected <T extends Activity> T openTrip(Class<T> screen, int id) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderID", id + ""));
    }

    /** Follows the screen that {@code from} started last, which must be {@code screen}. */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Runs the socket service the app started, as Android would. */
    protected void runService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GodBackGroundtService.class.getName(), intent.getComponent().getClassName());
        services.add(Robolectric.buildService(GodBackGroundtService.class, intent).create().startCommand(0, 1));
        settle(300);
    }

    /** Destroys the services that stopped themselves, as Android does. */
    protected void reapServices() {
        for (ServiceController<?> c : new ArrayList<>(services)) {
            if (shadowOf(c.get()).isStoppedBySelf()) {
                c.destroy();
                services.remove(c);
            }
        }
        waitFor(() -> !server.driverOrders().connected(MOBILE));
    }

    /** Moves the main looper's clock (countdowns, location fixes) and RxTimerUtil's. */
    protected void advance(int seconds) {
        for (int i = 0; i < seconds; i++) {
            timers.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        settle(300);
    }

    /** Lets the socket and the server answer until {@code done}, which must come within 5 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(50);
        }
        assertTrue("still waiting", done.getAsBoolean());
        settle(200);
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static boolean popupShown() {
        return popup() != null && popup().isShowing();
    }

    /** A view of the popup window shown last. */
    protected static View popup(int id) {
        return popup().getContentView().findViewById(id);
    }

    /** The text of a view in the popup shown last. */
    protected static String popupText(int id) {
        return ((TextView) popup(id)).getText().toString();
    }

    /** Confirms the dialog shown last (DeptWindow, DefaultAlertWindow). */
    protected static void confirm() {
        View content = popup().getContentView();
        View button = content.findViewById(R.id.btn_submit);
        click(button != null ? button : content.findViewById(R.id.layout_cpnfirm));
    }

    /** Swipes the slider's thumb to the right end, as the driver confirms a step. */
    protected static void swipe(View slider) {
        float w = slider.getWidth();
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 8 + y * 1.5f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, w * 0.9f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, w * 0.9f, y, 0));
        settle(500);
    }

    /** The row of a list at a position, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the last toast shown, plain or with the app's image layout. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.tv_toast) != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a date field and sets the date in the picker it opens (month 1-12). */
    protected static void pickDate(Activity screen, int id, int year, int month, int day) {
        click(screen.findViewById(id));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps a photo slot and answers the gallery with a picture; waits until the uploaded one shows. */
    protected static void pickPhoto(Activity screen, ImageView slot) throws Exception {
        pickPhoto(screen, slot, () -> slot.getDrawable() != null);
    }

    /** Taps {@code tap}, answers the gallery with a picture and waits until {@code done} holds. */
    protected static void pickPhoto(Activity screen, View tap, BooleanSupplier done) throws Exception {
        click(tap);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(done);
    }
}
