package com.hx100.chexiaoer.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user pick one picture from the phone's gallery and hands back a local file of it (the
 * uploaders read files). With tailoring on, the picture first goes to the system crop screen when
 * the phone has one. The screen asking needs no onActivityResult of its own: a headless fragment
 * receives the answers. Subclasses say what to do with the result.
 */
public abstract class PictureSelecter {
    private static final String FRAGMENT_TAG = "PictureSelecter";
    private static final int REQUEST_PICK = 0x51;
    private static final int REQUEST_CROP = 0x52;
    /** Failure codes given to onSelecterFeiled. */
    private static final int FAIL_CANCELED = 0;
    private static final int FAIL_NO_GALLERY = 1;
    private static final int FAIL_READ = 2;

    private boolean tailoring;

    /**
     * The chosen picture as a one-element list of file paths. It may be called on a worker thread.
     */
    public abstract void onSelecterSuccess(List<String> image);

    /**
     * Nothing was chosen: 0 the user backed out, 1 no gallery app is installed, 2 the picture
     * could not be read.
     */
    public abstract void onSelecterFeiled(int status);

    /** Whether the picture is cropped before it is handed back. */
    public void setTailoring(boolean tailoring) {
        this.tailoring = tailoring;
    }

    /** Opens the gallery over activity. */
    public void Selecter(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        Fragment old = manager.findFragmentByTag(FRAGMENT_TAG);
        if (old != null) {
            manager.beginTransaction().remove(old).commitAllowingStateLoss();
        }
        SelectFragment fragment = new SelectFragment();
        fragment.selecter = this;
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Starts the gallery and the crop screen and takes their answers. One that the system
     * re-creates has lost its selecter and removes itself.
     */
    public static class SelectFragment extends Fragment {
        private PictureSelecter selecter;
        private Uri picked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (selecter == null) {
                finish();
                return;
            }
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(pick, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                selecter.onSelecterFeiled(FAIL_NO_GALLERY);
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (selecter == null) {
                finish();
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                selecter.onSelecterFeiled(FAIL_CANCELED);
                finish();
                return;
            }
            if (requestCode == REQUEST_PICK) {
                picked = data == null ? null : data.getData();
                if (picked == null) {
                    selecter.onSelecterFeiled(FAIL_READ);
                    finish();
                } else if (!selecter.tailoring || !startCrop(picked)) {
                    deliver(picked, null);
                }
            } else if (requestCode == REQUEST_CROP) {
                // The crop screen answers with a small bitmap ("return-data") or a uri; with
                // neither, the uncropped picture is used.
                Bitmap cropped = data == null ? null : (Bitmap) data.getParcelableExtra("data");
                Uri uri = data == null ? null : data.getData();
                deliver(uri != null ? uri : picked, cropped);
            }
        }

        /** false when the phone has no crop screen. */
        private boolean startCrop(Uri uri) {
            Intent crop = new Intent("com.android.camera.action.CROP");
            crop.setDataAndType(uri, "image/*");
            crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            crop.putExtra("crop", "true");
            crop.putExtra("scale", true);
            crop.putExtra("outputX", 720);
            crop.putExtra("outputY", 720);
            crop.putExtra("return-data", false);
            if (crop.resolveActivity(getActivity().getPackageManager()) == null) {
                return false;
            }
            try {
                startActivityForResult(crop, REQUEST_CROP);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        /** Writes the picture to a cache file on a worker thread and reports its path. */
        private void deliver(final Uri uri, final Bitmap bitmap) {
            final PictureSelecter target = selecter;
            final Context context = getActivity().getApplicationContext();
            finish();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = save(context, uri, bitmap);
                        target.onSelecterSuccess(Collections.singletonList(file.getAbsolutePath()));
                    } catch (IOException e) {
                        target.onSelecterFeiled(FAIL_READ);
                    }
                }
            }, "PictureSelecter").start();
        }

        private static File save(Context context, Uri uri, Bitmap bitmap) throws IOException {
            File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            dir = new File(dir, "picture");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Can't create " + dir);
            }
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    return file;
                }
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("Can't open " + uri);
                }
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                return file;
            } catch (IOException e) {
                file.delete();
                throw e;
            } finally {
                out.close();
            }
        }

        private void finish() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
