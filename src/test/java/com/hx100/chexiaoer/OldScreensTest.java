/*
 * Opens each listed activity under Robolectric with the extras it expects, and hosts each listed
 * fragment in a bare AppCompatActivity. It also starts and destroys WebSocketService with the
 * intent the app builds, and calls MyBroadcast's onReceive directly. Failures while opening
 * screens or hosting fragments are not thrown; they are added to crashes, so a single run reports
 * every failing part, and the last assertion prints that list. A user is logged in first, so
 * screens that read the saved session talk to the replacement server as that user.
 */
package com.hx100.chexiaoer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.hx100.chexiaoer.model.BannerVo;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.receiver.MyBroadcast;
import com.hx100.chexiaoer.service.WebSocketService;
import com.hx100.chexiaoer.ui.activity.ImageFileScannerActivity;
import com.hx100.chexiaoer.ui.activity.god.CancalRelusActivity;
import com.hx100.chexiaoer.ui.activity.god.MapTextActivity;
import com.hx100.chexiaoer.ui.activity.god.NewWithdrawActivity;
import com.hx100.chexiaoer.ui.activity.god.WithdrawalScheduleActivity;
import com.hx100.chexiaoer.ui.activity.god.account.WithdrawalActivity;
import com.hx100.chexiaoer.ui.activity.gas.PayPswRetrieveStep1Activity;
import com.hx100.chexiaoer.ui.activity.login.SetPWDActivity;
import com.hx100.chexiaoer.ui.activity.login.VerifyCodeActivity;
import com.hx100.chexiaoer.ui.activity.order.OrderActivity;
import com.hx100.chexiaoer.ui.activity.order.OrderDetailActivity;
import com.hx100.chexiaoer.ui.activity.purse.BillActivity;
import com.hx100.chexiaoer.ui.activity.purse.CooTestActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreListActivity;
import com.hx100.chexiaoer.ui.activity.user.AccountActivity;
import com.hx100.chexiaoer.ui.activity.user.MyWalletActvity;
import com.hx100.chexiaoer.ui.fragment.HomeBottomViewPagerFragment;
import com.hx100.chexiaoer.ui.fragment.HomeFragment;
import com.hx100.chexiaoer.ui.fragment.MyCouponListFragment;
import com.hx100.chexiaoer.ui.fragment.NavigationFragment;
import com.hx100.chexiaoer.ui.fragment.StoreCouponListFragment;
import com.hx100.chexiaoer.ui.fragment.TabCircleFragment;
import com.hx100.chexiaoer.ui.fragment.TabHomeFragment;
import com.hx100.chexiaoer.ui.fragment.TabHomeV2Fragment;
import com.hx100.chexiaoer.ui.fragment.TabHomeV3Fragment;
import com.hx100.chexiaoer.ui.fragment.TabHomeV4Fragment;
import com.hx100.chexiaoer.ui.fragment.TabStoreFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** The registered parts nothing starts any more open, with the extras they read, without a crash. */
public class OldScreensTest extends ServerTestBase {

    @Test
    public void oldPartsOpenWithoutCrash() throws Exception {
        // This is done before any screen opens, so screens that need a session find one saved.
        login("13800000031", "secret1");
        open(OrderActivity.class, "service_id", "1");
        open(OrderDetailActivity.class, "id", "1");
        open(StoreIndexActivity.class, "id", "1");
        open(StoreListActivity.class, "category_id", "1", "category_name", "Wash");
        open(MyWalletActvity.class);
        open(AccountActivity.class, "status", "1");
        open(BillActivity.class);
        open(CooTestActivity.class);
        open(VerifyCodeActivity.class);
        open(SetPWDActivity.class);
        open(PayPswRetrieveStep1Activity.class);
        // This screen gets a string under "1" and a list holding one File under "0". It takes a
        // prepared Intent because the String-pair overload of open can only carry String values.
        open(ImageFileScannerActivity.class, new Intent().putExtra("1", "0")
                .putExtra("0", new ArrayList<>(Collections.singletonList(new File("a.jpg")))));
        open(MapTextActivity.class);
        open(WithdrawalActivity.class, "price", "12.50");
        open(NewWithdrawActivity.class); // opens on its Alipay tab
        open(WithdrawalScheduleActivity.class, "id", "1");
        open(CancalRelusActivity.class);

        // Each fragment gets a fresh host activity, so a failure in one leaves the next one
        // unaffected.
        host(new TabHomeFragment());
        host(new TabHomeV2Fragment());
        host(new TabHomeV3Fragment());
        host(new TabHomeV4Fragment());
        host(new HomeFragment());
        host(new TabStoreFragment());
        host(new TabCircleFragment());
        host(new NavigationFragment());
        host(MyCouponListFragment.instance(1));
        host(StoreCouponListFragment.instance(new ArrayList<>(Collections.singletonList(new CouponVo()))));
        host(HomeBottomViewPagerFragment.instance(new BannerVo()));

        // the intent ServiceUtils.startWebSocket builds
        Intent connect = new Intent(RuntimeEnvironment.application, WebSocketService.class)
                .putExtra("type", "0").putExtra("msg", "wss://ws.driver-app.example/websocket/1");
        // startCommand(0, 1) passes flags 0 and start id 1, which runs onStartCommand with the
        // connect intent just as a real start would.
        ServiceController<WebSocketService> service = Robolectric.buildService(WebSocketService.class, connect)
                .create().startCommand(0, 1);
        // Lets work the service posted to the main looper run before its running flag is checked.
        settle(300);
        assertTrue(WebSocketService.isServiceRunning());
        // Destroying the service here keeps it from outliving this check.
        service.destroy();

        Intent broadcast = new Intent(RuntimeEnvironment.application, MyBroadcast.class);
        // The receiver is called directly, with an intent that has a component but no action or
        // extras.
        new MyBroadcast().onReceive(RuntimeEnvironment.application, broadcast);
        PackageManager pm = RuntimeEnvironment.application.getPackageManager();
        // Both lookups throw NameNotFoundException when the component is not declared in the
        // manifest. Unlike failures in screens, that exception ends the test at once instead of
        // being collected.
        pm.getServiceInfo(connect.getComponent(), 0);
        pm.getReceiverInfo(broadcast.getComponent(), 0);
        settle(100);
        // The failure message lists each entry as "SimpleName: exception".
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /**
     * JUnit builds a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<String> crashes = new ArrayList<>();

    /**
     * The extras are alternating key and value strings, so ("category_id", "1", "category_name",
     * "Wash") puts two extras. An odd count makes extras[i + 1] throw outside the try block.
     */
    private void open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        open(screen, intent);
    }

    private void open(Class<? extends Activity> screen, Intent intent) {
        // setClass also sets the component, which getActivityInfo below needs.
        intent.setClass(RuntimeEnvironment.application, screen);
        try {
            // Throws NameNotFoundException for an activity missing from the manifest, and that is
            // recorded like a failure in start.
            RuntimeEnvironment.application.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            start(screen, intent);
        } catch (Exception | LinkageError e) {
            crashes.add(screen.getSimpleName() + ": " + e);
        }
    }

    private void host(Fragment fragment) {
        try {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // commitNow adds the fragment synchronously, so its views exist before settle lets its
            // requests come back; android.R.id.content is the host's content frame.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            settle(300);
        } catch (RuntimeException | LinkageError e) {
            crashes.add(fragment.getClass().getSimpleName() + ": " + e);
        }
    }
}
