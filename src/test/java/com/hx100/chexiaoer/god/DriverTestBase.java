package com.hx100.chexiaoer.god;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocationClient;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ServerTestBase;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;
import com.hx100.chexiaoer.service.GodBackGroundtService;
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
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import replacement.DriverOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the driver jobs, on top of {@link ServerTestBase}: a device position, the
 * overlay permission granted, the task list Android would report (which screen is on top),
 * services followed as Android would run them, the timers of RxTimerUtil on a clock the test
 * moves, and everything torn down after each test (the app keeps its socket service, timers and
 * EventBus subscribers in static state).
 */
public abstract class DriverTestBase extends ServerTestBase {

    /** A driver and a passenger, and the driver's position (Chongqing, 解放碑). */
    protected static final String DRIVER = "13800000001";
    protected static final String PASSENGER = "13900000002";
    protected static final double LAT = 29.5570;
    protected static final double LNG = 106.5770;

    /** The clock of RxTimerUtil's intervals (heartbeats, polls, position reports). */
    protected final TestScheduler timers = new TestScheduler();
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void driverHost() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        AMapLocationClient.setTestPosition(LAT, LNG);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDownApp() {
        Collections.reverse(activities);
        for (ActivityController<?> c : activities) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed
            }
        }
        for (ServiceController<?> c : services) {
            try {
                c.destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        GodBackGroundtService.inRunning = false;
        for (int id : new int[]{1011, 1024, 1021, 6168}) {
            RxTimerUtil.cancel(id);
        }
        LocationUtils.destroy();
        AMapLocationClient.clearTestPosition();
        RxJavaPlugins.reset();
    }

    /** Logs in as the driver, whom the operator has certified. */
    protected void certifiedDriver() {
        login(DRIVER, "driver123");
        server.driverOrders().approveDriver(DRIVER);
    }

    /** Opens the console as the "me" page does and goes online: the socket service connects. */
    protected GenerationActivity goOnline() {
        GenerationActivity console = open(GenerationActivity.class, null);
        Button work = console.findViewById(R.id.bt_god_start_order_btn);
        click(work);
        runService(GodBackGroundtService.class);
        waitFor(() -> "接单中".equals(work.getText().toString()));
        assertEquals("接单中", work.getText().toString());
        return console;
    }

    /** A passenger's real-time order from 解放碑 to 观音桥, pushed to the online drivers. */
    protected int realTimeOrder() {
        return server.driverOrders().placeOrder(PASSENGER, DriverOrders.REAL_TIME, "解放碑", 29.5580, 106.5780,
                "观音桥", 29.5760, 106.5310, 0);
    }

    /** Grabs the order the socket pushed, in its window, once grabbing opens. */
    protected void grabPushed() {
        waitFor(() -> popupShown());
        View window = popup().getContentView();
        advance(7);
        click(window.findViewById(R.id.god_bottom_layout_buttom));
        settle(1000);
    }

    /** Whether a popup window is showing. */
    protected static boolean popupShown() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing();
    }

    /** Swipes the slider's thumb to the right end, as the driver confirms a step. */
    protected static void swipe(View slider) {
        int w = slider.getWidth();
        int h = slider.getHeight();
        float y = h / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 8f + h * 0.75f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, w * 0.9f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, w * 0.9f, y, 0));
        settle(500);
    }

    /** The row of a list at a position, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Starts a screen with the intent its caller builds, keeping it to tear down. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        activities.add(c);
        onTop(c.get());
        settle(500);
        return c.get();
    }

    /** Follows the screen that {@code from} started last, which must be {@code screen}. */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Makes Android report this screen as the top of the task, as it does for the shown screen. */
    protected static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        task.baseActivity = activity.getComponentName();
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        tasks.add(task);
        shadowOf(am).setTasks(tasks);
    }

    /** Runs the service the app started last, as Android would (create, then the command). */
    protected <T extends android.app.Service> T runService(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("no service started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ServiceController<T> c = Robolectric.buildService(type, intent).create().startCommand(0, services.size() + 1);
        services.add(c);
        settle(300);
        return c.get();
    }

    /** Destroys the services that stopped themselves, as Android does. */
    protected void reapServices() {
        for (ServiceController<?> c : services) {
            if (shadowOf(c.get()).isStoppedBySelf()) {
                c.destroy();
            }
        }
        settle(300);
    }

    /** Moves the main looper's clock (window countdowns, handler ticks) and RxTimerUtil's. */
    protected void advance(int seconds) {
        for (int i = 0; i < seconds; i++) {
            timers.advanceTimeBy(1, java.util.concurrent.TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        settle(300);
    }

    /**
     * Taps, and lets the screen's animations end before the server answers, as on a network
     * slower than they are (the server waits on its lock meanwhile).
     */
    protected void tapBeforeAnswer(View view) {
        synchronized (server) {
            view.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        settle(300);
    }

    /** Lets the socket and the server answer, then the main thread take it. */
    protected void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(50);
        }
        settle(200);
    }

    /** The popup window shown last. */
    protected static PopupWindow popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", window);
        return window;
    }
}
