/*
 * Logs in an approved driver, reaches the console from the main page's fourth tab, and checks that
 * the work button starts and stops the socket service. After the tap, runService builds the
 * service the app asked for, and the server's socket log must hold startWork and heartBeat.
 */
package com.hx100.chexiaoer.god;

import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.service.GodBackGroundtService;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The driver console from the "me" page; going online (the socket service connects,
 * sends startWork and heartbeats) and offline (it stops).
 */
public class DriverConsoleTest extends DriverTestBase {

    @Test
    public void goesOnlineThenOffline() {
        loginDriver();
        server.driverProfiles().approve(MOBILE);
        MainTabActivity main = open(MainTabActivity.class, null);
        click(main.findViewById(R.id.ll_tab4));
        click(main.findViewById(R.id.rl_my_wallet));
        GenerationActivity console = follow(main, GenerationActivity.class);
        print(console);
        TextView work = console.findViewById(R.id.bt_god_start_order_btn);
        assertEquals("开始接单", work.getText().toString());

        click(work);
        runService();
        waitFor(() -> "接单中".equals(work.getText().toString()));
        List<String> received = server.driverOrders().socketMessages(MOBILE);
        assertTrue(received.toString(), received.contains("heartBeat") && received.contains("startWork"));
        // Moving both clocks ten seconds lets the heartbeat timer fire again, so the newest
        // message must be a heartbeat.
        advance(10);
        waitFor(() -> server.driverOrders().socketMessages(MOBILE).size() > received.size());
        List<String> later = server.driverOrders().socketMessages(MOBILE);
        assertEquals("heartBeat", later.get(later.size() - 1));

        click(work);
        // The second tap makes the service stop itself; reaping destroys it, which closes the
        // server connection.
        reapServices();
        assertFalse(server.driverOrders().connected(MOBILE));
        assertEquals("开始接单", work.getText().toString());
        assertFalse(GodBackGroundtService.isServiceRunning());
    }
}
