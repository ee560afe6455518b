/*
 * Checks whether the app may post notifications and, when it may not, asks the user at most once
 * every 48 hours to open the app's settings page. It also posts and cancels notifications built by
 * NotificationFactory. showNotification posts an ongoing silent "id1" notification through the
 * NotificationManager, and showNotification1 gives an "id10" notification to a service's
 * startForeground. The Activity overload shows an in-app top view through NotificationToast
 * instead of the status bar. hasId looks up channel ids, which only exist on API 26 and later.
 */
package com.hx100.chexiaoer.utils.notify;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.arcsoft.arcfacedemo.util.SharedPreferencesHelper;
import com.hx100.chexiaoer.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

public class NotificationUtil {
    /**
     * Name of the AppOpsManager constant that is read by reflection below.
     */
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    /**
     * SharedPreferences key that stores the time of the last prompt, in epoch milliseconds.
     */
    private static final String SAVE_TIME = "save_time";

    /**
     * 检测通知是否可用
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // Looks up checkOpNoThrow(int, int, String) by reflection; any reflection failure is
            // printed and the method returns false, which counts as notifications being off.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; every other mode returns false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查通知能否打开
     */
    @android.support.annotation.RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void checkNotificationEnable(final Context context) {
        // Starts as true, so releases below API 19 never prompt.
        boolean open = true;
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationManagerCompat notification = NotificationManagerCompat.from(context);
            open = notification.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= 19) {
            open = isNotificationEnabled(context);
        }
        if (!open) {
            //先确认时间
            Date da = new Date();
            long time = da.getTime();
            long data = SharedPreferencesHelper.getLong(SAVE_TIME, 0);
            // 48 * 3600 * 1000 = 172,800,000 ms fits in an int. For example, with the last prompt
            // at T, a check at T+47h returns, while one at T+49h saves the new time and shows the
            // dialog; with no saved value the stored 0 makes the gap large, so it shows.
            if (time - data <= 48 * 3600 * 1000) {
                return;
            } else {
                // The time is saved before the dialog appears, so the 48-hour wait starts whether
                // or not the user opens settings.
                SharedPreferencesHelper.putLong(SAVE_TIME, time);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage("检测到您还没有打开通知,想要及时收到通知，请在系统中打开示例应用通知")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            toSetting(context);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create();
            // The back key cannot dismiss the prompt; only its two buttons close it.
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * 跳转到设置界面
     */
    private static void toSetting(final Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application context.
        Intent localIntent = new Intent();
        //跳转到应用详情设置页：
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }

    /**
     * Every call uses the fixed id "id1", so all calls share one PendingIntent request code and
     * the low-importance channel. The returned NotificationCompat.Builder is new, is never posted,
     * and is bound on API 26+ to the channel of the notification just sent.
     */
    public static NotificationCompat.Builder showNotification(Context activity, String title, String message, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationFactory factory = new NotificationFactory(activity.getApplicationContext(), notificationManager);
        //参数1：通知id     参数2：标题    参数3：内容    参数4：图标   参数5：是否常驻
        Notification notification = factory.createNotification("id1", title, message, R.drawable.balance_icon_wallet, true, false);
        // Safe to drop the factory's references here because the Notification has already been
        // built.
        factory.clear();
        //发送消息
        notificationManager.notify(notificationId, notification);

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new NotificationCompat.Builder(activity, notification.getChannelId());

        } else {
            builder = new NotificationCompat.Builder(activity);
        }
        return builder;
    }

    /**
     * The factory's "id10" notification is built and passed to startForeground, which posts it
     * for the given service.
     */
    public static void showNotification1(Context activity, String title, String message, int notificationId, Service service) {
        Log.e("showNotification1", "showNotification1: " + hasId("id10", activity));
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationFactory factory = new NotificationFactory(activity.getApplicationContext(), notificationManager);
        //参数1：通知id     参数2：标题    参数3：内容    参数4：图标   参数5：是否常驻
        Notification notification = factory.createNotification("id10", title, message, R.drawable.balance_icon_wallet, true, false);
        factory.clear();
        // startForeground posts the notification and ties it to the service; Android requires
        // notificationId to be non-zero.
        service.startForeground(notificationId, notification);
    }

    /**
     * Returns true only on API 26+ when a registered channel id equals id exactly; earlier
     * releases always return false.
     */
    public static boolean hasId(String id, Context activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channelList = manager.getNotificationChannels();
            if (channelList != null) {
                for (int i = 0; i < channelList.size(); i++) {
                    Log.e("\"hasId: \"", "hasId: " + channelList.get(i).getId());
                    if (id.equals(channelList.get(i).getId()))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows an in-app top view instead of a status-bar notification: the message goes into
     * tv_toast_text, the title into tv_toast_text1, and NotificationToast receives the id and the
     * click listener.
     */
    public static void showNotification(Activity activity, String title, String message, int notificationId, View.OnClickListener clickListener) {
        View view = activity.getLayoutInflater().inflate(R.layout.layout_toast_top, null);
        ((TextView) view.findViewById(R.id.tv_toast_text)).setText(message);
        ((TextView) view.findViewById(R.id.tv_toast_text1)).setText(title);
        NotificationToast.show(notificationId, view, clickListener);
    }

    /**
     * Pass the same int that was given to notify or startForeground to remove that notification.
     */
    public static void cancalNotification(Context activity, int notificationId) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

}
