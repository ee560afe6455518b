package tech.caldania.easy.mp.utils;

import android.content.Context;

/**
 * Facts about the host app.
 */
public class AppUtils {

    /**
     * The host app's package name; the plugin class is looked up under it.
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
