package com.hx100.chexiaoer.god;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;
import com.hx100.chexiaoer.ui.activity.god.NavigaActivity;

import org.junit.Test;

import replacement.DriverOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 47: an order pushed over the socket and grabbed in the grab window; the waiting list
 * polled; today's appointments started or cancelled under the cancel rules.
 */
public class OrderDispatchTest extends DriverTestBase {

    @Test
    public void pushedOrderIsGrabbed() {
        certifiedDriver();
        GenerationActivity console = goOnline();
        int id = realTimeOrder();
        waitFor(() -> popupShown());
        View window = popup().getContentView();
        assertEquals("解放碑", ((TextView) window.findViewById(R.id.god_origin)).getText().toString());
        assertEquals("观音桥", ((TextView) window.findViewById(R.id.god_destination)).getText().toString());

        advance(7); // the window counts down before grabbing opens
        assertEquals("抢单", ((TextView) window.findViewById(R.id.god_text_big)).getText().toString());
        click(window.findViewById(R.id.god_bottom_layout_buttom));
        waitFor(() -> shadowOf(console).peekNextStartedActivity() != null);

        JsonObject order = server.driverOrders().orderDetail(id);
        assertEquals(DriverOrders.ACCEPTED, order.get("state").getAsInt());
        assertEquals(server.user(DRIVER).id, order.get("driver_id").getAsInt());
        Intent navigation = shadowOf(console).getNextStartedActivity();
        assertEquals(NavigaActivity.class.getName(), navigation.getComponent().getClassName());
        assertEquals(String.valueOf(id), navigation.getStringExtra("orderID"));
        waitFor(() -> server.driverOrders().socketMessages(DRIVER).contains("grabSingle"));
        assertTrue(server.driverOrders().socketMessages(DRIVER).contains("grabSingle"));
    }

    @Test
    public void waitingListPollsAndGrabs() {
        certifiedDriver();
        GenerationActivity console = goOnline();
        RecyclerView waiting = console.findViewById(R.id.rl_recyclerView2);
        assertEquals(0, waiting.getAdapter().getItemCount());
        int id = realTimeOrder();
        waitFor(() -> popupShown());
        click(popup().getContentView().findViewById(R.id.god_image_close));

        advance(10); // the next poll of the waiting orders
        assertEquals(1, waiting.getAdapter().getItemCount());
        View row = row(waiting, 0);
        assertEquals("实时单", ((TextView) row.findViewById(R.id.tv_order_type)).getText().toString());
        click(row.findViewById(R.id.btn_rubbort_order));
        click(popup().getContentView().findViewById(R.id.god_bottom_layout_buttom));
        waitFor(() -> shadowOf(console).peekNextStartedActivity() != null);
        assertEquals(DriverOrders.ACCEPTED, server.driverOrders().orderDetail(id).get("state").getAsInt());
    }

    @Test
    public void secondGrabIsRefused() throws Exception {
        certifiedDriver();
        GenerationActivity console = goOnline();
        int id = realTimeOrder();
        waitFor(() -> popupShown());
        assertEquals(0, otherDriverGrabs(id));
        View window = popup().getContentView();
        advance(7);
        tapBeforeAnswer(window.findViewById(R.id.god_bottom_layout_buttom));
        waitFor(() -> popupShown());
        assertEquals("订单已被抢", ((TextView) popup().getContentView().findViewById(R.id.god_text_big)).getText().toString());
        assertTrue(server.driverOrders().orderDetail(id).get("driver_id").getAsInt() != server.user(DRIVER).id);
        assertEquals(null, shadowOf(console).peekNextStartedActivity());
    }

    @Test
    public void appointmentStartedOrCancelled() {
        certifiedDriver();
        GenerationActivity console = goOnline();
        long booking = System.currentTimeMillis() / 1000 + 30 * 60;
        int first = appointment(booking);
        grabPushed();
        int second = appointment(booking + 60);
        grabPushed();
        RecyclerView today = console.findViewById(R.id.rl_recyclerView);
        assertEquals(2, today.getAdapter().getItemCount());

        click(row(today, 0));
        assertEquals("现在导航去约定地点吗？", ((TextView) popup().getContentView().findViewById(R.id.tv_title)).getText().toString());
        click(popup().getContentView().findViewById(R.id.btn_submit));
        waitFor(() -> shadowOf(console).peekNextStartedActivity() != null);
        Intent navigation = shadowOf(console).getNextStartedActivity();
        assertEquals(NavigaActivity.class.getName(), navigation.getComponent().getClassName());
        assertEquals(String.valueOf(first), navigation.getStringExtra("orderID"));

        click(row(today, 1).findViewById(R.id.god_adpter_messige_close));
        waitFor(() -> popupShown() && ((TextView) popup().getContentView().findViewById(R.id.tv_title)).getText().toString().contains("取消"));
        assertEquals("本次取消有责，确认取消订单？", ((TextView) popup().getContentView().findViewById(R.id.tv_title)).getText().toString());
        click(popup().getContentView().findViewById(R.id.btn_submit));
        waitFor(() -> today.getAdapter().getItemCount() == 1);
        JsonObject cancelled = server.driverOrders().orderDetail(second);
        assertEquals(DriverOrders.CANCELLED, cancelled.get("state").getAsInt());
        assertEquals(2, cancelled.get("duty_party").getAsInt());
        assertEquals(1, today.getAdapter().getItemCount());
        waitFor(() -> server.driverOrders().socketMessages(DRIVER).contains("cancel"));
        assertTrue(server.driverOrders().socketMessages(DRIVER).contains("cancel"));
    }

    private int appointment(long booking) {
        return server.driverOrders().placeOrder(PASSENGER, DriverOrders.APPOINTMENT, "解放碑", 29.5580, 106.5780,
                "观音桥", 29.5760, 106.5310, booking);
    }

    /** Another driver's app goes online and grabs the order; returns the server's error_code. */
    private int otherDriverGrabs(int id) throws Exception {
        String mobile = "13800000003";
        server.createUser(mobile, "driver456");
        server.driverOrders().approveDriver(mobile);
        String token;
        synchronized (server) {
            token = server.accounts().loginVo(server.user(mobile)).getAsJsonObject("meta").get("token").getAsString();
        }
        post(token, "/api/driver/set_work_state", "{\"state\":1}");
        return post(token, "/api/driver/order/receive", "{\"oid\":" + id + "}").get("error_code").getAsInt();
    }

    private JsonObject post(String token, String path, String json) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.url() + path)
                .header("Authorization", "Bearer " + token)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

}
