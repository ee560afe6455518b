package tech.caldania.easy.mp.utils;

import android.util.Log;

/**
 * The mini-program module's log; a null message is logged as "null".
 */
public class MALogger {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
