package com.hx100.chexiaoer;

import android.app.Activity;

import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.WelcomeActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Starts the app in its host: the replacement server, the server setting, then the launcher
 * activity under Robolectric, followed to the main screen. Prints what each screen shows.
 * README: {@code mvn -B -q test -Dtest=AppStartTest}.
 */
public class AppStartTest extends ServerTestBase {

    @Test
    public void startReachesMainTab() {
        Activity welcome = start(WelcomeActivity.class, null);
        print(welcome);
        MainTabActivity main = next(welcome, MainTabActivity.class);
        settle(2000);
        print(main);
        // the home page shows what the server sent: an icon of its grid and a notice line
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.contains("洗车美容"));
        assertTrue(shown.toString(), shown.contains("车小二服务升级：加油卡支持在线充值"));
    }
}
