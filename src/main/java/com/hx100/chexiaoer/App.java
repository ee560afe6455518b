package com.hx100.chexiaoer;

import android.content.Context;

import tech.caldania.easy.mp.EasyMPApplication;

/**
 * The application: keeps the application context for the code that has no other, and the two
 * switches read by the main tab and the store list.
 */
public class App extends EasyMPApplication {

    private static Context context;

    /**
     * Whether the main tab asks the server for a newer version when it opens.
     */
    public static boolean checkversion = true;

    /**
     * Old store list style: thumb, logo and avatar instead of the icon alone.
     */
    public static boolean oldversion = false;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
