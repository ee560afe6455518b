package com.hx100.chexiaoer.store;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ServerTestBase;
import com.hx100.chexiaoer.model.PayInfoVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.ui.activity.user.MyOrderActivity;
import com.hx100.chexiaoer.utils.GaodeUtil;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import replacement.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * What the store and order tests share: a user near the stores (the location stand-in's fix,
 * cached as the start screen caches it), calls made as the app's screens make them, and the
 * rows, popups and rating bars of screens.
 */
public abstract class StoreTestBase extends ServerTestBase {

    /** Logs in and places the phone at Jiefangbei (nearest: store 1, then 6); returns the user. */
    protected User loginNearby() {
        login("13800000001", "secret123");
        AMapLocationClient.setTestPosition(29.5580, 106.5770);
        new GaodeUtil(RuntimeEnvironment.getApplication()).initLocation();
        settle(200);
        return server.user("13800000001");
    }

    protected static Api.ApiParams params(String... pairs) {
        Api.ApiParams params = new Api.ApiParams();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /** Adds a car through the endpoint the car screens use; returns its id. */
    protected static int addCar(String plate) {
        return Api.getApiService().getMyCarAdd(Api.bindPostApiParams(null,
                params("car_number", plate, "car_model", "朗逸"))).blockingFirst().data.id;
    }

    /** Books a category of a store for a car, now, as the booking screen does; returns the answer. */
    protected static ResultVo book(int store, int category, int car) {
        return Api.getApiService().getStoreOrderV3(Api.bindPostApiParams(null, params("car_id", car + "", "shop_id",
                store + "", "category_id", category + "", "subscribe_at",
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())))).blockingFirst();
    }

    /** Pays an order as the pay screen does, by the given channel. */
    protected static ResultVo<PayInfoVo> pay(int order, String channel) {
        return Api.getApiService().getPayInfo(Api.bindPostApiParams(null,
                params("order_id", order + "", "channel", channel))).blockingFirst();
    }

    /** Books store 2's car wash, has it served and pays it from a balance of 100. */
    protected int paidOrder() {
        loginNearby().balance = new java.math.BigDecimal("100");
        book(2, 1, addCar("渝A12345"));
        server.orders().serve(1, 11);
        assertEquals(0, pay(1, "baepay").error_code);
        return 1;
    }

    /** Lets the main looper's clock run on, for what a screen posts with a delay. */
    protected static void later(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle(100);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The view of row i of a list, laid out. */
    protected static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, holder);
        return holder.itemView;
    }

    protected static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rl_recyclerView);
    }

    /** The list of the order tab showing this status. */
    protected static RecyclerView list(MyOrderActivity orders, int status) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("status", -1) == status) {
                return f.getView().findViewById(R.id.rl_recyclerView);
            }
        }
        throw new AssertionError("no tab " + status);
    }

    /** Taps a rating bar on its n-th star. */
    protected static void rate(Activity screen, int stars) {
        BaseRatingBar bar = screen.findViewById(R.id.ratingbar);
        int n = bar.getNumStars();
        float size = Math.min((bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - (n - 1) * bar.getStarPadding()) / (float) n,
                bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom());
        float x = bar.getPaddingLeft() + (stars - 1) * (size + bar.getStarPadding()) + size / 2;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /** The view with this id in the popup shown last. */
    protected static View popup(int id) {
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", window);
        return window.getContentView().findViewById(id);
    }

    /** Picks row i in the choice popup shown last. */
    protected static void choose(int i) {
        click(row((RecyclerView) popup(R.id.rl_recyclerView), i));
    }
}
