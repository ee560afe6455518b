package tech.caldania.easy.mp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The plugin browser's key-value store, where pages keep small values between visits. Made once
 * with a Context (the browser does this on start); after that the static methods work.
 */
public class SharePHelper {
    private static final String NAME = "easy_mp_plugin";
    private static SharedPreferences preferences;

    public SharePHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when there is none (or no store yet). */
    public static String getString(String key) {
        return preferences == null ? "" : preferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
