/*
 * Books two services, opens my orders from the me tab, cancels the newest order from its row and
 * opens the other one's detail. The detail is then refreshed after the server serves it. Finally
 * the history tab is checked for the cancelled order. list(orders, 10) and list(orders, 0) pick
 * the pages that the numbers 10 and 0 select.
 */
package com.hx100.chexiaoer.store;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.hx100.baselib.event.BusProvider;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.order.OrderDetailV3Activity;
import com.hx100.chexiaoer.ui.activity.user.MyOrderActivity;

import org.junit.Test;

import replacement.Orders;

import static org.junit.Assert.assertEquals;

/**
 * "To serve" on the me tab opens my orders on the current ones; a booked order is
 * cancelled from its row and moves to the history; the other opens its detail.
 */
public class MyOrdersTest extends StoreTestBase {

    @Test
    public void listCancelAndDetail() {
        loginNearby();
        int car = addCar("渝A12345");
        book(1, 1, car);
        // These are orders 1 and 2. Cancelling row 0 changes order 2, so the list shows the newest
        // first.
        book(3, 3, car);
        MainTabActivity main = start(MainTabActivity.class, null);
        // MainTabActivity gets 1500 ms to load before the me tab's link is clicked.
        settle(1500);
        click(main.findViewById(R.id.tv_order_service));
        MyOrderActivity orders = next(main, MyOrderActivity.class);
        ViewPager tabs = orders.findViewById(R.id.view_pager);
        assertEquals(0, tabs.getCurrentItem());
        assertEquals(2, list(orders, 10).getAdapter().getItemCount());
        assertEquals("南岸途安养护中心", text(row(list(orders, 10), 0), R.id.tv_name));

        click(row(list(orders, 10), 0).findViewById(R.id.tv_item_cancel_order));
        click(popup(R.id.btn_submit));
        settle(500);
        assertEquals(Orders.CANCELLED, server.orders().order(2).status);
        // After the cancel and 500 ms, only order 1 is left in the current list.
        assertEquals(1, list(orders, 10).getAdapter().getItemCount());
        click(row(list(orders, 10), 0));
        OrderDetailV3Activity detail = next(orders, OrderDetailV3Activity.class);
        assertEquals("待服务", text(detail, R.id.tv_status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_right).getVisibility()); // 取消订单
        assertEquals("渝中区民族路188号", text(detail, R.id.tv_address));
        // The server moves order 1 on. Posting EventBusVo 10010 is what makes the open detail
        // reload, and its status changes.
        server.orders().serve(1, 11);
        BusProvider.getBus().post(new EventBusVo(10010));
        settle(500);
        assertEquals("待支付", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_right).getVisibility()); // a served order can't be cancelled

        // Tab 2's list shows the cancelled order in row 0.
        tabs.setCurrentItem(2);
        settle(500);
        assertEquals("已取消", text(row(list(orders, 0), 0), R.id.tv_order_state));
    }
}
