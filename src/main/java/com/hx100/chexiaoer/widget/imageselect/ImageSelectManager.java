package com.hx100.chexiaoer.widget.imageselect;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.widget.imageselect.boxing.model.entity.BaseMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图: opens the system's picture picker or camera for request code 1024, and turns the result
 * into files the app can upload. Picked pictures are copied into the app's cache; a photo is
 * written there by the camera through BoxingFileProvider (authority: package name +
 * ".file.provider", serving cache/boxing/). Pictures are taken as they are: the "Crop" in the
 * names is not done here.
 */
public class ImageSelectManager {
    public static final int REQUEST_CODE = 1024;
    private static final String DIR = "boxing";

    /** The file the camera was asked to write, until its result is read. */
    private static File pendingCameraFile;
    /** How many pictures the last request asked for. */
    private static int maxCount = 1;

    /**
     * One picture from the gallery.
     */
    public static void openSingeImageCrop(Activity activity) {
        openGallery(activity, 1);
    }

    /**
     * Up to max pictures from the gallery (the picker may allow more; the rest are dropped).
     */
    public static void openMultImage(Activity activity, int max) {
        openGallery(activity, Math.max(1, max));
    }

    /**
     * One photo from the camera.
     */
    public static void openSingeCameraImageCrop(Activity activity) {
        maxCount = 1;
        File file = new File(cacheDir(activity), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".file.provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pendingCameraFile = file;
        start(activity, intent);
    }

    /**
     * The pictures of a RESULT_OK answer to request 1024, as local files; empty if none came.
     */
    public static ArrayList<BaseMedia> getResult(Intent data) {
        ArrayList<BaseMedia> result = new ArrayList<>();
        if (pendingCameraFile != null) {
            File photo = pendingCameraFile;
            pendingCameraFile = null;
            if (photo.length() > 0) result.add(new BaseMedia(photo.getAbsolutePath()));
            return result;
        }
        if (data == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        Context context = App.getContext();
        for (int i = 0; i < uris.size() && result.size() < maxCount; i++) {
            String path = toFile(context, uris.get(i), i);
            if (path != null) result.add(new BaseMedia(path));
        }
        return result;
    }

    private static void openGallery(Activity activity, int max) {
        maxCount = max;
        pendingCameraFile = null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        start(activity, intent);
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            pendingCameraFile = null;
            Toast.makeText(activity, "没有可用的应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), DIR);
        dir.mkdirs();
        return dir;
    }

    /**
     * A file path for the picture: a file: URI as it is, a content: URI copied into the cache.
     * Null if it cannot be read.
     */
    private static String toFile(Context context, Uri uri, int index) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File out = new File(cacheDir(context), "PICK_" + System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            out.delete();
            return null;
        } finally {
            close(in);
            close(os);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
