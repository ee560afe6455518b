package com.hx100.baselib.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.hx100.chexiaoer.constants.CacheConstants;

/**
 * The app's SharedPreferences file ({@link CacheConstants#SP_NAME}) with simple typed access.
 */
public class SpUtils {
    private static SpUtils instance;
    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences(CacheConstants.SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new SpUtils(app != null ? app : context);
        }
        return instance;
    }

    /** The stored string, or null when the key is absent. */
    public String getString(String key) {
        return sp.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** The stored int, or 0 when the key is absent. */
    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
