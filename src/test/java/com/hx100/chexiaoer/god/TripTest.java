package com.hx100.chexiaoer.god;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.amap.api.location.AMapLocationClient;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;
import com.hx100.chexiaoer.ui.activity.god.NavigaActivity;
import com.hx100.chexiaoer.widget.view.SliderView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import replacement.DriverOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 48: a real-time trip in the navigation screen: arrive, board, drive (position reports
 * stored, acknowledged and removed; the live fare), arrive; resuming it from the console.
 */
public class TripTest extends DriverTestBase {

    @Test
    public void realTimeTrip() {
        GenerationActivity console = goOnline();
        int id = realTimeOrder();
        grabPushed();
        NavigaActivity trip = follow(console, NavigaActivity.class);
        print(trip);
        assertTrue(texts(trip).contains("接用户"));
        SliderView slider = trip.findViewById(R.id.god_sliderview);

        swipe(slider); // at the pick-up
        assertEquals(DriverOrders.AT_PICKUP, state(id));
        swipe(slider); // the passenger is on board
        assertEquals(DriverOrders.DRIVING, state(id));
        assertTrue(texts(trip).contains("行驶中"));

        drive(8);
        waitFor(() -> distance(id) > 0 && stored() == 0);
        assertTrue(distance(id) > 1.0);
        assertTrue(stored() == 0); // every batch acknowledged (1001) and removed
        List<String> sent = server.driverOrders().socketMessages(DRIVER);
        assertTrue(sent.toString(), sent.contains("reachStartPoint") && sent.contains("beganTravel")
                && sent.contains("correctionBias"));
        waitFor(() -> meter(slider) != null);
        String[] meter = meter(slider);
        assertTrue(meter[0], meter[0].endsWith("公里"));
        assertTrue(meter[1], Double.parseDouble(meter[1]) >= 29);

        swipe(slider); // at the destination
        assertEquals(DriverOrders.AT_DESTINATION, state(id));
        assertTrue(texts(trip).contains("发起收款"));
        waitFor(() -> server.driverOrders().socketMessages(DRIVER).contains("arriveDestination"));
        assertTrue(server.driverOrders().socketMessages(DRIVER).contains("arriveDestination"));
    }

    @Test
    public void consoleResumesTrip() {
        GenerationActivity console = goOnline();
        int id = realTimeOrder();
        grabPushed();
        NavigaActivity trip = follow(console, NavigaActivity.class);
        swipe(trip.findViewById(R.id.god_sliderview));
        assertEquals(DriverOrders.AT_PICKUP, state(id));
        trip.finish();

        GenerationActivity again = open(GenerationActivity.class, null);
        NavigaActivity resumed = follow(again, NavigaActivity.class);
        print(resumed);
        assertTrue(texts(resumed).contains("等待乘客"));
    }

    private double distance(int id) {
        return server.driverOrders().orderDetail(id).get("travel_distance").getAsDouble();
    }

    /** Moves the device north step by step, one fix every two seconds. */
    private void drive(int steps) {
        for (int i = 1; i <= steps; i++) {
            AMapLocationClient.setTestPosition(29.5580 + i * 0.002, 106.5780);
            advance(2);
        }
    }

    /** The track batches the screen keeps until the server acknowledges them. */
    private static int stored() {
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("MESSIGE", 0, null)) {
            return (int) DatabaseUtils.queryNumEntries(db, "location");
        }
    }
}
