package com.hx100.chexiaoer.utils;

import android.Manifest;
import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * Asks the user for run-time permissions through AndPermission. Before asking again after a
 * refusal it explains why; when a permission is refused for good it offers the app's settings page.
 * A listener set with setPermissionListener hears the outcome instead.
 */
public class PermissionRequest {
    /** Placing a phone call. */
    public static final String[] PHONE_CALL = {Manifest.permission.CALL_PHONE};

    private static final int REQUEST_CODE = 10028;

    private final Activity activity;
    private PermissionListener permissionListener;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
        return this;
    }

    public void requestCameraPermission() {
        request(Permission.CAMERA);
    }

    public void requestLocationPermission() {
        request(Permission.LOCATION);
    }

    /** Asks for the given permissions (the call permission, or others such as location). */
    public void requestPHONEPermission(String[] permissions) {
        request(permissions);
    }

    public void request(String[] permissions) {
        AndPermission.with(activity)
                .requestCode(REQUEST_CODE)
                .permission(permissions)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(activity, rationale).show();
                    }
                })
                .callback(permissionListener != null ? permissionListener : defaultListener)
                .start();
    }

    /** Without a listener: nothing to do on success; a lasting refusal leads to the settings. */
    private final PermissionListener defaultListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                AndPermission.defaultSettingDialog(activity, requestCode).show();
            }
        }
    };
}
