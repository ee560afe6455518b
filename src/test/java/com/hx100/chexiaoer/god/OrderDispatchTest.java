/*
 * Drives the driver console against the fake server's order service. Each test brings the driver
 * online and has a passenger order placed. It then acts through the grab window, the polled
 * waiting list or today's appointments, and checks both the screen and the server's order record.
 * The grab and cancel paths end by waiting for the matching socket message, so the check does not
 * depend on that message arriving before the screen changes.
 */
package com.hx100.chexiaoer.god;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.event.GodRobberEvent;
import com.hx100.chexiaoer.model.SocketVo;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;
import com.hx100.chexiaoer.ui.activity.god.NavigaActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.popupwindows.GodWindow;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;

import replacement.DriverOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An order pushed over the socket, in the grab window and the polled waiting list, and
 * grabbed; today's appointments started or cancelled under the cancel rules; a lost grab.
 */
public class OrderDispatchTest extends DriverTestBase {

    @Test
    public void pushedOrderListedAndGrabbed() {
        GenerationActivity console = goOnline();
        RecyclerView waiting = console.findViewById(R.id.rl_recyclerView2);
        int id = realTimeOrder();
        waitFor(() -> popupShown());
        assertEquals("解放碑", popupText(R.id.god_origin));
        assertEquals("观音桥", popupText(R.id.god_destination));
        click(popup(R.id.god_image_close));

        // Closing the pushed window does not list the order at once: the waiting list stays empty
        // until the clock is advanced past the next poll.
        assertEquals(0, waiting.getAdapter().getItemCount());
        advance(10); // the next poll of the waiting orders
        View row = row(waiting, 0);
        assertEquals("实时单", ((TextView) row.findViewById(R.id.tv_order_type)).getText().toString());
        // The row's grab button opens the same grab window as a push, so its big text is checked
        // before its bottom button confirms the grab.
        click(row.findViewById(R.id.btn_rubbort_order));
        assertEquals("抢单", popupText(R.id.god_text_big));
        click(popup(R.id.god_bottom_layout_buttom));
        // Navigation starts only after the grab answer comes back, so the test waits for a started
        // activity before reading the server state; the intent carries the order id as the string
        // extra "orderID".
        waitFor(() -> shadowOf(console).peekNextStartedActivity() != null);

        assertEquals(DriverOrders.ACCEPTED, state(id));
        Intent navigation = shadowOf(console).getNextStartedActivity();
        assertEquals(NavigaActivity.class.getName(), navigation.getComponent().getClassName());
        assertEquals(String.valueOf(id), navigation.getStringExtra("orderID"));
        waitFor(() -> server.driverOrders().socketMessages(MOBILE).contains("grabSingle"));
    }

    @Test
    public void appointmentStartedOrCancelled() {
        GenerationActivity console = goOnline();
        // Booking times are in seconds. For example, a now of 1,000,000 s gives 1,001,800 for the
        // first appointment and 1,001,860 for the second, and the test expects row 0 to be the
        // earlier one.
        long booking = System.currentTimeMillis() / 1000 + 30 * 60;
        int first = appointment(booking);
        // Each appointment is pushed and grabbed before the next is placed, so both end up in
        // today's list.
        grabPushed();
        int second = appointment(booking + 60);
        grabPushed();
        RecyclerView today = console.findViewById(R.id.rl_recyclerView);
        assertEquals(2, today.getAdapter().getItemCount());

        click(row(today, 0));
        assertEquals("现在导航去约定地点吗？", popupText(R.id.tv_title));
        confirm();
        waitFor(() -> shadowOf(console).peekNextStartedActivity() != null);
        assertEquals(String.valueOf(first), shadowOf(console).getNextStartedActivity().getStringExtra("orderID"));

        // The second appointment is 31 minutes ahead, inside the hour that the title below calls
        // responsible.
        click(row(today, 1).findViewById(R.id.god_adpter_messige_close));
        waitFor(() -> popupText(R.id.tv_title).contains("取消"));
        assertEquals("本次取消有责，确认取消订单？", popupText(R.id.tv_title)); // within an hour of the booking
        confirm();
        // The list shrinks only once the cancel is done, so the server detail is read after that.
        waitFor(() -> today.getAdapter().getItemCount() == 1);
        JsonObject cancelled = server.driverOrders().orderDetail(second);
        assertEquals(DriverOrders.CANCELLED, cancelled.get("state").getAsInt());
        // For this in-hour driver cancel, the record is expected to carry duty_party 2.
        assertEquals(2, cancelled.get("duty_party").getAsInt());
        waitFor(() -> server.driverOrders().socketMessages(MOBILE).contains("cancel"));
    }

    @Test
    public void grabLostToAnotherDriver() {
        GenerationActivity console = goOnline();
        int id = realTimeOrder();
        waitFor(() -> popupShown());
        View window = popup().getContentView();

        login("13800000003", "driver456"); // another driver's app takes it first
        server.driverProfiles().approve("13800000003");
        tripTo(id, DriverOrders.ACCEPTED);
        // The first driver's info is stored back after the other login, so the grab below goes out
        // as this driver while the order already belongs to someone else.
        SimpleUtil.saveUserInfo(driver);

        advance(7);
        click(window.findViewById(R.id.god_bottom_layout_buttom)); // the answer comes while the window closes
        waitFor(() -> popupShown());
        assertEquals("订单已被抢", popupText(R.id.god_text_big));
        // The order keeps the other driver's id, and a lost grab starts no navigation.
        assertNotEquals(server.user(MOBILE).id, server.driverOrders().orderDetail(id).get("driver_id").getAsInt());
        assertNull(shadowOf(console).peekNextStartedActivity());
    }

    @Test
    public void orderPushedWhileAWindowIsOpenLeavesItsOrder() {
        GenerationActivity console = goOnline();
        int id = realTimeOrder();
        waitFor(() -> popupShown());
        // A second order arrives on the event bus while the first window is open; id + 100 keeps
        // its id distinct from the shown one.
        SocketVo other = new SocketVo(); // as the socket service posts one pushed while in the background
        other.orderId = id + 100;
        EventBus.getDefault().post(new GodRobberEvent(GodWindow.orderStatus.start, other, 10));
        grabPushed();
        // Grabbing afterwards must still take the first order, both on the server and in the
        // navigation intent, so the later push must not replace the open window's order.
        assertEquals(DriverOrders.ACCEPTED, state(id));
        assertEquals(String.valueOf(id), shadowOf(console).getNextStartedActivity().getStringExtra("orderID"));
    }

    /**
     * Places an appointment between the two fixed places for the given booking time in seconds,
     * and returns the new order id.
     */
    private int appointment(long booking) {
        return server.driverOrders().placeOrder(PASSENGER, DriverOrders.APPOINTMENT, "解放碑", 29.5580, 106.5780,
                "观音桥", 29.5760, 106.5310, booking);
    }
}
