/*
 * Xiaomi push receiver that logs arriving and pass-through messages and registration results, and
 * turns a clicked notification into an activity launch. The click handler reads r_type from the
 * message extras. Types 2 and 3 open external_link in the system browser or in BrowserActivity.
 * Types 1 and 4 resolve an activity class name, which may carry a query string whose pairs become
 * intent extras. Each launch sets FLAG_ACTIVITY_NEW_TASK because it starts from a receiver context
 * rather than an Activity.
 */
package com.hx100.chexiaoer.receiver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hx100.chexiaoer.model.PushVo;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

public class MiPushReceiver extends PushMessageReceiver {
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    /**
     * Extra keys under which the click handler passes r_type and the whole extras map, converted
     * to a PushVo, to the launched activity.
     */
    public static final String MI_PUSH_TYPE = "mi_push_type";
    public static final String MI_PUSH_VO = "mi_push_vo";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

        Log.d("MIPUSH_RECEIVE", message.toString()+"MiPush==="+MiPushClient.getRegId(context));

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.d("MIPUSH_CLICK", message.toString());

        try {
            String url = "";
            Map<String, String> params = message.getExtra();
            String type = params.get("r_type");
            // A null r_type throws on the switch and is swallowed by the outer catch, so nothing
            // opens. An unknown value leaves url empty, and Class.forName then fails the same way.
            switch (type) {
                case "1": //消息列表 MessageVo   MessageActivity
                    url = "com.hx100.chexiaoer.ui.activity.user.MessageActivity";
                    break;

                case "4": //app内部
                    // android_link is appended to the package prefix. For example,
                    // ui.activity.user.MessageActivity?id=5 gives the full class name followed by
                    // a query string that is parsed below.
                    url = "com.hx100.chexiaoer." + params.get("android_link");
                    break;

                case "2": //将打开系统自带的浏览器
                    url = params.get("external_link").replaceAll("\\/", "/");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    // Returns early so the class-name launch below is never used for browser
                    // links.
                    return;

                case "3": //app内嵌的浏览器
                    url = params.get("external_link").replaceAll("\\/", "/");
                    Intent webI = new Intent(context, BrowserActivity.class);
                    webI.setAction("android.intent.action.VIEW");
                    // BrowserActivity receives the link under the extra key "0".
                    webI.putExtra("0", url);
                    webI.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(webI);
                    return;
            }
            // Splits on a literal '?'. The part before it is the class name, and the part after
            // the first '?' (up to any later '?') is the query.
            String sp[] = url.split("[?]");
            String activity = sp[0];
            String pr = null;
            if (sp.length > 1) {
                try {
                    pr = url.split("[?]")[1];
                } catch (Exception e) {
                }
            }
            Intent i = new Intent(context, Class.forName(activity));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra(MI_PUSH_TYPE, type);
            // Round-trips the extras map through Gson JSON to build a PushVo, so the launched
            // activity receives the push fields as a single object.
            i.putExtra(MI_PUSH_VO, new Gson().fromJson(new Gson().toJson(params), PushVo.class));

            if (pr != null) {
                // Each pair becomes a string extra, and a key without '=' gets an empty value, so
                // "id=5&t" yields id="5" and t="".
                for (String parm : pr.split("&")) {
                    String kv[] = parm.split("=");
                    String k = kv[0];
                    String v = "";
                    if (kv.length > 1) {
                        v = kv[1];
                    }
                    i.putExtra(k, v);
                }
            }
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.d("MIPUSH_ARRIVED", message.toString());
        Map<String, String> params = message.getExtra();
        Log.e("MIPUSH_ARRIVED", new Gson().toJson(params));
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        if ("register".equals(command)) {
            // For a register command with result code 0, the first argument is logged as the
            // registration id.
            if (message.getResultCode() == 0L) {
                Log.d("MIPUSH_REG_ID", arguments.get(0));
            }
        }
    }

    /**
     * Compares the package of the top activity in the most recent running task with this app's
     * package.
     */
    private boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取最近启动的任务信息
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        ComponentName cn = rti.get(0).topActivity;
        String currentPackageName = cn.getPackageName();//应用包名
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }
}
