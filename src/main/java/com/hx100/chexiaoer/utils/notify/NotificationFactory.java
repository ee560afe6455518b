/*
 * Builds system notifications whose tap and swipe-away actions are sent as broadcasts, and on
 * Android 8.0 (API 26) and later it also registers the channel each notification uses. A caller
 * constructs it with a context and a NotificationManager, optionally overriding the tap and cancel
 * broadcast actions, then calls createNotification and finally clear. In createNotification the id
 * picks the tap action and the request code of both PendingIntents, and the voice flag picks sound
 * defaults, channel and importance.
 */
package com.hx100.chexiaoer.utils.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.hx100.chexiaoer.R;

public class NotificationFactory {
    private Context mContext;
    private NotificationManager mNotificationManager;
    private Bitmap mAppBitmap;
    /**
     * -1 means not looked up yet; getAppIcon treats only positive values as cached.
     */
    private int mAppIcon = -1;

    /**
     * Broadcast action sent when the notification is tapped, unless the id is "id10"; the
     * four-argument constructor replaces it.
     */
    private String ONCLICK_ROBBER = "com.app.onclick";
    private String ONCLICK_CANCEL = "com.app.oncancel";

    /**
     * Public so that receivers can match the tap broadcast of "id10" notifications.
     */
    public static final String ONCLICK_FRONT = "com.app.onfront";

    /**
     * Channel ids on API 26+: the high one is used when voice is true, the low one otherwise.
     */
    private String IMPORTANT_HIGH = "channel_id_push_6";
    private String IMPORTANT_LOW = "channel_id_push_7";

    public NotificationFactory(Context context, NotificationManager notificationManager) {
        mContext = context;
        mNotificationManager = notificationManager;
    }

    public NotificationFactory(Context context, NotificationManager notificationManager, String onclickRobber, String onclickCancel) {
        mContext = context;
        mNotificationManager = notificationManager;
        ONCLICK_ROBBER = onclickRobber;
        ONCLICK_CANCEL = onclickCancel;
    }

    /**
     * id must be non-null, because equals and hashCode are called on it; for example, "id1" with
     * voice false taps to ONCLICK_ROBBER with request code "id1".hashCode() and uses the
     * IMPORTANT_LOW channel.
     */
    public Notification createNotification(String id, String title, String message, int icon, boolean ongoing,
                                           boolean voice) {
        // Starts at once, then six 40 ms pulses with 20 ms pauses between them.
        long[] vibrate = new long[]{0, 40, 20, 40, 20, 40, 20, 40, 20, 40, 20, 40};
        String action;
        if(id.equals("id10"))
        {
            action = ONCLICK_FRONT;
        }else{
            action = ONCLICK_ROBBER;
        }
        Intent onClickIntent = new Intent(action);
        // Click and cancel share a request code but have different actions, so they stay two
        // separate PendingIntents; FLAG_ONE_SHOT lets each be sent once.
        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(mContext, id.hashCode(), onClickIntent, PendingIntent.FLAG_ONE_SHOT);
        Intent canDimessIntent = new Intent(ONCLICK_CANCEL);
        PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(mContext, id.hashCode(), canDimessIntent, PendingIntent.FLAG_ONE_SHOT);
        Notification.Builder notificationBuilder = new Notification.Builder(mContext)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(icon)
                .setVibrate(vibrate)
                .setTicker(title)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntentClick)
                .setDeleteIntent(pendingIntentCancel)
                .setAutoCancel(true);
        if (ongoing) {
            notificationBuilder.setOngoing(ongoing);                    //设置通知无法消失
        }
        if (voice) {
            // DEFAULT_ALL includes the default vibration, which replaces the custom pattern set
            // above.
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);  //震动设备、发出声音、展示灯
            notificationBuilder.setOnlyAlertOnce(true);              //第二次提示消息的时候不会有声音
        }
        if (Build.VERSION.SDK_INT > 16) {
            notificationBuilder.setShowWhen(true);                       //显示通知时发出的确切时间戳
        }
        if (Build.VERSION.SDK_INT >= 21) {
            notificationBuilder.setCategory(Notification.CATEGORY_STATUS);  //设置本通知对系统而言是一个仅报告设备或软件状态（如电池电量或网络状态）的后台服务。
        }
        if (Build.VERSION.SDK_INT >= 26) {
            String can = voice ? IMPORTANT_HIGH : IMPORTANT_LOW;
            int imp = voice ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW;
            // The channel is recreated on every call; re-registering an existing id keeps its
            // first importance, so a channel id's importance cannot change later.
            NotificationChannel channel = new NotificationChannel(can, mContext.getPackageName(), imp);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(channel.getId());
            notificationBuilder.setSmallIcon(icon);
        }

        return notificationBuilder.build();
    }

    private int getAppIcon(Context context) {
        if (mAppIcon > 0) {
            return mAppIcon;
        }
        try {
            mAppIcon = context.getApplicationInfo().icon;
            return mAppIcon;
        } catch (Exception e) {
            e.printStackTrace();
            return R.drawable.ic_launcher_background;
        }
    }

    private Bitmap getAppBitmap(Context context) {
        if (mAppBitmap != null) {
            return mAppBitmap;
        }
        int appIcon = getAppIcon(mContext);
        if (appIcon < 0) {
            appIcon = R.drawable.ic_launcher_background;
        }
        mAppBitmap = BitmapFactory.decodeResource(context.getResources(), appIcon);
        return mAppBitmap;
    }

    /**
     * Call this only after createNotification has returned, because it drops the context and
     * manager that createNotification needs.
     */
    public void clear() {
        mAppBitmap = null;
        mAppIcon = -1;
        mContext = null;
        mNotificationManager = null;
    }
}
