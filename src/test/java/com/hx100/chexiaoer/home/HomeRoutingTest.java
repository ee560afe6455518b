/*
 * Checks home-page navigation against the server that ServerTestBase provides. The first test
 * clicks real views of MainTabActivity. The second passes hand-built BaseIndexVo items straight to
 * SimpleUtil.skipByType. shown polls until a list has filled in. route sends one item through both
 * skipByType overloads. opened takes the next started intent from the activity's shadow queue,
 * matches its target and extras, then asserts the queue is empty. So every click or skipByType
 * call must be followed by exactly one opened check, or a leftover intent fails the next check.
 */
package com.hx100.chexiaoer.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ServerTestBase;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.ui.activity.AgentBrowserActivity;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.BrowserWIFIActivity;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.gas.CommonProblemActivity;
import com.hx100.chexiaoer.ui.activity.index.CouponAllActivity;
import com.hx100.chexiaoer.ui.activity.index.NavigationActivity;
import com.hx100.chexiaoer.ui.activity.login.LoginActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;
import com.hx100.chexiaoer.ui.activity.store.StoreTypeActivity;
import com.hx100.chexiaoer.ui.activity.user.FeedBackActivity;
import com.hx100.chexiaoer.ui.activity.user.MyPurseActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.yanzhenjie.permission.Permission;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import tech.caldania.easy.mp.activity.MPLoadActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page's entries, from the server's data, open their screens; and SimpleUtil.skipByType
 * opens the right screen, with the extras it reads, for every type it handles.
 */
public class HomeRoutingTest extends ServerTestBase {

    /**
     * Several item types and the notice line open BrowserActivity, so its class name is kept here.
     * opened compares it with the started component's class name.
     */
    private static final String BROWSER = BrowserActivity.class.getName();

    /**
     * A grid icon and a notice line of the home page, and entries of the "me" grid (one needing a
     * login, one in its second row), open what the server's entries name.
     */
    @Test
    public void homeEntriesOpenTheirScreens() {
        // The location permission is granted before MainTabActivity starts, so the grant is
        // already in place while the home page starts up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.LOCATION);
        MainTabActivity main = start(MainTabActivity.class, null);
        // The grid is looked up under mother_layout only after shown sees at least three children.
        // Child 0 is expected to carry the first server category, with id "1" and its name.
        click(shown(main.findViewById(R.id.mother_layout), R.id.rl_recyclerView).getChildAt(0));
        opened(main, StoreTypeActivity.class.getName(), "category_id", "1", "category_name", "洗车美容");
        click(shown(main.findViewById(R.id.mother_layout), R.id.rl_recyclerView).getChildAt(1));
        opened(main, StoreTypeActivity.class.getName(), "category_id", "3", "category_name", "保养维修");
        // The banner's first child is its ViewPager, and page index 1 is clicked. The opened store
        // is checked by the title its page loads, not by the intent's extras.
        click(((ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0)).getChildAt(1));
        assertEquals("南岸途安养护中心", ((TextView) next(main, StoreIndexV3Activity.class).findViewById(R.id.tv_title)).getText().toString());

        // The notice line opens the browser with the page address under the extra key "0", the key
        // the browser screens read.
        click(main.findViewById(R.id.marqueeView6));
        opened(main, BROWSER, "0", "https://html.carweb.example/notice/recharge");

        // ll_tab4 switches to the me tab. That tab's grid is searched from the whole content view.
        click(main.findViewById(R.id.ll_tab4));
        RecyclerView me = shown(main.findViewById(android.R.id.content), R.id.recyclerview_app_home_api);
        // Entry 0 needs a login, and no user is logged in here, so LoginActivity opens instead of
        // the entry's own screen.
        click(me.getChildAt(0));
        opened(main, LoginActivity.class.getName());
        // Entry 6 opens the WiFi browser with its page under "0".
        click(me.getChildAt(6));
        opened(main, BrowserWIFIActivity.class.getName(), "0", "https://html.carweb.example/wifi");
    }

    /** Each type through both overloads (the second is the home page's, with the class name). */
    @Test
    public void skipByTypeOpensTheScreenOfEachType() throws Exception {
        // The item of type 115 is expected to open the launcher activity of the `wechat`
        // component. That component is registered in the shadow package manager with a
        // MAIN/LAUNCHER filter, so it can be resolved.
        MainTabActivity main = start(MainTabActivity.class, null);
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        packages.addActivityIfNotPresent(wechat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(wechat, launcher);
        String page = "https://html.carweb.example/activity/aircon";

        // For type 1 with an empty android field, extend becomes category_id and title becomes
        // category_name.
        route(main, vo(1, "", "1", "洗车美容", null), StoreTypeActivity.class.getName(),
                "category_id", "1", "category_name", "洗车美容");
        // Here android holds a class path relative to the app package, and CommonProblemActivity
        // opens. Its "bundle" extra is a Bundle, which opened checks only for a "vo" entry.
        route(main, vo(1, "ui.activity.gas.CommonProblemActivity", "2", "帮助中心", null),
                CommonProblemActivity.class.getName(), "category_id", "2", "bundle", "vo");
        // A fully qualified class name in android is also accepted. MyPurseActivity opens with no
        // extras checked.
        route(main, vo(1, MyPurseActivity.class.getName(), null, "我的钱包", null), MyPurseActivity.class.getName());
        // Type 2 puts the link under "0" and the title under "1".
        route(main, vo(2, null, null, "空调清洗", page), BROWSER, "0", page, "1", "空调清洗");
        BaseIndexVo store = vo(3, null, null, "城南汽车服务中心", null);
        // id is not a constructor argument, so it is set afterwards. It is expected back as the
        // string "7" under "id".
        store.id = 7;
        route(main, store, StoreIndexV3Activity.class.getName(), "id", "7");
        route(main, vo(9, null, null, "领券中心", null), CouponAllActivity.class.getName());
        route(main, vo(10, null, null, "附近门店", null), NavigationActivity.class.getName());
        // Type 11 needs a login, and with no user logged in it opens LoginActivity.
        route(main, vo(11, null, null, "违章查询", null), LoginActivity.class.getName());
        // Type 99 routes like type 2: browser, link, title.
        route(main, vo(99, null, null, "空调清洗", page), BROWSER, "0", page, "1", "空调清洗");
        route(main, vo(101, null, null, "意见反馈", null), FeedBackActivity.class.getName());
        // Type 110 also opens the browser, but only the link under "0" is checked.
        route(main, vo(110, null, null, "空调清洗", page), BROWSER, "0", page);
        String mall = "https://html.carweb.example/wechat/#/home/goods";
        // Type 111 depends on the link. This mall link goes to AgentBrowserActivity, while the
        // plain page on the next line goes to BrowserActivity.
        route(main, vo(111, null, null, "积分商城", mall), AgentBrowserActivity.class.getName(), "0", mall, "1", "积分商城");
        route(main, vo(111, null, null, "空调清洗", page), BROWSER, "0", page, "1", "空调清洗");
        // Type 113 starts an implicit ACTION_VIEW intent. opened therefore compares its action and
        // reads "@data" from the intent's data string.
        route(main, vo(113, null, null, "车险报价", page), Intent.ACTION_VIEW, "@data", page);
        route(main, vo(114, null, null, "免费WiFi", page), BrowserWIFIActivity.class.getName(), "0", page);
        // For type 115, extend holds an id and link holds a path. Only the started class is
        // checked: the launcher activity of `wechat`.
        route(main, vo(115, null, "gh_3a1c7e5b9d20", "车小二商城", "pages/index/index"), wechat.getClassName());
        // A link of the form "ma:#taxi#sj_home.html" is expected to split at the '#' marks. "taxi"
        // becomes PLUGIN_NAME and "sj_home.html" becomes INDEX.
        route(main, vo(116, null, null, "代驾服务", "ma:#taxi#sj_home.html"), MPLoadActivity.class.getName(),
                "PLUGIN_NAME", "taxi", "INDEX", "sj_home.html");
        // With a link that has no '#' marks, the whole link "oilcard" is the plugin name and
        // extend is passed as "url".
        route(main, vo(116, null, page, "油卡", "oilcard"), MPLoadActivity.class.getName(),
                "PLUGIN_NAME", "oilcard", "url", page);
    }

    /** The list with this id under {@code parent}, once the server's entries fill it. */
    private static RecyclerView shown(View parent, int id) {
        // Polls for at most 100 rounds of settle(100). It stops once the view exists and holds
        // three or more children. The cast assumes the id names a RecyclerView.
        for (int i = 0; i < 100 && (parent.findViewById(id) == null
                || ((RecyclerView) parent.findViewById(id)).getChildCount() < 3); i++) {
            settle(100);
        }
        // After the rounds run out, whatever the lookup finds is returned without an assertion. A
        // missing or short list then fails in the caller.
        return parent.findViewById(id);
    }

    private static BaseIndexVo vo(int type, String android, String extend, String title, String link) {
        // The constructor takes type, extend and title. android and link are set separately and
        // may stay null.
        BaseIndexVo vo = new BaseIndexVo(type, extend, title);
        vo.android = android;
        vo.link = link;
        return vo;
    }

    /**
     * Each overload is checked right after its own call, because opened fails if a second intent
     * is still queued.
     */
    private static void route(Activity from, BaseIndexVo vo, String screen, String... extras) {
        SimpleUtil.skipByType(from, vo);
        opened(from, screen, extras);
        // The second overload is given vo.android, which may be null or empty.
        SimpleUtil.skipByType(from, vo, vo.android);
        opened(from, screen, extras);
    }

    /**
     * The screen (or action) started last, with these extras: pairs of key and value; "@data" is
     * the intent's data, and a Bundle extra is checked to hold the named entry.
     */
    private static void opened(Activity from, String screen, String... extras) {
        // Started activities can come from posted work, so the looper runs before the queue is
        // read.
        settle(100);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened for " + screen, intent);
        // Explicit intents are matched by component class, and implicit ones by action.
        assertEquals(screen, intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        for (int i = 0; i < extras.length; i += 2) {
            // Any key other than "@data" expects the intent to carry an extras Bundle.
            Object value = extras[i].equals("@data") ? intent.getDataString() : intent.getExtras().get(extras[i]);
            if (value instanceof android.os.Bundle) {
                // A Bundle value is replaced by the expected name if that key is present, or by
                // null if it is not. The assertEquals below then reports a missing entry as a
                // mismatch.
                value = ((android.os.Bundle) value).containsKey(extras[i + 1]) ? extras[i + 1] : null;
            }
            assertEquals(screen + " " + extras[i], extras[i + 1], value);
        }
        // Exactly one activity may have been started.
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
