/*
 * Runs whole trips on the trip screens against the fake server. An order is pushed and grabbed,
 * and each swipe of the slider moves it one state on, which the test checks on the server after
 * every swipe. Location fixes are fed through the test position and the clock is advanced, so
 * position batches reach the server and the live meter updates. Helpers read the meter's private
 * data and the local batch table. Other tests check the console reopening at a trip in progress
 * and a charter whose destination is picked.
 */
package com.hx100.chexiaoer.god;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.god.DropOrderActivity;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;
import com.hx100.chexiaoer.ui.activity.god.NavigaActivity;
import com.hx100.chexiaoer.ui.activity.god.NavigaTimeLimitActivity;
import com.hx100.chexiaoer.ui.activity.god.TourEndActivity;
import com.hx100.chexiaoer.widget.view.SliderView;
import com.talratra.navi.library.data.DropOrderVo;
import com.talratra.navi.library.data.OrderDetailVo;
import com.talratra.navi.library.fragment.NaviTimeLimitFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;

import replacement.DriverOrders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A real-time trip (arrive, board, drive with position reports stored,
 * acknowledged and removed, the live fare, arrive, collected offline), resuming it from the
 * console; a time-based charter with a destination picked.
 */
public class TripTest extends DriverTestBase {

    @Test
    public void realTimeTrip() {
        GenerationActivity console = goOnline();
        int id = realTimeOrder();
        grabPushed();
        // Grabbing from the pushed window starts the trip screen, which follow then opens.
        NavigaActivity trip = follow(console, NavigaActivity.class);
        print(trip);
        SliderView slider = trip.findViewById(R.id.god_sliderview);
        swipe(slider); // at the pick-up
        assertEquals(DriverOrders.AT_PICKUP, state(id));
        swipe(slider); // the passenger is on board
        assertEquals(DriverOrders.DRIVING, state(id));

        // Each fix moves 0.007° of latitude, about 0.78 km, so eight fixes cover 0.056°, about 6.2
        // km, enough for the server distance to exceed the 5 km waited for below.
        for (int i = 1; i <= 8; i++) { // driving north, a fix every two seconds
            AMapLocationClient.setTestPosition(29.5580 + i * 0.007, 106.5780);
            advance(2);
        }
        // every batch stored by the server, acknowledged (1001) and removed here; the live fare shown
        waitFor(() -> distance(id) > 5 && stored() == 0 && meter(slider) != null);
        // Meter slot 0 holds the distance with its kilometre unit, and slot 1 holds the fare,
        // which should now be above the 29 base.
        assertTrue(meter(slider)[0].endsWith("公里"));
        assertTrue(Double.parseDouble(meter(slider)[1]) > 29);
        List<String> sent = server.driverOrders().socketMessages(MOBILE);
        // Each state passed so far and the track reports must have sent its own socket message;
        // the list is shown on failure.
        assertTrue(sent.toString(), sent.contains("reachStartPoint") && sent.contains("beganTravel")
                && sent.contains("correctionBias") && sent.contains("headDestinate"));

        swipe(slider); // at the destination
        assertEquals(DriverOrders.AT_DESTINATION, state(id));
        click(trip.findViewById(R.id.bt_god_pay_offline));
        // The offline total must be a number with exactly two decimals.
        assertTrue(popupText(R.id.tv_title), popupText(R.id.tv_title).matches("共计收款 \\d+\\.\\d\\d元"));
        confirm();
        waitFor(() -> trip.isFinishing());
        assertEquals(DriverOrders.PAID, state(id));
        TourEndActivity end = follow(trip, TourEndActivity.class);
        print(end);
        assertTrue(texts(end).toString().contains("已线下收款"));
        // The finish message can come after the end screen opens, so it is waited for before the
        // arrival message is checked.
        waitFor(() -> server.driverOrders().socketMessages(MOBILE).contains("finishOrder"));
        assertTrue(server.driverOrders().socketMessages(MOBILE).contains("arriveDestination"));
    }

    @Test
    public void consoleResumesTrip() {
        goOnline();
        int id = realTimeOrder();
        // The order is moved to the pick-up on the server; a fresh console is expected to open the
        // trip screen at the waiting-for-passenger step.
        tripTo(id, DriverOrders.AT_PICKUP);
        GenerationActivity again = open(GenerationActivity.class, null);
        NavigaActivity resumed = follow(again, NavigaActivity.class);
        assertTrue(texts(resumed).contains("等待乘客"));
    }

    @Test
    public void charterTrip() {
        GenerationActivity console = goOnline();
        // The charter is booked 20 minutes ahead, in seconds, from the same start point.
        int id = server.driverOrders().placeCharter(PASSENGER, "解放碑", 29.5580, 106.5780, 0,
                System.currentTimeMillis() / 1000 + 20 * 60);
        grabPushed();
        click(row((RecyclerView) console.findViewById(R.id.rl_recyclerView), 0)); // today's appointments
        // Confirming the navigate prompt starts the time-limited trip screen instead of the normal
        // one.
        confirm();
        NavigaTimeLimitActivity trip = follow(console, NavigaTimeLimitActivity.class);
        assertTrue(texts(trip).contains("包时代驾"));
        // the order handed to the map, as it comes back once the system has kept it in a parcel
        Parcel kept = Parcel.obtain();
        trip.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getArguments().writeToParcel(kept, 0);
        // The parcel must be rewound before reading, or the bundle would be read from its end.
        kept.setDataPosition(0);
        Bundle back = Bundle.CREATOR.createFromParcel(kept);
        // Reading a custom Parcelable needs the app's class loader on the bundle.
        back.setClassLoader(OrderDetailVo.class.getClassLoader());
        assertEquals("3小时包时代驾", ((OrderDetailVo) back.getParcelable(NaviTimeLimitFragment.BUNDLE_KEY_1)).chartered_info.title);

        click(trip.findViewById(R.id.tvSwichRoad));
        // The for-result request is peeked before follow opens the picker, so its intent can be
        // used to send the chosen place back.
        ShadowActivity.IntentForResult pick = shadowOf(trip).peekNextStartedActivityForResult();
        assertTrue(texts(follow(trip, DropOrderActivity.class)).contains("选择目的地"));
        DropOrderVo place = new DropOrderVo(); // as the picker returns a chosen place
        place.name = "观音桥";
        // The location string is longitude first, matching the appointment destination's 29.5760,
        // 106.5310.
        place.location = "106.5310,29.5760";
        Bundle picked = new Bundle();
        picked.putSerializable("address", place);
        // Result code 101 with a "data" bundle holding the place under "address" stands for a
        // pick.
        shadowOf(trip).receiveResult(pick.intent, 101, new Intent().putExtra("data", picked));
        advance(3);
        print(trip);
        // After 3 s the screen shows the remaining distance from the current position to the
        // picked place.
        assertTrue(texts(trip).contains("剩余约4.93公里"));

        SliderView slider = trip.findViewById(R.id.god_sliderview);
        // Two swipes pass the pick-up and boarding steps.
        swipe(slider);
        swipe(slider);
        assertEquals(DriverOrders.DRIVING, state(id));
        advance(2);
        // For a charter, the meter shows the title where the distance would go, a fixed 199.0
        // fare, and under a minute after 2 s of driving.
        assertArrayEquals(new String[]{"3小时包时代驾", "199.0", "<1分钟"}, meter(slider));
        swipe(slider);
        assertEquals(DriverOrders.AT_DESTINATION, state(id));
        assertTrue(texts(trip).contains("发起收款"));
    }

    private double distance(int id) {
        // Reads the distance the server has stored for the order from the travel_distance field of
        // its detail.
        return server.driverOrders().orderDetail(id).get("travel_distance").getAsDouble();
    }

    /** The track batches the trip screen keeps until the server acknowledges them. */
    private static long stored() {
        // Counts the rows of the location table in the MESSIGE database; try-with-resources closes
        // the database after the count.
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("MESSIGE", 0, null)) {
            return DatabaseUtils.queryNumEntries(db, "location");
        }
    }

    /** What the slider's meter shows (distance or title, fare, time), null before any. */
    private static String[] meter(SliderView slider) {
        try {
            // The meter data lives in a private field, so it is read by reflection and made
            // accessible first.
            Field data = SliderView.class.getDeclaredField("data");
            data.setAccessible(true);
            SliderView.MovingData d = (SliderView.MovingData) data.get(slider);
            return d == null ? null : new String[]{d.distance, d.price, d.time};
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an unchecked exception, so callers inside lambdas need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }
}
