/*
 * Guards and controls FloatWindowService, which needs the permission to draw over other apps.
 * start and check first test that permission with checkPremission. When it is missing, they show a
 * hint window whose button opens the overlay settings page, and return false. Otherwise start
 * sends the service a type "1" intent with oid, while check adds a device-brand check through
 * AppOpsManager. stop sends a type "0" intent and then stops the service.
 */
package com.hx100.chexiaoer.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.hx100.chexiaoer.service.suspension.service.FloatWindowService;
import com.hx100.chexiaoer.widget.popupwindows.LogoutHintWindow;
import com.umeng.socialize.utils.ContextUtil;

import java.lang.reflect.Method;

public class CharterUtils {

    static String TAG = "CharterUtils";


    /**
     * 开启服务
     * @param activity
     * @param oid
     */
    public static boolean start(Activity activity, String oid) {
        // Nothing is started while the permission is missing; the settings screen reports back to
        // the activity with request code 0x01.
        if(!CharterUtils.checkPremission(activity)) {
            LogoutHintWindow loquotHintWindow = new LogoutHintWindow(activity, "使用此功能，您需要手动打开设置（在其他应用上层显示）", "现在就去") {
                @Override
                public void onclick(LogoutHintWindow hintWindow, View v) {
                    activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + ContextUtil.getPackageName())), 0x01);
                    hintWindow.dismiss();
                }
            };
            loquotHintWindow.showPopupWindow();
            return false;
        }

        startService(activity, oid);
        return true;
    } 
    
    public static boolean check(final Activity activity) {
        if(!CharterUtils.checkPremission(activity)) {
            LogoutHintWindow loquotHintWindow = new LogoutHintWindow(activity, "使用此功能，您需要手动打开设置（在其他应用上层显示）", "现在就去") {
                @Override
                public void onclick(LogoutHintWindow hintWindow, View v) {
                    activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + ContextUtil.getPackageName())), 0x01);
                    hintWindow.dismiss();
                }
            };
            loquotHintWindow.showPopupWindow();
            return false;
        }

        // Only devices whose brand string contains this value need the extra app-op check; all
        // others pass once the overlay permission is granted.
        if (DeviceUtils.getDeviceBrand().contains("Xiaomi")) {
            if(!isAllowed(activity)) {
                LogoutHintWindow loquotHintWindow = new LogoutHintWindow(activity, "使用此功能，您需要手动打开设置（后台弹出界面）", "现在就去") {
                    @Override
                    public void onclick(LogoutHintWindow hintWindow, View v) {
                        gotoMiuiPermission(activity);
                        hintWindow.dismiss();
                    }
                };
                loquotHintWindow.showPopupWindow();
                return false;
            }
        }
        return true;
    }

    /**
     * 权限申请
     */
    private static void gotoMiuiPermission(Activity activity) {
        // Vendor action carrying this app's package name; if no activity handles it, the exception
        // is printed and nothing opens.
        Intent i = new Intent("miui.intent.action.APP_PERM_EDITOR");
        i.putExtra("extra_pkgname", ContextUtil.getPackageName());
        try {
            activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isAllowed(Activity activity) {
        // The int-op form of checkOpNoThrow is reached through reflection, and any failure to find
        // or call it counts as not allowed, so the hint is shown.
        AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        final int OP_SHOW_WINDOWS = 10021;
        try {
            Method method = appOpsManager.getClass().getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Integer result;
            result = (Integer) method.invoke(appOpsManager, OP_SHOW_WINDOWS, android.os.Process.myUid(), ContextUtil.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
           return false;
        }
    }

    /**
     * 停止服务
     *
     * @param activity
     */
    public static void stop(Activity activity) {
        // A null activity makes stop do nothing.
        if (activity != null) {
            stopService(activity);
        }
    }

    /**
     * 权限检查
     */
    public static boolean checkPremission(Context activity) {
        //6.0权限判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 (M) this returns true without any check, even for a null context.
            if (activity == null) {
                return false;
            }
            if (!Settings.canDrawOverlays(activity)) {
                //没有权限
                return false;
            }
        }
        return true;
    }


    /**
     * 开启服务
     *
     * @param activity
     * @param oid
     */
    private static void startService(Activity activity, String oid) {
        Intent intent = new Intent(activity, FloatWindowService.class);
        // Type "1" here and "0" in stopService are the two values this class sends.
        intent.putExtra("type", "1");
        intent.putExtra("oid", oid);
        activity.startService(intent);
    }

    /**
     * 停止服务
     */
    private static void stopService(Activity activity) {
        Intent intent = new Intent(activity, FloatWindowService.class);
        intent.putExtra("type", "0");
        // startService delivers the type "0" intent before stopService is requested, so the
        // service sees that command before it stops.
        activity.startService(intent);
        activity.stopService(intent);
    }
}
