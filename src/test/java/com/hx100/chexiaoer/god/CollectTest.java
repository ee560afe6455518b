package com.hx100.chexiaoer.god;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.god.ChargeScheduleActivity;
import com.hx100.chexiaoer.ui.activity.god.DeptRulesActivity;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;
import com.hx100.chexiaoer.ui.activity.god.NavigaActivity;
import com.hx100.chexiaoer.ui.activity.god.TourEndActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import replacement.DriverOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 51: ending the trip and collecting online (with a road fee), the trip summary with its
 * payment reminder, fee detail and reminder rules, knocking off; and collecting offline.
 */
public class CollectTest extends DriverTestBase {

    @Test
    public void collectOnlineRemindThenKnockOff() {
        GenerationActivity console = goOnline();
        int id = realTimeOrder();
        tripTo(id, DriverOrders.AT_DESTINATION);
        NavigaActivity trip = atDestination(id);
        ((EditText) trip.findViewById(R.id.road_price)).setText("10");
        click(trip.findViewById(R.id.bt_god_pay_online));
        assertEquals("共计收款 39.0元", popupText(R.id.tv_title));
        confirm();
        waitFor(() -> trip.isFinishing());
        JsonObject order = server.driverOrders().orderDetail(id);
        assertEquals(DriverOrders.UNPAID, order.get("state").getAsInt());
        assertEquals(39.0, order.get("pay_amount").getAsDouble(), 0.001);

        TourEndActivity end = follow(trip, TourEndActivity.class);
        print(end);
        assertTrue(texts(end).contains("未支付"));
        click(end.findViewById(R.id.god_tourend_dept_btn));
        confirm();
        waitFor(() -> !end.findViewById(R.id.god_btn_dept_layout).isShown());
        assertFalse(end.findViewById(R.id.god_btn_dept_layout).isShown());
        assertEquals(2, server.driverOrders().orderDetail(id).get("press_state").getAsInt());

        click(end.findViewById(R.id.god_tourend_to_detail_layout));
        ChargeScheduleActivity fees = follow(end, ChargeScheduleActivity.class);
        assertEquals("39.00", ((TextView) fees.findViewById(R.id.god_detail_total_pri)).getText().toString());
        assertTrue(texts(fees).contains("起步价"));
        click(end.findViewById(R.id.god_tourend_dept_rales));
        DeptRulesActivity rules = follow(end, DeptRulesActivity.class);
        assertTrue(((TextView) rules.findViewById(R.id.dept_rules_text)).getText().toString().contains("每个订单只能催款一次"));

        click(end.findViewById(R.id.button_not_work));
        reapServices();
        waitFor(() -> !server.driverOrders().connected(DRIVER));
        assertFalse(server.driverOrders().connected(DRIVER));
        assertEquals("开始接单", ((TextView) console.findViewById(R.id.bt_god_start_order_btn)).getText().toString());
    }

    @Test
    public void collectOffline() {
        goOnline();
        int id = realTimeOrder();
        tripTo(id, DriverOrders.AT_DESTINATION);
        NavigaActivity trip = atDestination(id);
        click(trip.findViewById(R.id.bt_god_pay_offline));
        assertEquals("共计收款 29.0元", popupText(R.id.tv_title));
        confirm();
        waitFor(() -> trip.isFinishing());
        assertEquals(DriverOrders.PAID, state(id));
        TourEndActivity end = follow(trip, TourEndActivity.class);
        assertTrue(texts(end).contains("已线下收款 ¥29.00"));
    }

    /** The trip screen reopened at the destination shows the bill. */
    private NavigaActivity atDestination(int id) {
        NavigaActivity trip = open(NavigaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NavigaActivity.class).putExtra("orderID", id + ""));
        print(trip);
        assertTrue(texts(trip).contains("发起收款"));
        assertEquals("29.0", ((TextView) trip.findViewById(R.id.comfirm_order_tv_money)).getText().toString());
        return trip;
    }
}
