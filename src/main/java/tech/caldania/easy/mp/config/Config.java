package tech.caldania.easy.mp.config;

import android.content.Context;

import java.io.File;

/**
 * Settings of the mini-program module: where projects are stored, where the JS-SDK is checked,
 * and the names of the host app's plugin class.
 */
public class Config {

    /**
     * Root folder of the module's files, ending with "/"; set by the application.
     */
    public static String rootDir;

    /**
     * Address that the project check asks (first for the JS-SDK, then for a plugin).
     */
    public static String MAIN_URL = "https://api.mp-host.example/mp/";

    /**
     * Script tag added to a page when no local JS-SDK is installed.
     */
    public static String JS_ADDRESS = "<script src=\"https://upload.mp-host.example/mp/js/sdk.js\"></script>";

    /**
     * Package of the host app, and the class whose methods pages call by name.
     */
    public static String packegeName;
    public static String PluginUtilsName;

    /**
     * Makes sure the root folder is known and exists (the application may not have set it).
     */
    public static void init(Context context) {
        if (rootDir == null) {
            rootDir = context.getFilesDir().getPath() + "/mp/";
        }
        new File(rootDir).mkdirs();
    }

    /**
     * The folder path under the root, without a trailing "/", e.g. "/source" gives
     * rootDir + "source".
     */
    public static String getRootFolder(String folder) {
        String root = rootDir.endsWith("/") ? rootDir.substring(0, rootDir.length() - 1) : rootDir;
        String path = folder.startsWith("/") ? folder : "/" + folder;
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return root + path;
    }

    /**
     * Script tag loading a local JS file into a page.
     */
    public static String getJSPath(String path) {
        return "<script src=\"file://" + path + "\"></script>";
    }
}
