/*
 * Finds out what is in the foreground. It checks whether the top task's top activity is
 * GenerationActivity or NavigaActivity, and whether the most recently used app is a home launcher.
 * isHome compares getTopApp's package with every package that answers a home intent.
 */
package com.hx100.chexiaoer.utils;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;
import com.hx100.chexiaoer.ui.activity.god.NavigaActivity;

import java.util.ArrayList;
import java.util.List;

public class DeskTopUtils {

    /**
     * 当前界面是不是窗口的mainActivity
     * @param context
     * @return
     */
    public static boolean isMainActivityTop(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is asked for; from API 21 the platform returns just the caller's own
        // tasks, so this reflects this app's screens.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        String runningActivity = tasks.get(0).topActivity.getClassName();
        return runningActivity.equals(GenerationActivity.class.getName())||runningActivity.equals(NavigaActivity.class.getName());
    }

    /**
     * 是不是桌面
     * @param context
     * @return
     */
    public static boolean isHome(Context context) {
        // A null or empty top package never matches a launcher name, so isHome is then false.
        return getLauncherPackagenames(context).contains(getTopApp(context));
    }

    /**
     * 获取桌面的包名信息列表
     * @param context
     * @return
     */
    private static List<String> getLauncherPackagenames(Context context) {
        List<String> names = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Every activity that handles the home intent counts, so with several launchers installed,
        // any of them matches.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            names.add(resolveInfo.activityInfo.packageName);
        }
        return names;
    }

    /**
     * 获取最顶部的应用程序
     * @param context
     * @return
     */
    public static String getTopApp(Context context) {
        String packageName = "";
        if (Build.VERSION.SDK_INT >= 21) {
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (mUsageStatsManager != null) {
                long endTime = System.currentTimeMillis();
                // Only apps used within the last hour are considered; without usage access the
                // list is empty and the result stays an empty string.
                long beginTime = endTime - 1000 * 60 * 60; //开始时间，一小时前
                List<UsageStats> usageStats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime);
                if (usageStats != null && !usageStats.isEmpty()) {
                    int lastIndex = 0;
                    for (int i = 0; i < usageStats.size(); i++) {
                        // Keeps the entry with the latest last-used time, and ties keep the
                        // earlier index. Example: times 100, 300, 200 pick the second entry.
                        if (usageStats.get(i).getLastTimeUsed() > usageStats.get(lastIndex).getLastTimeUsed()) {
                            lastIndex = i;
                        }
                    }
                    packageName = usageStats.get(lastIndex).getPackageName();
                }
            } else {
                // Null only when the usage stats service is unavailable.
                return null;
            }
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
            // Below API 21 the first running task gives the top package.
            ActivityManager.RunningTaskInfo info = rti.get(0);
            return info.topActivity.getPackageName();
        }
        return packageName;
    }
}
