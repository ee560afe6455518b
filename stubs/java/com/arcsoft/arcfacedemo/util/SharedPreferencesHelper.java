/* Stand-in for the ArcSoft face module's preference helper com.arcsoft.arcfacedemo.util.SharedPreferencesHelper: a small working replacement written from this app's callers. */
package com.arcsoft.arcfacedemo.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one SharedPreferences file of the application. The callers pass no Context, so
 * the application is the running one.
 */
public final class SharedPreferencesHelper {
    private static final String FILE = "arcfacedemo";

    private SharedPreferencesHelper() {
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    private static SharedPreferences prefs() {
        return currentApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The running application, from the framework's ActivityThread. */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
