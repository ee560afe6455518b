/*
 * Runs as a foreground service that keeps a floating window on screen while an order is tracked
 * and feeds that window time and distance updates. Each start call first posts the foreground
 * notification and then acts on the "type" extra. Type "1" creates the helper utils and a
 * 30-second refresh timer and passes the "oid" extra to utils.start, while "0" cancels the timer,
 * removes the window, stops utils and stops the service. Utils reports progress through
 * onDistanceChange, which, like the timer task, passes window work to the handler.
 */
package com.hx100.chexiaoer.service.suspension.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.FloatWindowServiceMode;
import com.hx100.chexiaoer.service.suspension.windowmanager.AssistMenuWindowManager;
import com.hx100.chexiaoer.ui.activity.god.NavigaActivity;
import com.hx100.chexiaoer.utils.FloatWindowServiceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowService extends Service implements FloatWindowServiceMode {

    public String TAG = "FloatWindowService";

    private FloatWindowServiceUtils utils;
    private Timer timer;
    /**
     * Created with the service, so its Runnables run on the thread that built the service; the
     * timer thread and the utils callbacks use it to touch the window.
     */
    private Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= 26) {
            // 8.0起前台通知必须属于一个渠道
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("charter", "包车服务", NotificationManager.IMPORTANCE_MIN));
            builder.setChannelId("charter");
        }
        Intent nfIntent = new Intent(this, NavigaActivity.class);
        PendingIntent.getActivity(this, 0, nfIntent, 0);

        builder.setContentIntent(null) // 设置PendingIntent
                .setSmallIcon(R.drawable.balance_icon_wallet) // 设置状态栏内的小图标
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setOnlyAlertOnce(true) // 设置通知只响应一次
                .setPriority(Notification.PRIORITY_MIN)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle("包车服务") // 设置标题和内容
                .setContentText("后台运行中");

        Notification notification = builder.getNotification(); // 获取构建好的Notification
        // Assigning flags replaces what the builder set, and the ongoing and foreground-service
        // flags are then added so the notification cannot be swiped away.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;

        // Called on every start command before the type is read, so even a stop request ("0")
        // first puts the service in the foreground.
        startForeground(3030, notification);

        // The intent is null when the system restarts the sticky service; nothing is asked then.
        String type = intent == null ? null : intent.getStringExtra("type");
        if ("1".equals(type)) {

            // Utils and the timer are created only once, so repeated "1" starts reuse them and
            // just pass the new oid.
            if (utils == null) {
                utils = new FloatWindowServiceUtils(FloatWindowService.this, this);
            }
            if (timer == null) {
                timer = new Timer();

                // Runs first with no delay and then every 30 seconds; if the window has been
                // closed, it is created again.
                timer.scheduleAtFixedRate(new RefreshTask(), 0, 30 * 1000);

            }

            String oid = intent.getStringExtra("oid");
            if (oid != null) {
                try {
                    utils.start(oid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if ("0".equals(type)) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            AssistMenuWindowManager.removeSmallWindow(getApplicationContext());

            if (utils != null) {
                utils.stop();
            }
            stopSelf();


        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Overlay permission is a runtime check from API 23 onward; earlier versions always get true.
     */
    public static boolean checkPremission(Context activity) {

        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            if (Settings.canDrawOverlays(activity)) {
                return true;
            } else {
                return false;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's own thread, so window creation is posted to handler instead of
            // being done here.
            if (!AssistMenuWindowManager.isWindowShowing()) {

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        AssistMenuWindowManager.createSmallWindow(getApplicationContext(), 1);
                    }
                });

            }
        }

    }

    @Override
    public void onDistanceChange(final String time, final String dis) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                AssistMenuWindowManager.updateUsedPercent(time, dis);
            }
        });
    }


}
