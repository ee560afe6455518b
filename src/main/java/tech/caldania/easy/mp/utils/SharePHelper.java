package tech.caldania.easy.mp.utils;

import android.content.Context;

/**
 * The plugin browser's preference file. The browser makes one on start, which opens the file;
 * nothing in the module reads or writes values in it.
 */
public class SharePHelper {
    private static final String NAME = "easy_mp_plugin";

    public SharePHelper(Context context) {
        context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
