package com.hx100.chexiaoer.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ServerTestBase;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.utils.CacheUtil;

import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the account tests share: typing into a screen's fields, the toasts shown, the popup
 * shown last, the cache the app keeps, and the main screen opened on its "me" page.
 */
abstract class AccountTestBase extends ServerTestBase {

    static final String MOBILE = "13912345678";
    static final String PASSWORD = "secret123";
    /** A resident ID number with a right check character. */
    static final String ID_NUMBER = "11010519491231002X";

    /**
     * The app keeps its preferences through a singleton made with the first test's application;
     * each test starts with its own (empty) ones instead.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** The text of the toast shown last (plain or the app's picture toast), or null. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        TextView custom = view == null ? null : (TextView) view.findViewById(R.id.tv_toast);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** A small PNG picture file, as a gallery or camera would give. */
    static File picture(String name, Color color) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 8, 8);
        g.dispose();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String cached(String key) {
        return CacheUtil.getSpUtil().getString(key);
    }

    /** The main screen, as the app's start opens it, turned to its "me" page. */
    static MainTabActivity meTab() {
        MainTabActivity main = start(MainTabActivity.class, null);
        click(main, R.id.ll_tab4);
        settle(1000);
        return main;
    }
}
