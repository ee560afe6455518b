package com.hx100.baselib.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Fluent navigation between activities: collect the target and the extras, then
 * {@link #launch()}. Extras go straight into the Intent, so targets may read them with
 * {@code getIntent().getXxxExtra} or the static readers here.
 */
public class Router {
    /** Default returned by {@link #getIntentInt(Activity, String)} when the extra is absent. */
    public static final int DEFAULT_INT = 0;
    /** No request code: launch with startActivity. */
    private static final int NO_REQUEST_CODE = -1;

    private static RouterCallback callback;

    private final Activity from;
    private final Intent intent = new Intent();
    private Class<?> to;
    private int requestCode = NO_REQUEST_CODE;

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity context) {
        return new Router(context);
    }

    /** Optional hooks run around every launch; null removes them. */
    public static void setCallback(RouterCallback routerCallback) {
        callback = routerCallback;
    }

    public Router to(Class<?> to) {
        this.to = to;
        return this;
    }

    public Router putString(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putInt(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putBoolean(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putSerializable(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putBundle(String key, Bundle value) {
        intent.putExtra(key, value);
        return this;
    }

    /** Launch for a result; the result comes back to the activity given to newIntent. */
    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Starts the target activity. A failure (e.g. the activity is not declared) goes to the
     * callback when one is set, otherwise it is thrown.
     */
    public void launch() {
        if (from == null || to == null) {
            return;
        }
        intent.setClass(from, to);
        try {
            if (callback != null) {
                callback.onBefore(from, to);
            }
            if (requestCode == NO_REQUEST_CODE) {
                from.startActivity(intent);
            } else {
                from.startActivityForResult(intent, requestCode);
            }
            if (callback != null) {
                callback.onNext(from, to);
            }
        } catch (RuntimeException e) {
            if (callback == null) {
                throw e;
            }
            callback.onError(from, to, e);
        }
    }

    public static String getIntentString(Activity activity, String key) {
        return activity.getIntent().getStringExtra(key);
    }

    public static int getIntentInt(Activity activity, String key) {
        return getIntentInt(activity, key, DEFAULT_INT);
    }

    public static int getIntentInt(Activity activity, String key, int defaultValue) {
        return activity.getIntent().getIntExtra(key, defaultValue);
    }

    public static Serializable getIntentSerializable(Activity activity, String key) {
        return activity.getIntent().getSerializableExtra(key);
    }
}
