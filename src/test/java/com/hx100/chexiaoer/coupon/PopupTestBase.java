package com.hx100.chexiaoer.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hx100.chexiaoer.ServerTestBase;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.utils.FastClickUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the coupon and gas card tests: the server, plus reading and clicking what screens,
 * popups and dialogs show.
 */
public abstract class PopupTestBase extends ServerTestBase {

    /** The double-tap guard keeps its last tap across tests, on a clock each test restarts. */
    @Before
    public void forgetLastTap() throws Exception {
        Field last = FastClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** Lets this much time pass, on the screens' clock and the real one (polling timers use both). */
    protected static void waitFor(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle(50);
        }
    }

    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    protected static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void assertShows(View root, String... expected) {
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList(expected)));
    }

    /** Clicks the first shown view under root whose text is exactly this. */
    protected static void clickText(View root, String text) {
        View view = find(root, TextView.class, text);
        assertNotNull("no " + text + " in " + texts(root), view);
        click(view);
    }

    /** The texts shown under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root.isShown() && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** The first view of this type under root (showing this text, unless null). */
    protected static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || root.isShown() && text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The intent with which {@code from} started {@code screen} (other screens it started are skipped). */
    protected static Intent started(Activity from, Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull(screen.getSimpleName() + " not started", intent);
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return start(screen, started(from, screen));
    }

    /** A multipart body of these fields, as the presenters send them. */
    protected static Map<String, RequestBody> form(String... keysAndValues) {
        return Api.bindPostApiParams(null, p(keysAndValues));
    }

    /** Request fields, as the presenters build them. */
    protected static Api.ApiParams p(String... keysAndValues) {
        Api.ApiParams params = new Api.ApiParams();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }
}
