package com.hx100.chexiaoer.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its own files, and removing folders it wrote.
 */
public class FileOperator {

    /**
     * The shared storage root when it is mounted (files there show in the gallery once scanned),
     * otherwise the app's private files folder.
     */
    public static String getPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /** Deletes the folder at path with everything in it; a plain file is deleted too. */
    public static void delDir(String path) {
        if (path == null) {
            return;
        }
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
