package com.hx100.chexiaoer.god;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ServerTestBase;
import com.hx100.chexiaoer.model.LoginVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.APIService;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.service.GodBackGroundtService;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;
import com.hx100.chexiaoer.utils.LocationUtils;
import com.hx100.chexiaoer.utils.RxTimerUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import replacement.DriverOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the driver jobs: a certified driver logged in, a device position, the
 * overlay permission, the task list Android reports (the screen opened last on top), started
 * services run as Android would, RxTimerUtil's timers on a clock the test moves, and the app's
 * static state (socket service, timers, EventBus subscribers) torn down after each test.
 */
public abstract class DriverTestBase extends ServerTestBase {

    protected static final String DRIVER = "13800000001";
    protected static final String PASSENGER = "13900000002";

    protected LoginVo driver;
    private final TestScheduler timers = new TestScheduler();
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void driverHost() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        AMapLocationClient.setTestPosition(29.5570, 106.5770);
        ShadowSettings.setCanDrawOverlays(true);
        driver = login(DRIVER, "driver123");
        server.driverProfiles().approve(DRIVER);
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

    /** Opens the console and goes online: the socket service connects. */
    protected GenerationActivity goOnline() {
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
        ok(api.toWork(body("state", 1)));
        ok(api.grabSingle(body("oid", id)));
        if (state >= DriverOrders.AT_PICKUP) ok(api.driver_arrive(body("oid", id)));
        if (state >= DriverOrders.DRIVING) ok(api.user_arrive(body("oid", id)));
        if (state >= DriverOrders.AT_DESTINATION) ok(api.drivefinish(body("oid", id)));
        if (state == DriverOrders.UNPAID) ok(api.create_bill(body("oid", id, "road_price", "0", "other_price", "0")));
        if (state == DriverOrders.PAID) ok(api.pay_offline(body("oid", id, "road_price", "0", "other_price", "0")));
    }

    private static okhttp3.RequestBody body(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return Api.getRequestBody(map);
    }

    private static void ok(Flowable<ResultVo> call) {
        ResultVo result = call.blockingFirst();
        assertEquals(result.message, 0, result.error_code);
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
        waitFor(() -> !server.driverOrders().connected(DRIVER));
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

    /** Taps, and lets the screen's animations end before the server (waiting on its lock) answers. */
    protected void tapBeforeAnswer(View view) {
        synchronized (server) {
            view.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        settle(300);
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static boolean popupShown() {
        return popup() != null && popup().isShowing();
    }

    /** The text of a view in the popup shown last. */
    protected static String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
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
}
