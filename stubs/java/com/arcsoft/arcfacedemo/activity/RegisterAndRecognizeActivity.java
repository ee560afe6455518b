/* Stand-in for the ArcSoft face module's screen com.arcsoft.arcfacedemo.activity.RegisterAndRecognizeActivity
 * (a camera and face-recognition engine that can't run here): a small working replacement written from this app's callers. */
package com.arcsoft.arcfacedemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The face capture screen. There is no camera here: the picture the camera would take is the image
 * file named by the Java system property {@code chexiaoer.face}. The screen stores a copy of it and a
 * feature file (the picture's SHA-256 digest, standing in for the engine's face feature) under
 * {@code arcfacedemo/data/} in external storage and finishes with result code 101 and the extras
 * {@code IMGPATH} and {@code FILEPATH}. With no picture set, it finishes cancelled.
 */
public class RegisterAndRecognizeActivity extends Activity {
    private static final int RESULT_CODE_ON_SUCCESS = 101;
    private static final String TAG = "RegisterAndRecognize";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picture = System.getProperty("chexiaoer.face");
        if (picture == null || !new File(picture).isFile()) {
            Log.w(TAG, "no camera picture (chexiaoer.face) available");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "arcfacedemo/data");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long now = System.currentTimeMillis();
            File image = new File(dir, "face_" + now + ".jpg");
            File feature = new File(dir, "feature_" + now + ".dat");
            byte[] digest = copyAndDigest(new File(picture), image);
            OutputStream out = new FileOutputStream(feature);
            try {
                out.write(digest);
            } finally {
                out.close();
            }
            setResult(RESULT_CODE_ON_SUCCESS, new Intent()
                    .putExtra("IMGPATH", image.getAbsolutePath())
                    .putExtra("FILEPATH", feature.getAbsolutePath()));
        } catch (IOException | NoSuchAlgorithmException e) {
            Log.e(TAG, "storing the face failed", e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Copies source to target and returns the SHA-256 digest of the bytes. */
    private static byte[] copyAndDigest(File source, File target) throws IOException, NoSuchAlgorithmException {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    sha.update(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return sha.digest();
    }
}
