/*
 * Controls a background WebSocket service through a process-wide singleton bound to the
 * application context. startWebSocket reuses a running service by queuing a heartbeat on
 * MessigeBridge, or else launches the service with type "0" and the URL. sendMessige and
 * disConnect only queue onto MessigeBridge, using flag 1 for a message and 0 with a null body to
 * disconnect.
 */
package com.hx100.chexiaoer.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.service.GodBackGroundtService;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;
import com.hx100.chexiaoer.ui.activity.god.NavigaActivity;
import com.hx100.chexiaoer.ui.activity.god.NavigaTimeLimitActivity;

public class ServiceUtils {

    static  String TAG= ServiceUtils.class.getSimpleName();
    /**
     * Static, so each new instance, including one made through the public constructor, replaces
     * the context that all instances use.
     */
    private static  Context activity;
    private static ServiceUtils serviceUtils;
    private Class serviceClass = GodBackGroundtService.class;
    public ServiceUtils(Context activity){
        this.activity=activity;
    }

    /**
     * Lazily creates the single instance under a class lock, always with the application context.
     */
    public static ServiceUtils getInstance()
    {
        synchronized (ServiceUtils.class)
        {
            if (serviceUtils == null) {
                serviceUtils=new ServiceUtils(App.getContext());
            }
        }
        return serviceUtils;
    }

    public  void startWebSocket(String url) {
        if (GodBackGroundtService.isServiceRunning()){//保持链接------确保网络不会断开
            MessigeBridge.getInstance();
            MessigeBridge.addMessige(SocketMsgUtils.heartBeat(),1);
            return;
        }
        Intent intent = new Intent(activity, serviceClass);
        intent.putExtra("type", "0");
        intent.putExtra("msg", url);
        // Plain startService is used while a navigation screen is on top; otherwise API 26+
        // requires startForegroundService to launch a service.
        if (isMainActivityTop(activity)) {////界面可见性问题 因为android8.0 不允许在后台启动后台服务
            activity.startService(intent);
        } else {
            if (Build.VERSION.SDK_INT >= 26) {
                activity.startForegroundService(intent);
            } else {
                activity.startService(intent);
            }
        }
    }

    //发送消息
    public  void sendMessige(String msg){
        MessigeBridge.getInstance();
        MessigeBridge.addMessige(msg,1);
    }

    //断开连接
    public  void disConnect(){
        MessigeBridge.getInstance();
        MessigeBridge.addMessige(null,0);
    }

    ///导航相关页面是否在栈顶
    private boolean isMainActivityTop(Context mactivity) {
        ActivityManager manager =
                (ActivityManager) mactivity.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the top task; a missing task or top activity counts as not on top.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        ActivityManager.RunningTaskInfo info = tasks.get(0);
        String shortClassName = info.topActivity.getClassName();       //类名
        // True only when one of the three navigation screens is the top activity.
        return shortClassName.equals(GenerationActivity.class.getName()) || shortClassName.equals(NavigaTimeLimitActivity.class.getName())
                || shortClassName.equals(NavigaActivity.class.getName());
    }


}
