/*
 * Bridges calls from a hosted web page or mini-program into native features: each public method
 * takes a string payload (plain, comma- or marker-delimited, or JSON) plus the calling Activity,
 * and either returns a JSON string built from values cached through CacheUtil, or starts an
 * Activity, dialog, SDK call or network request. Asynchronous outcomes never return to the caller;
 * they are posted as EventBusMode events whose integer type tells subscribers which step finished.
 * The payment-password flow runs through checkPayPswSet, openDialog, checkPayPswRightOrNot and
 * finnalbillPay, with the passd field carrying the typed password from the keypad's inputFinish to
 * its submit. yuansafer posts the raw Alipay result as type 6, and onYuanSafer parses such a
 * result string.
 */
package com.hx100.chexiaoer.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.hx100.baselib.net.NetError;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.constants.CacheConstants;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.ShareBeansv;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.gas.PayPswRetrieveStep2Activity;
import com.hx100.chexiaoer.ui.activity.gas.PayPswRetrieveStep3Activity;
import com.hx100.chexiaoer.widget.pass.PopEnterPassword;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tech.caldania.easy.mp.enummode.EventBusMode;
import tech.caldania.easy.mp.utils.AppUtils;

public class PluginUtils {
    public static String TAG = "PluginUtils";

    /**
     * Builds the user snapshot for the page from cached values and wraps it with
     * WebViewManager.getResCallBackJson using code "0". isExpiresTime is called before isLogin is
     * read, and its return value is discarded.
     */
    public String readUserInfo() {
        Log.e(TAG, "readUserInfo: ");
        WebViewManager.ClientInfo clientInfo = new WebViewManager.ClientInfo();

        SimpleUtil.isExpiresTime();
        // The page receives the login state as the string "1" or "0", not a boolean.
        clientInfo.setIslogin(SimpleUtil.isLogin() ? "1" : "0");

        clientInfo.setUsername(CacheUtil.getSpUtil().getString("chexiaoer_username"));
        clientInfo.setToken(CacheUtil.getSpUtil().getString("chexiaoer_token"));
        clientInfo.setAvatar(CacheUtil.getSpUtil().getString("chexiaoer_user_avatar"));
        clientInfo.setPhone(CacheUtil.getSpUtil().getString("chexiaoer_mobile"));
        clientInfo.setUser_id(CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        clientInfo.setExpires_time(CacheUtil.getSpUtil().getString("chexiaoer_expire_time"));

        clientInfo.setLat(CacheUtil.getSpUtil().getString("latitude"));
        clientInfo.setLng(CacheUtil.getSpUtil().getString("longitude"));
        clientInfo.setCityname(CacheUtil.getSpUtil().getString("city"));
        return WebViewManager.getResCallBackJson("0", "获取用户信息成功", clientInfo);
    }

    ///返回缓存的定位信息
    public String location() {
        Log.e(TAG, "location: ");
        // A JSONException from put is only logged, so the caller still gets a JSON object holding
        // whatever keys were added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("latitude", CacheUtil.getSpUtil().getString("latitude"));
            jsonObject.put("longitude", CacheUtil.getSpUtil().getString("longitude"));
            jsonObject.put("address", CacheUtil.getSpUtil().getString("address"));
            jsonObject.put("country", CacheUtil.getSpUtil().getString(CacheConstants.COUNTRY));
            jsonObject.put("province", CacheUtil.getSpUtil().getString("province"));
            jsonObject.put("city", CacheUtil.getSpUtil().getString("city"));
            jsonObject.put("district", CacheUtil.getSpUtil().getString(CacheConstants.DISTRICT));
            jsonObject.put("street", CacheUtil.getSpUtil().getString(CacheConstants.STREET));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    //获取设备信息
    public String getDeviceInfo() {
        Log.e(TAG, "getDeviceInfo: ");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceInfo", "test");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    //分享链接
    public void shareContent(String json, Activity activity) {
        Gson gson = new Gson();
        // The payload is parsed before any permission prompt, so a malformed JSON string throws
        // here and no prompt appears.
        ShareBeansv bean = gson.fromJson(json, ShareBeansv.class);
        final String[] mPermissionList = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE

        };
        // The share window opens only from onSucceed; onFailed shows a "permission denied" toast
        // and nothing is shared.
        new PermissionRequest(activity)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        UmengUtils.showShareWindowLink(activity,bean.shareTitle,bean.shareContent,
                                bean.shareUrl,bean.imageUrl,bean.sms);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        Toast.makeText(activity, "权限被拒绝！", Toast.LENGTH_SHORT).show();
                    }
                })
                .request(mPermissionList);
    }

    ///违章代扣的跳转
    public void billPay(String url, Activity activity) {
        // The payload is the URL followed by an optional "isShowTitle" marker and flag; for
        // example "pageUrlisShowTitle1" splits into ["pageUrl", "1"], so the URL goes under extra
        // "0" and a title under extra "1". Without the marker, or with a flag other than exactly
        // "1", only the URL is passed. A trailing marker with no flag splits into one part because
        // split drops trailing empty strings.
        String[] res = url.split("isShowTitle");
        Intent intent = new Intent(activity, BrowserActivity.class);
        if (res.length >= 1) {
            intent.putExtra("0", res[0]);
        }
        if (res.length == 2) {
            String temp = res[1];
            if (temp.equals("1")) {
                intent.putExtra("1", "普惠名车");
            }
        }

        activity.startActivity(intent);
    }

    ///启动导航
    public void navigation(String content, Activity activity) {
        // Content must be "lat,lon", e.g. "30.5,114.3" gives lat 30.5 and lon 114.3; parsing
        // happens before the installed-map check, so a bad string throws before any toast.
        String[] latlng = content.split(",");
        double lat = Double.parseDouble(latlng[0]);
        double lon = Double.parseDouble(latlng[1]);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // With no map apps installed the user gets a toast and no dialog is built.
        if (SimpleUtil.getMapList().length == 0) {
            UiUtil.toastLong(activity, "您还未安装地图APP");
            return;
        }
        builder.setItems(SimpleUtil.getMapList(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped index is looked up again in a fresh getMapList, so the item order
                // must match the list the dialog was built from.
                if (SimpleUtil.getMapList()[which].equals("高德")) { //选中高德

                    SimpleUtil.startGaodeNavi(activity, lat, lon);
                } else if (SimpleUtil.getMapList()[which].equals("百度")) {//选中百度
                    // For the second map the coordinates are converted first, and the returned
                    // string is split and read as "lat,lon" in that order.
                    String[] util = LocationUtils.convertGCJ02ToBD09(lat, lon).split(",");
                    SimpleUtil.startBaiduNavi(activity, Double.parseDouble(util[0]), Double.parseDouble(util[1]));
                }
            }
        });
        builder.create().show();

    }

    ///短信接口
    public void sendSms(Context context, String text, String numbers) {
        String numbersStr = "";
        // Recipients arrive comma-separated and are rejoined with the platform separator, so "a,b"
        // becomes "a;b", or stays "a,b" on Samsung devices. A null, empty or "undefined" value
        // leaves the URI as "smsto:" with no recipient.
        if (numbers != null && !numbers.equals("") && !numbers.isEmpty() && !numbers.equals("undefined")) {
            String symbol;
            if ("Samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
                symbol = ",";
            } else {
                symbol = ";";
            }
            String[] res = numbers.split(",");
            if (res != null && res.length != 0) {
                numbersStr = TextUtils.join(symbol, res);
            }
            Log.e(TAG, "sendSMS: " + numbersStr + ":" + numbers);
        }
        Log.e(TAG, "sendSMS1: " + numbersStr);
        Uri uri = Uri.parse("smsto:" + numbersStr);
        Intent intent = new Intent();
        intent.setData(uri);
        intent.putExtra("sms_body", text);
        intent.setAction(Intent.ACTION_SENDTO); //设置Action
        // On API 19 and above the intent is pinned to the default SMS app when one is reported, so
        // no app chooser appears.
        if (Build.VERSION.SDK_INT >= 19) {
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
            if (defaultSmsPackageName != null) {
                intent.setPackage(defaultSmsPackageName);

            }
        }
        boolean isContextActivity = context instanceof Activity;
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!isContextActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any failure to start, such as no app handling the intent, is swallowed and the caller is
        // not told.
        try {

            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    ///打开一个小程序
    public void smallProgram(String content, Activity activity) {
        // Content must be "originalId,path"; any other part count, including a path that itself
        // contains a comma, returns silently.
        String[] aName = content.split(",");
        if (aName.length != 2) {
            return;
        }
        String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName =aName[0]; // 填小程序原始id
        req.path = aName[1];                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    ///跳转到插件
    public void goToPlugin(String urls, Activity activity) {
        // Expects "ma:#name#index", which splits into ["ma:", "name", "index"]; another prefix or
        // fewer than three parts does nothing. The loader Activity is resolved by name, so if the
        // class is absent the error is logged and nothing starts.
        if (urls.startsWith("ma:#")) {
            String[] res = urls.split("#");
            if (res.length >= 3) {
                String index = res[2];
                Intent intent = null;
                try {
                    intent = new Intent(activity, Class.forName("tech.caldania.easy.mp.activity.MPLoadActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                intent.putExtra("PLUGIN_NAME", res[1]);
                intent.putExtra("INDEX", index);
                activity.startActivity(intent);
            }
        }
    }

    ///外部启动
    public void switchTo(String type, String url, Activity activity) {
        // Joins into the "url" + "switchTo" + "type" form so the one-argument overload can split
        // it back apart.
        switchTo(url + "switchTo" + type, activity);
    }

    public void switchTo(String url1, Activity activity) {
        String[] res = url1.split("switchTo");
        String type = res[1];
        String url = res[0];
        Log.e("type", type + "---url-" + url);
        // Type "0" opens the URL in whatever app handles ACTION_VIEW.
        if (type.equals("0")) {
//系统浏览器
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri urls = Uri.parse(url);
            intent.setData(urls);
            activity.startActivity(intent);

        } else if (type.equals("1")) {
////app的第三方浏览器
            try {
                // The in-app browser is resolved from the running package name, and the extra key
                // holding the URL is "url" for packages starting with "com.mst" and "0" for all
                // others.
                String pakegeName = AppUtils.getPackageName(activity);
                Class aclass = Class.forName(pakegeName + ".ui.activity.BrowserActivity");
                Intent intent = new Intent(activity, aclass);
                String value;
                if (pakegeName.startsWith("com.mst")) {
                    value = "url";
                } else if (pakegeName.equals("com.hx100")) {
                    value = "0";

                } else {
                    value = "0";

                }
                intent.putExtra(value, url);
                activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (type.equals("2")) {
            try {

                // Type "2" treats the URL as "fully.qualified.ActivityName?k1=v1&k2=v2": the class
                // comes from the part before "?" and each pair becomes a string extra. Pairs
                // without exactly one "=" are skipped.
                String[] puz = url.split("\\?");
                Intent intent = new Intent(activity, Class.forName(puz[0]));
                if (puz.length >= 1) {
                    // For the main tab screen the query is ignored; a "wallet" preference is
                    // written with commit, which is synchronous, so it is stored before the
                    // Activity starts.
                    if (puz[0].contains("ui.activity.MainTabActivity")) {
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("Myshard", Context.MODE_PRIVATE); //私有数据
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("wallet", "AccountFlow");
                        editor.commit();
                    } else if (puz.length > 1) {
                        String[] parameters = puz[1].split("&");
                        for (int i = 0; i < parameters.length; i++) { //逐个解析参数
                            String[] parameter = parameters[i].split("=");
                            if (parameter.length == 2) {
                                intent.putExtra(parameter[0], parameter[1]);
                                Log.e("私家车------", "switchTo: key=" + parameter[0] + " value=" + parameter[1]);
                            }
                        }

                    }
                    activity.startActivity(intent);


                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (type.equals("3")) {
            try {
                // Type "3" opens the library's browser with the URL under "url"; any type other
                // than "0" to "3" does nothing.
                String classes = "tech.caldania.easy.mp.activity.BrowserActivity";

                Class aclass = Class.forName(classes);
                Router.newIntent(activity)
                        .putString("url", url)
                        .to(aclass)
                        .launch();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Log.e(TAG, "switchTo: "+e.getMessage() );
            }
        }
    }

    ////自定义监听
    private PictureSelecter pictureSelecter = new PictureSelecter() {
        @Override
        public void onSelecterSuccess(List<String> image) {
            Log.e("onSuccess", "onSuccess11:" + image.get(0));
            EventBus.getDefault().post(new EventBusMode(image.get(0), 8));

        }

        @Override
        public void onSelecterFeiled(int status) {
            Log.e("onSelecterFeiled", "onSelecterFeiled:");

            EventBus.getDefault().post(new EventBusMode(null, 8));

        }
    };

    /////开始语音
    public void speak(String content, Activity activity) {
        // Speech setup runs on the UI thread whatever thread the bridge call arrives on, with
        // pitch 1.0 and rate 1.1.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TtsSpeak.getInstance().with(activity).setPitch(1.0f).setSpeechRate(1.1f).setOnReadFinishListenner(new TtsSpeak.ReadFinishListenner() {
                    @Override
                    public void onSpeakFinish() {
                        Log.e("onFinish", "onFinish: ");
                    }
                }).speak(content);
            }
        });
    }

    //密码框中最后输入的密码
    private String passd;

    /**
     * Queries, for the cached user id, whether a payment password is set. Success posts type 1.
     * Failure posts type -1, then either shows the error toast or opens the step-3 retrieve screen
     * with from-state 2.
     */
    public void checkPayPswSet(String res, Activity activity) {
        Api.ApiParams apiParams = new Api.ApiParams();
        Api.getApiService().checkPayPswSet(SimpleUtil.getWrapperUrl("https://api.app-backend.example/api/card/checksettedpwd",
                CacheUtil.getSpUtil().getString("chexiaoer_user_id")),

                Api.bindGetApiParams(activity, apiParams)).compose(Api.getScheduler()).subscribe(new ApiSubscriber<ResultVo>(activity) {
            @Override
            protected void onFail(NetError error) {
                // Posted before the branch so subscribers hear of every failure, whichever path
                // follows.
                EventBus.getDefault().post(new EventBusMode("", -1));
                // A network failure (a negative type) says nothing about the password.
                if (error.getType() < 0) {
                    UiUtil.toastShort(activity, error.getMessage());
                    return;
                }
                Router.newIntent(activity)
                        .putInt(PayPswRetrieveStep3Activity.FROM_STATE_KEY, 2)
                        .to(PayPswRetrieveStep3Activity.class)
                        .launch();

            }

            @Override
            public void onSuccess(ResultVo resultVo) {
                EventBus.getDefault().post(new EventBusMode("", 1));

            }
        });
    }


    ///弹出密码
    public void openDialog(String contenr, View view, Activity activity) {
        // The amount is shown with a "¥\t" prefix, and the forgot-password link opens the step-2
        // retrieve screen.
        new PopEnterPassword(activity, "¥\t" + contenr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity)
                        .to(PayPswRetrieveStep2Activity.class)
                        .launch();
            }
        }, new PopEnterPassword.InputFinishLinstenner() {
            @Override
            public void inputFinish(String pwd) {
                // Each completed entry is stored and also posted as type 2, before the user
                // presses submit.
                passd = pwd;
                EventBus.getDefault().post(new EventBusMode(pwd, 2));
            }

            @Override
            public void submit() {

                // Submit with no stored password only shows a toast; otherwise the stored value is
                // posted as type 3.
                if (TextUtils.isEmpty(passd)) {
                    UiUtil.toastShort(activity, "请输入密码");
                    return;
                }
                EventBus.getDefault().post(new EventBusMode(passd, 3));
            }
        }).showAtLocation(view, Gravity.CENTER, 0, -100);
    }

    ///验证密码是否正确
    public void checkPayPswRightOrNot(String content, View view, Activity activity) {
        // Posts the cached user id and the given password. Only success posts an event (type 4);
        // failure shows a toast only, so subscribers waiting on type 4 receive nothing.
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        apiParams.put("password", content);
        Api.getApiService().checkPayPswRightOrNot(
                Api.bindPostApiParams(activity, apiParams)).compose(Api.getScheduler()).subscribe(new ApiSubscriber<ResultVo>(activity) {
            @Override
            protected void onFail(NetError error) {
                Log.e(PluginUtils.TAG, "onFail: ");
                UiUtil.toastShort(activity, error.getMessage());
            }

            @Override
            public void onSuccess(ResultVo resultVo) {
                EventBus.getDefault().post(new EventBusMode("", 4));

            }
        });
    }


    ///发起支付/////请求缴费
    public void finnalbillPay(String content, View view, Activity activity) {
        // Submits the bill number as "sn"; success posts type 5, and failure only shows a toast.
        Api.ApiParams apiParams = new Api.ApiParams();
        apiParams.put("sn", content);
        Api.getApiService().baepay(
                Api.bindPostApiParams(activity, apiParams)).compose(Api.getScheduler()).subscribe(new ApiSubscriber<ResultVo<String>>(activity) {
            @Override
            protected void onFail(NetError error) {
                UiUtil.toastShort(activity, error.getMessage());
            }

            @Override
            public void onSuccess(ResultVo<String> resultVo) {
                EventBus.getDefault().post(new EventBusMode("", 5));

            }
        });

    }

    //商品订单的支付
    public void yuansafer(String content, View view, Activity activity) {
        // PayTask.pay blocks until the payment UI returns, and the result string is posted as type
        // 6 from this worker thread, so the subscriber's thread mode decides where it is handled.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(content, true);

                EventBus.getDefault().post(new EventBusMode(result, 6));
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    ///////获取结果 //调起支付宝后的回调
    public void onYuanSafer(String content, View view, Activity activity) {
        PayResult payResult = new PayResult(content);
        /**
         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
         */
        payResult.getResult();
        // Status "9000" shows a success toast and posts type 7; "8000" shows a pending toast and
        // posts nothing; anything else shows a failure toast.
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new EventBusMode("", 7));
        } else if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            // 支付失败
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

        }
    }

    ///选择照片
    public void onPictureSelect(String content, View view, Activity activity) {
        // Cropping is turned off, and the chosen image is reported through the pictureSelecter
        // callbacks as type 8.
        pictureSelecter.setTailoring(false);
        pictureSelecter.Selecter(activity);
    }

}
