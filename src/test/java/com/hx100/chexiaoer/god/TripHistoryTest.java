package com.hx100.chexiaoer.god;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.god.CancalOrderDetailActivity;
import com.hx100.chexiaoer.ui.activity.god.TripCenterActivity;

import org.junit.Test;

import java.util.List;

import replacement.DriverOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 52: the trip history, all trips and by state (unpaid, paid), and a cancelled one opened.
 */
public class TripHistoryTest extends DriverTestBase {

    @Test
    public void tripsByState() {
        int paid = realTimeOrder();
        tripTo(paid, DriverOrders.PAID);
        int unpaid = realTimeOrder();
        tripTo(unpaid, DriverOrders.UNPAID);
        int cancelled = realTimeOrder();
        tripTo(cancelled, DriverOrders.ACCEPTED);
        server.driverOrders().cancelByPassenger(cancelled);

        TripCenterActivity center = open(TripCenterActivity.class, null);
        print(center);
        List<Fragment> tabs = center.getSupportFragmentManager().getFragments();
        RecyclerView day = row(trips(tabs.get(0)), 0).findViewById(R.id.trip_center_recycler_child_);
        assertEquals(3, day.getAdapter().getItemCount()); // today's trips, newest first
        assertTrue(texts(center).contains("客户取消"));
        TabLayout tabBar = center.findViewById(R.id.tab_layout);
        for (int tab = 1; tab <= 2; tab++) {
            tabBar.getTabAt(tab).select(); // a page loads when it is shown
            settle(500);
            assertEquals(1, childRows(tabs.get(tab)));
        }
        assertTrue(texts(center).contains("¥ 29.00未支付"));
        assertTrue(texts(center).contains("¥ 29.00已支付"));

        click(row(day, 0).findViewById(R.id.trip_item)); // the newest: the cancelled one
        CancalOrderDetailActivity detail = follow(center, CancalOrderDetailActivity.class);
        assertTrue(texts(detail).contains("乘客取消订单，司机无责"));
    }

    private static int childRows(Fragment tab) {
        RecyclerView day = row(trips(tab), 0).findViewById(R.id.trip_center_recycler_child_);
        return day.getAdapter().getItemCount();
    }

    private static RecyclerView trips(Fragment tab) {
        View list = tab.getView().findViewById(R.id.rl_recyclerView);
        return (RecyclerView) list;
    }
}
