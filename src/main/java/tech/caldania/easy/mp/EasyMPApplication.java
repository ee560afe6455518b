/*
 * When the app starts, puts the app's private files path plus "/mp/" into the static
 * Config.rootDir.
 */
package tech.caldania.easy.mp;

import android.app.Application;
import android.util.Log;

import tech.caldania.easy.mp.config.Config;

public class EasyMPApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Config.rootDir = getFilesDir().getPath()+"/mp/";
        Log.e("EasyMPApplication",Config.rootDir);
    }
}
