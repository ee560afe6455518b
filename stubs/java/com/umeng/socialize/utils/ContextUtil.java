/*
 * Stand-in for the Umeng share SDK's ContextUtil (com.umeng.socialize.utils): a small working
 * replacement written from this app's callers. Not the library's code.
 */
package com.umeng.socialize.utils;

import android.app.Application;

/**
 * The running application's context, without one being passed in.
 */
public class ContextUtil {

    /** The package name of the running application. */
    public static String getPackageName() {
        return currentApplication().getPackageName();
    }

    /** The Application of this process, as the framework's ActivityThread knows it. */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application context", e);
        }
    }
}
