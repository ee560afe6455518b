package com.hx100.chexiaoer.god;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.god.CancalOrderActivity;
import com.hx100.chexiaoer.ui.activity.god.CancalOrderDetailActivity;
import com.hx100.chexiaoer.ui.activity.god.NavigaActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import replacement.DriverOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 50: the driver cancels a taken order from the trip (free within two minutes of taking it),
 * the cancel rules page, and the cancelled order's detail.
 */
public class CancelTest extends DriverTestBase {

    @Test
    public void driverCancelsTrip() {
        int id = realTimeOrder();
        tripTo(id, DriverOrders.ACCEPTED);
        NavigaActivity trip = open(NavigaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NavigaActivity.class).putExtra("orderID", id + ""));
        click(trip.findViewById(R.id.tv_right));
        ShadowActivity.IntentForResult request = shadowOf(trip).peekNextStartedActivityForResult();
        CancalOrderActivity cancel = follow(trip, CancalOrderActivity.class);
        print(cancel);
        assertTrue(texts(cancel).contains("本次取消无责"));

        click(cancel.findViewById(R.id.god_cancal_order_btn_text));
        Intent rules = shadowOf(cancel).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("https://h5.app.example/driving/cancel_rule.html", rules.getStringExtra("0"));

        click(cancel.findViewById(R.id.god_cancal_order_btn));
        assertEquals("是否取消订单？", popupText(R.id.tv_title));
        confirm();
        waitFor(() -> cancel.isFinishing());
        JsonObject order = server.driverOrders().orderDetail(id);
        assertEquals(DriverOrders.CANCELLED, order.get("state").getAsInt());
        assertEquals(2, order.get("cancel_type").getAsInt());
        assertEquals(0, order.get("duty_party").getAsInt());
        assertEquals(1001, shadowOf(cancel).getResultCode());
        shadowOf(trip).receiveResult(request.intent, 1001, shadowOf(cancel).getResultIntent());
        assertTrue(trip.isFinishing());

        CancalOrderDetailActivity detail = open(CancalOrderDetailActivity.class, new Intent().putExtra("orderid", id + ""));
        print(detail);
        assertTrue(texts(detail).contains("本次取消无责"));
        assertTrue(texts(detail).contains("司机取消订单，司机无责"));
    }
}
