package com.hx100.chexiaoer.god;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.god.DropOrderActivity;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;
import com.hx100.chexiaoer.ui.activity.god.NavigaTimeLimitActivity;
import com.hx100.chexiaoer.widget.view.SliderView;
import com.talratra.navi.library.data.DropOrderVo;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import replacement.DriverOrders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 49: a time-based charter, grabbed and started from today's list, in its navigation screen:
 * a destination picked, arrive, board (the package's meter), arrive.
 */
public class CharterTripTest extends DriverTestBase {

    @Test
    public void charterTrip() {
        GenerationActivity console = goOnline();
        int id = server.driverOrders().placeCharter(PASSENGER, "解放碑", 29.5580, 106.5780, 0,
                System.currentTimeMillis() / 1000 + 20 * 60);
        grabPushed();
        click(row((RecyclerView) console.findViewById(R.id.rl_recyclerView), 0));
        confirm();
        NavigaTimeLimitActivity trip = follow(console, NavigaTimeLimitActivity.class);
        print(trip);
        assertTrue(texts(trip).contains("包时代驾"));

        click(trip.findViewById(R.id.tvSwichRoad));
        ShadowActivity.IntentForResult pick = shadowOf(trip).peekNextStartedActivityForResult();
        DropOrderActivity picker = follow(trip, DropOrderActivity.class);
        assertTrue(texts(picker).contains("选择目的地"));
        DropOrderVo place = new DropOrderVo();
        place.name = "观音桥";
        place.location = "106.5310,29.5760";
        Bundle picked = new Bundle();
        picked.putSerializable("address", place);
        shadowOf(trip).receiveResult(pick.intent, 101, new Intent().putExtra("data", picked));
        advance(3);
        print(trip);
        assertTrue(texts(trip).contains("剩余约4.92公里")); // guided to the picked place

        SliderView slider = trip.findViewById(R.id.god_sliderview);
        swipe(slider);
        assertEquals(DriverOrders.AT_PICKUP, state(id));
        swipe(slider);
        assertEquals(DriverOrders.DRIVING, state(id));
        advance(2);
        assertArrayEquals(new String[]{"3小时包时代驾", "199.0", "<1分钟"}, meter(slider));
        swipe(slider);
        assertEquals(DriverOrders.AT_DESTINATION, state(id));
        assertTrue(texts(trip).contains("发起收款"));
    }
}
