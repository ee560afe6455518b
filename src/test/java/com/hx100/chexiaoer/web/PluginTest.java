package com.hx100.chexiaoer.web;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import tech.caldania.easy.mp.activity.BrowserActivity;
import tech.caldania.easy.mp.activity.MPLoadActivity;
import tech.caldania.easy.mp.enummode.EventBusMode;
import tech.caldania.easy.mp.js.JavaScrpitInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mini-program plugins (MPLoadActivity, the plugin browser and its bridge into PluginUtils). */
public class PluginTest extends WebTestBase {

    private static final String MOBILE = "13800000021";

    @Test
    public void meTabPluginIsFetchedCheckedUnzippedAndOpened() throws Exception {
        login(MOBILE, "secret1");
        MainTabActivity main = start(MainTabActivity.class, null);
        click(main.findViewById(R.id.rl_och));
        BrowserActivity plugin = open(next(main, MPLoadActivity.class));
        assertTrue(web(plugin).getLastLoadedUrl().endsWith("/mp/projects/xycTest/sj_home.html"));
        assertTrue(page(plugin).contains("/mp/projects/JS-SDK/js/ma.js\"></script>")); // the SDK appended
        assertEquals(2, server.plugins().downloads());

        // what the page calls on its bridge
        JavaScrpitInterface js = (JavaScrpitInterface) web(plugin).getJavascriptInterface("plugin");
        assertTrue(js.readUserInfo().contains(MOBILE));
        js.setTitleInfo("{\"title\":\"车小二出行\",\"shareTitle\":\"车小二出行\",\"shareContent\":\"叫代驾\",\"shareUrl\":\"https://html.carweb.example/\"}");
        settle(200);
        assertEquals(View.VISIBLE, plugin.findViewById(tech.caldania.easy.mp.R.id.ic_share).getVisibility());
        installWeChat();
        js.smallProgram("gh_chexiaoer_taxi,pages/order/index");
        settle(200);
        assertEquals("com.tencent.mm", shadowOf(plugin).getNextStartedActivity().getComponent().getPackageName());

        // a web page that the plugin goes on to gets nothing from the bridge
        web(plugin).getWebViewClient().onPageStarted(null, "https://html.carweb.example/", null); // the X5 view passes on its own
        assertNull(js.readUserInfo());
    }

    @Test
    public void pluginPayments_packagesFetchedOnlyWhenChanged() throws Exception {
        login(MOBILE, "secret1");
        BrowserActivity plugin = open(start(MPLoadActivity.class, goToPlugin("xycTest")));
        JavaScrpitInterface js = (JavaScrpitInterface) web(plugin).getJavascriptInterface("plugin");

        // an Alipay order through PluginUtils.yuansafer (reflection): the stand-in leaves it unpaid
        js.billPay("yuansfer_ali", "biz_content=taxi", "https://html.carweb.example/paid", "9.90");
        awaitToast("支付失败");

        // a wallet bill: without a pay password the user is sent to set one ...
        server.user(MOBILE).balance = new BigDecimal("30");
        String sn = server.mall().issueBill(MOBILE, "25.00");
        js.billPay("baepay", sn, "https://html.carweb.example/wechat/#/bill/done", "25.00");
        awaitStart(plugin);
        assertTrue(shadowOf(plugin).getNextStartedActivity().getComponent().getClassName().endsWith("PayPswRetrieveStep3Activity"));
        assertFalse(server.mall().isPaid(sn));
        // ... once the password is checked (PluginUtils posts step 4), the bill is paid from the wallet
        EventBus.getDefault().post(new EventBusMode("", 4));
        await(() -> web(plugin).getLastLoadedUrl().endsWith("/bill/done"));
        assertTrue(web(plugin).getLastLoadedUrl().endsWith("/bill/done") && server.mall().isPaid(sn));
        assertEquals(new BigDecimal("5.00"), server.user(MOBILE).balance);
        EventBus.getDefault().post(new EventBusMode("", 4));
        awaitToast("账单已支付");

        // opened again, the installed packages are used; a new version is fetched
        open(start(MPLoadActivity.class, goToPlugin("xycTest")));
        assertEquals(2, server.plugins().downloads());
        server.plugins().publish("xycTest", "1.0.1", Collections.singletonMap("sj_home.html",
                "<html><body>新版本</body></html>".getBytes(StandardCharsets.UTF_8)));
        assertTrue(page(open(start(MPLoadActivity.class, goToPlugin("xycTest")))).contains("新版本"));
        assertEquals(3, server.plugins().downloads());

        MPLoadActivity unknown = start(MPLoadActivity.class, goToPlugin("nosuch"));
        awaitToast("插件不存在");
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    /** The intent PluginUtils.goToPlugin builds for "ma:#name#sj_home.html". */
    private static Intent goToPlugin(String name) {
        return new Intent().putExtra("PLUGIN_NAME", name).putExtra("INDEX", "sj_home.html");
    }

    /** The installed page the plugin browser shows. */
    private static String page(BrowserActivity plugin) throws Exception {
        return new String(Files.readAllBytes(new File(web(plugin).getLastLoadedUrl().substring(7)).toPath()), StandardCharsets.UTF_8);
    }

    /** Waits for the loader to install the plugin and opens the browser it starts. */
    private static BrowserActivity open(MPLoadActivity loader) {
        awaitStart(loader);
        return next(loader, BrowserActivity.class);
    }

    private static void installWeChat() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }
}
