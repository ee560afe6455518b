package com.hx100.chexiaoer;

import android.app.Activity;

import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.WelcomeActivity;

import org.junit.Test;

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
    }
}
