/*
 * Covers how a taken order ends on the driver side: a driver cancel, an online collection with its
 * payment reminder, and the trip history split by state. Each test puts the order in the needed
 * state on the fake server through tripTo or a server call, then opens the screen under test. It
 * moves to each started screen with follow and hands results back by hand where one screen starts
 * another for a result. Checks read both the visible texts and the server's order detail.
 */
package com.hx100.chexiaoer.god;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.god.CancalOrderActivity;
import com.hx100.chexiaoer.ui.activity.god.CancalOrderDetailActivity;
import com.hx100.chexiaoer.ui.activity.god.ChargeScheduleActivity;
import com.hx100.chexiaoer.ui.activity.god.DeptRulesActivity;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;
import com.hx100.chexiaoer.ui.activity.god.NavigaActivity;
import com.hx100.chexiaoer.ui.activity.god.TourEndActivity;
import com.hx100.chexiaoer.ui.activity.god.TripCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import replacement.DriverOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cancelling a taken order (free within two minutes) with the cancel rules and
 * the cancelled order's detail; collecting online with the summary, payment reminder, fee detail,
 * reminder rules and knocking off; the trip history by state.
 */
public class OrderEndTest extends DriverTestBase {

    @Test
    public void driverCancelsTrip() {
        loginDriver();
        server.driverProfiles().approve(MOBILE);
        int id = realTimeOrder();
        tripTo(id, DriverOrders.ACCEPTED);
        // The trip screen opens on an order that has only just been accepted.
        NavigaActivity trip = openTrip(NavigaActivity.class, id);
        click(trip.findViewById(R.id.tv_right));
        // The for-result request is peeked before follow launches the cancel screen, because its
        // intent is needed later to deliver the cancel result back to the trip.
        ShadowActivity.IntentForResult request = shadowOf(trip).peekNextStartedActivityForResult();
        CancalOrderActivity cancel = follow(trip, CancalOrderActivity.class);
        print(cancel);
        // The cancel comes right after acceptance, inside the two free minutes, so the no-duty
        // text is expected.
        assertTrue(texts(cancel).contains("本次取消无责"));
        click(cancel.findViewById(R.id.god_cancal_order_btn_text));
        // The rules button starts a web screen with its address in the extra named "0".
        assertEquals("https://h5.app.example/driving/cancel_rule.html", shadowOf(cancel).getNextStartedActivity().getStringExtra("0"));

        click(cancel.findViewById(R.id.god_cancal_order_btn));
        confirm();
        // After confirming, the cancel screen finishes only once the cancel has gone through, so
        // the wait comes before reading the order.
        waitFor(() -> cancel.isFinishing());
        JsonObject order = server.driverOrders().orderDetail(id);
        assertEquals(DriverOrders.CANCELLED, order.get("state").getAsInt());
        // A driver cancel is expected to be recorded with cancel_type 2.
        assertEquals(2, order.get("cancel_type").getAsInt());
        // The result is not delivered to the trip by itself, so it is passed back here; receiving
        // it is what makes the trip screen finish.
        shadowOf(trip).receiveResult(request.intent, shadowOf(cancel).getResultCode(), shadowOf(cancel).getResultIntent());
        assertTrue(trip.isFinishing());

        // The detail screen takes the order id as a string extra "orderid", hence the id + ""
        // conversion.
        CancalOrderDetailActivity detail = open(CancalOrderDetailActivity.class, new Intent().putExtra("orderid", id + ""));
        assertTrue(texts(detail).contains("司机取消订单，司机无责"));
    }

    @Test
    public void collectOnlineRemindThenKnockOff() {
        GenerationActivity console = goOnline();
        int id = realTimeOrder();
        tripTo(id, DriverOrders.AT_DESTINATION);
        NavigaActivity trip = openTrip(NavigaActivity.class, id); // resumed at the bill
        // The bill opens at the 29.00 fare; adding a road fee of 10 gives 29 + 10 = 39.00 as the
        // total in the confirm title.
        assertEquals("29.00", ((TextView) trip.findViewById(R.id.comfirm_order_tv_money)).getText().toString());
        ((EditText) trip.findViewById(R.id.road_price)).setText("10");
        click(trip.findViewById(R.id.bt_god_pay_online));
        assertEquals("共计收款 39.00元", popupText(R.id.tv_title));
        confirm();
        waitFor(() -> trip.isFinishing());
        // Collecting online leaves the order unpaid on the server until the passenger pays.
        assertEquals(DriverOrders.UNPAID, state(id));

        TourEndActivity end = follow(trip, TourEndActivity.class);
        print(end);
        assertTrue(texts(end).contains("未支付"));
        click(end.findViewById(R.id.god_tourend_dept_btn));
        confirm();
        // The reminder layout hides once the reminder is sent, and the server then records
        // press_state 2.
        waitFor(() -> !end.findViewById(R.id.god_btn_dept_layout).isShown());
        assertEquals(2, server.driverOrders().orderDetail(id).get("press_state").getAsInt());
        click(end.findViewById(R.id.god_tourend_to_detail_layout));
        ChargeScheduleActivity fees = follow(end, ChargeScheduleActivity.class);
        assertEquals("39.00", ((TextView) fees.findViewById(R.id.god_detail_total_pri)).getText().toString());
        // The fee detail shows the two parts, 29.00 and 10.00, that make up the 39.00 total; the
        // texts are passed as the failure message.
        assertTrue(texts(fees).toString(), texts(fees).containsAll(Arrays.asList("29.00元", "10.00元")));
        click(end.findViewById(R.id.god_tourend_dept_rales));
        DeptRulesActivity rules = follow(end, DeptRulesActivity.class);
        assertTrue(((TextView) rules.findViewById(R.id.dept_rules_text)).getText().toString().contains("只能催款一次"));

        click(end.findViewById(R.id.button_not_work));
        // The socket connection is checked only after reapServices, and the console button is
        // expected back at its start label.
        reapServices();
        assertFalse(server.driverOrders().connected(MOBILE));
        assertEquals("开始接单", ((TextView) console.findViewById(R.id.bt_god_start_order_btn)).getText().toString());
    }

    @Test
    public void tripsByState() {
        loginDriver();
        server.driverProfiles().approve(MOBILE);
        int paid = realTimeOrder();
        tripTo(paid, DriverOrders.PAID);
        int unpaid = realTimeOrder();
        tripTo(unpaid, DriverOrders.UNPAID);
        int cancelled = realTimeOrder();
        tripTo(cancelled, DriverOrders.ACCEPTED);
        // The third order is taken and then cancelled by the passenger, giving one paid, one
        // unpaid and one passenger-cancelled trip.
        server.driverOrders().cancelByPassenger(cancelled);

        TripCenterActivity center = open(TripCenterActivity.class, null);
        print(center);
        List<Fragment> tabs = center.getSupportFragmentManager().getFragments();
        // The first page lists all three of today's trips; the later pages are expected to hold
        // one each.
        assertEquals(3, trips(tabs.get(0)).getAdapter().getItemCount()); // today's, newest first
        assertTrue(texts(center).contains("客户取消"));
        TabLayout tabBar = center.findViewById(R.id.tab_layout);
        for (int tab = 1; tab <= 2; tab++) {
            // The test waits 500 ms after each tab change because a page loads only when it is
            // shown.
            tabBar.getTabAt(tab).select(); // a page loads when it is shown
            settle(500);
            assertEquals(1, trips(tabs.get(tab)).getAdapter().getItemCount());
        }
        assertTrue(texts(center).contains("¥ 29.00未支付"));
        assertTrue(texts(center).contains("¥ 29.00已支付"));

        // The newest trip, the passenger-cancelled one, is row 0, and tapping it opens the
        // cancelled order's detail.
        click(row(trips(tabs.get(0)), 0).findViewById(R.id.trip_item));
        CancalOrderDetailActivity detail = follow(center, CancalOrderDetailActivity.class);
        assertTrue(texts(detail).contains("乘客取消订单，司机无责"));
    }

    /** The trips of a page's first day. */
    private static RecyclerView trips(Fragment tab) {
        // A page lists days, and each day row holds its own nested list of trips; this needs at
        // least one day row to be present.
        RecyclerView days = tab.getView().findViewById(R.id.rl_recyclerView);
        return row(days, 0).findViewById(R.id.trip_center_recycler_child_);
    }
}
