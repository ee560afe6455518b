package com.hx100.chexiaoer.store;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.order.OrderDetailV3Activity;
import com.hx100.chexiaoer.ui.activity.user.MyOrderActivity;

import org.junit.Test;

import replacement.Orders;

import static org.junit.Assert.assertEquals;

/**
 * Job 21: "to serve" on the me tab opens my orders on the current ones; a booked order is
 * cancelled from its row; the other opens its detail.
 */
public class MyOrdersTest extends StoreTestBase {

    @Test
    public void listCancelAndDetail() {
        loginNearby();
        int car = addCar("渝A12345").id;
        book(1, 1, car);
        book(3, 3, car);
        MainTabActivity main = start(MainTabActivity.class, null);
        settle(1500);
        click(main.findViewById(R.id.tv_order_service));
        MyOrderActivity orders = next(main, MyOrderActivity.class);
        assertEquals(0, ((ViewPager) orders.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView list = list(orders, 10);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("南岸途安养护中心", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        click(row(list, 0).findViewById(R.id.tv_item_cancel_order));
        click(popup(R.id.btn_submit));
        settle(500);
        assertEquals(Orders.CANCELLED, server.orders().order(2).status);
        assertEquals(1, list.getAdapter().getItemCount());
        click(row(list, 0));
        OrderDetailV3Activity detail = next(orders, OrderDetailV3Activity.class);
        assertEquals("待服务", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("渝中区民族路188号", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());

        ((ViewPager) orders.findViewById(R.id.view_pager)).setCurrentItem(2);
        settle(500);
        assertEquals("已取消", ((TextView) row(list(orders, 0), 0).findViewById(R.id.tv_order_state)).getText().toString());
    }

    /** The list of the order tab showing this status. */
    static RecyclerView list(MyOrderActivity orders, int status) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("status", -1) == status) {
                return f.getView().findViewById(R.id.rl_recyclerView);
            }
        }
        throw new AssertionError("no tab " + status);
    }
}
