package com.hx100.chexiaoer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hx100.baselib.cache.SpUtils;
import com.hx100.chexiaoer.model.LoginVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.utils.SimpleUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import replacement.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the replacement server: starts it, points the app
 * at it through the server setting, and offers the host's part (following started screens,
 * letting the main looper take the server's answers, reading what a screen shows).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        server.start();
        System.setProperty(Api.SERVER_PROPERTY, server.url());
        // ButterKnife turns clicks off until the looper runs; a test may begin with it still off
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // the preferences singleton would keep the previous test's application
        Field preferences = SpUtils.class.getDeclaredField("instance");
        preferences.setAccessible(true);
        preferences.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty(Api.SERVER_PROPERTY);
        server.stop();
    }

    /** Creates a user on the server and logs in as it through the app's own Api, as LoginActivity does. */
    protected LoginVo login(String mobile, String password) {
        server.createUser(mobile, password);
        Api.ApiParams params = new Api.ApiParams();
        params.put("mobile", mobile);
        params.put("password", password);
        ResultVo<LoginVo> result = Api.getApiService().login(Api.bindPostApiParams(null, params)).blockingFirst();
        assertEquals(result.message, 0, result.error_code);
        SimpleUtil.saveUserInfo(result.data);
        return result.data;
    }

    /** Runs the main looper for a while, so the server's answers reach the screen. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Starts a screen with the given intent (or none) and lets its first requests come back. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle(500);
        return activity;
    }

    /** Follows the screen that {@code from} started last, which must be {@code screen}. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Clicks a view and lets the looper run. */
    protected static void click(View view) {
        view.performClick();
        settle(300);
    }

    /** The texts a screen shows, in layout order. */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Prints the screen's class and the texts it shows. */
    protected static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(activity));
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
