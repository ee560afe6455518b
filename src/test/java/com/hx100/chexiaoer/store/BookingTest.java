/*
 * Fetches a store's service page data from the server through the app's own Api. It fills in
 * serviceId and serviceName by hand and opens OrderV3Activity with that store. It then picks a car
 * through MyCarActivity and submits. The order is checked on the server, not in the UI: it is
 * order 1, booked, with category 3 and the picked plate.
 */
package com.hx100.chexiaoer.store;

import android.content.Intent;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.ui.activity.order.OrderV3Activity;
import com.hx100.chexiaoer.ui.activity.user.MyCarActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import replacement.Orders;

import static org.junit.Assert.assertEquals;

/**
 * The booking screen, opened as a store's service page opens it (the store with the
 * page's category under "StoreVo"), takes a car picked in "my cars" and books the store.
 */
public class BookingTest extends StoreTestBase {

    @Test
    public void bookAServiceWithAPickedCar() {
        loginNearby();
        addCar("渝A12345");
        // blockingFirst waits for the first emission, so the store data is ready before the
        // booking screen opens.
        StoreVo store = Api.getApiService().getStoreServiceIndex(server.url() + "/api/store/services/3",
                params()).blockingFirst().data;
        store.serviceId = 3;
        store.serviceName = "保养";
        OrderV3Activity booking = start(OrderV3Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderV3Activity.class).putExtra(OrderV3Activity.BUNDLE_KEY, "31").putExtra("StoreVo", store));
        assertEquals("南岸途安养护中心", text(booking, R.id.tv_store_title));
        click(booking.findViewById(R.id.rl_car));
        // Tapping row 0 in MyCarActivity must hand the car back to the booking screen, whose car
        // field then shows the plate.
        click(row(list(next(booking, MyCarActivity.class)), 0));
        assertEquals("渝A12345", text(booking, R.id.tv_car));
        click(booking.findViewById(R.id.tv_submit));

        // This is the first order in the test, so the server stores it under id 1.
        Orders.Order order = server.orders().order(1);
        assertEquals(Orders.BOOKED, order.status);
        assertEquals(3, order.categoryId);
        assertEquals("渝A12345", order.car.get("car_number").getAsString());
    }
}
