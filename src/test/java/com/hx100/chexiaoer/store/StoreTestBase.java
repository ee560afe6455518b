package com.hx100.chexiaoer.store;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocationClient;
import com.hx100.chexiaoer.ServerTestBase;
import com.hx100.chexiaoer.model.CarVo;
import com.hx100.chexiaoer.model.PayInfoVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.utils.GaodeUtil;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import replacement.User;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * What the store and order tests share: a user near the stores (the location stand-in's fix,
 * cached the way the start screen caches it), a car of theirs, rows of lists and popups.
 */
public abstract class StoreTestBase extends ServerTestBase {

    protected static final String MOBILE = "13800000001";

    /** Logs in and places the phone at Jiefangbei (nearest: store 1, then 6); returns the user. */
    protected User loginNearby() {
        login(MOBILE, "secret123");
        AMapLocationClient.setTestPosition(29.5580, 106.5770);
        new GaodeUtil(RuntimeEnvironment.getApplication()).initLocation();
        settle(200);
        return server.user(MOBILE);
    }

    /** Adds a car through the endpoint the car screens use; returns it. */
    protected static CarVo addCar(String plate) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("car_number", plate);
        params.put("car_model", "大众朗逸");
        ResultVo<CarVo> result = Api.getApiService().getMyCarAdd(Api.bindPostApiParams(null, params)).blockingFirst();
        assertEquals(result.message, 0, result.error_code);
        return result.data;
    }

    /** Books a category of a store for a car, now, through the endpoint the booking screen uses. */
    protected static void book(int storeId, int categoryId, int carId) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("car_id", carId + "");
        params.put("shop_id", storeId + "");
        params.put("category_id", categoryId + "");
        params.put("subscribe_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        ResultVo result = Api.getApiService().getStoreOrderV3(Api.bindPostApiParams(null, params)).blockingFirst();
        assertEquals(result.message, 0, result.error_code);
    }

    /** Pays an order as the pay screen does, by the given channel. */
    protected static ResultVo<PayInfoVo> pay(int orderId, String channel) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("order_id", orderId + "");
        params.put("channel", channel);
        return Api.getApiService().getPayInfo(Api.bindPostApiParams(null, params)).blockingFirst();
    }

    /** Lets the main looper's clock run on, for what a screen posts with a delay. */
    protected static void later(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle(100);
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

    /** Taps a rating bar on its n-th star. */
    protected static void rate(BaseRatingBar bar, int stars) {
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
}
