/*
 * Static helpers shared across the app, with no instance state. Login state lives in the CacheUtil
 * preference store: saveUserInfo writes a fixed set of keys, isLogin reads only the user id, and
 * logout removes those keys; both writers then post an EventBusVo code on BusProvider's bus. The
 * skipByType overloads turn a BaseIndexVo type code into a Router launch of an Activity, a browser
 * page, an external intent or a mini program, and some types first check login. Other methods
 * cover Glide image loading, regex checks, map-app navigation behind a permission check, APK
 * download and install, and small formatting helpers.
 */
package com.hx100.chexiaoer.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.net.NetError;
import com.hx100.baselib.net.download.utils.DownloadService;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.BuildConfig;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.model.CommenProblemVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.IndexNewVo;
import com.hx100.chexiaoer.model.LoginVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.AgentBrowserActivity;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.BrowserWIFIActivity;
import com.hx100.chexiaoer.ui.activity.index.CouponAllActivity;
import com.hx100.chexiaoer.ui.activity.index.NavigationActivity;
import com.hx100.chexiaoer.ui.activity.index.RulesQueryActivity;
import com.hx100.chexiaoer.ui.activity.login.LoginActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;
import com.hx100.chexiaoer.ui.activity.store.StoreTypeActivity;
import com.hx100.chexiaoer.ui.activity.user.FeedBackActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.Permission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.caldania.easy.mp.activity.MPLoadActivity;

/**
 * Every member is static, and the only shared field, x_pi, is read by bdEncrypt alone.
 */
public class SimpleUtil {

    /**百度坐标转换用常量*/
    static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * 判断是否登录
     *
     * @return
     */
    public static boolean isLogin() {
        // Login is judged only by a non-empty stored user id, which saveUserInfo writes and logout
        // removes; the token and its expiry times are not consulted here.
        return !TextUtils.isEmpty(CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
    }

    /**
     * 启动登录页面
     *
     * @param activity
     */
    public static void startLogin(Activity activity) {
        // Only opens the login screen; the skipByType callers return right after it, so the
        // requested target is not opened once login finishes.
        Router.newIntent(activity).to(LoginActivity.class).launch();
    }

    /**
     * 格式化手机号码, 中间四位用*号代替
     *
     * @param phone
     * @return
     */
    public static String formatPhone(String phone) {
        // Any length other than 11 yields an empty string, and a null phone throws
        // NullPointerException on length(). Example: "13812345678" keeps "138" and substring(7,
        // 11) "5678", giving "138****5678".
        String number = "";
        if (phone.length() != 11){
            return number;
        }
        number = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        return number;
    }

    /**
     * 判断是否为手机号
     *
     * @param mobile
     * @return
     */
    public static boolean isPhoneNum(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // Exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more digits.
        // "13912345678" matches, but "12912345678" fails on its second digit. The pattern is
        // compiled again on every call.
        Pattern p = Pattern.compile("^[1][3-9]\\d{9}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 判断栈顶Activity的类名是否包含指定名称
     *
     * @return
     */
    public static boolean isMainActivityTop(String packageName) {
        ActivityManager am = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested. Since API 21 the platform limits what
        // getRunningTasks reports about other apps' tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        String className = topActivity.getClassName();
        // This is a substring test, not equality, so an empty argument matches any top Activity.
        return className.contains(packageName);
    }

    /**
     * 通用加载图片
     *
     * @param iv
     * @param url
     */
    public static void imageLoader(ImageView iv, String url) {
        // An empty url returns early and leaves whatever image the view already shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(iv.getContext()).load(url).into(iv);
    }

    public static void imageLoader(ImageView iv, String url, int imageResId) {
        // The placeholder resource is set first so that an empty url still shows it. When a url is
        // given, Glide replaces it once the load completes.
        iv.setImageResource(imageResId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(iv.getContext()).load(url).into(iv);
    }

    /**
     * 通用加载图片
     *
     * @param iv
     * @param url
     */
    public static void imageLoaderTest(ImageView iv, String url, int imageResId) {
        // Same flow as the overload above: the resource shows at once and Glide loads over it when
        // the url is non-empty.
        iv.setImageResource(imageResId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(iv.getContext()).load(url).fallback(R.drawable.system_image_user).into(iv);
    }

    /**
     * 加载图片作为背景
     *
     * @param iv
     * @param url
     */
    public static void imageLoaderback(View iv, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The view must be a TextView, or the cast throws ClassCastException. The loaded image
        // becomes the TextView's left compound drawable (see TextViewDrawableTarget). The request
        // uses the application context, so it is not bound to the hosting Activity's lifecycle.
        TextViewDrawableTarget textViewDrawableTarget = new TextViewDrawableTarget((TextView) iv);
        Glide.with(App.getContext()).load(url).into(textViewDrawableTarget);
    }

    /**
     * 判断集合是否为空
     *
     * @param list
     * @return
     */
    public static boolean isEmpty(List list) {
        // A null list counts as empty, so callers can pass an unchecked reference.
        return list == null || list.isEmpty() || list.size() == 0;
    }

    /**
     * Url封装
     *
     * @return
     */
    public static String getWrapperUrl(String url, String... pathNodes) {
        // With no path nodes the url is returned unchanged, even if it ends with "/".
        if (pathNodes.length == 0) {
            return url;
        }
        String newurl = url;
        // A single separator is ensured before appending. Each node is followed by "/" and the
        // final one is cut off: "api" with ("v1", "user") becomes "api/v1/user/" and then
        // "api/v1/user". A base of "api/" gives the same result.
        if (!url.endsWith("/")) {
            newurl += "/";
        }

        for (String parthNode : pathNodes) {
            newurl = newurl + parthNode + "/";
        }
        return newurl.substring(0, newurl.length() - 1);
    }

    /**
     * 去除list 中重复数据
     *
     * @param list
     * @return
     */
    public static List removeDuplicate(List list) {
        // Mutates and returns the same list instance. Duplicates are judged by equals/hashCode,
        // and the original order is not kept because HashSet has no order.
        HashSet set = new HashSet(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * Dispatches on indexVo.type. Types 4, 5 and 7, and any unlisted type, do nothing.
     * BrowserActivity receives the link under key "0", the title under "1" and the whole vo under
     * "2".
     */
    public static void skipByType(Activity activity, BaseIndexVo indexVo) {
        Log.e("skipByType", "skipByType: " + indexVo.toString());
        int type = indexVo.type;
        // Prefix that turns a relative class name from indexVo.android into a fully qualified one.
        String className = "com.hx100.chexiaoer.";
        switch (type) {
            case 1:
                // For type 1 with no class name, the store-type screen opens with the vo, using
                // extend as the id and title as the name.
                if (TextUtils.isEmpty(indexVo.android)) {
                    Router.newIntent(activity).putSerializable(StoreTypeActivity.BUNDLE_KEY_SERIALIZEBLE, indexVo).putString(StoreTypeActivity.BUNDLE_KEY_ID, indexVo.extend).putString(StoreTypeActivity.BUNDLE_KEY_NAME, indexVo.title).to(StoreTypeActivity.class).launch();
                    break;
                }
                // Names starting with "com" are used as full class names. Any other name gets the
                // prefix, so "ui.activity.Foo" becomes "com.hx100.chexiaoer.ui.activity.Foo". If
                // Class.forName fails, a toast is shown instead of crashing. The vo travels inside
                // a nested Bundle under "bundle"/"vo", not as a top-level extra.
                if (indexVo.android.startsWith("com")) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("vo", indexVo);
                        Router.newIntent(activity).putString(StoreTypeActivity.BUNDLE_KEY_ID, indexVo.extend).putString(StoreTypeActivity.BUNDLE_KEY_NAME, indexVo.title).putBundle("bundle", bundle).to(Class.forName(indexVo.android)).launch();
                    } catch (Exception e) {
                        Toast.makeText(activity, "找不到Activity", Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("vo", indexVo);
                        Router.newIntent(activity).putString(StoreTypeActivity.BUNDLE_KEY_ID, indexVo.extend).putString(StoreTypeActivity.BUNDLE_KEY_NAME, indexVo.title).putBundle("bundle", bundle).to(Class.forName(className + indexVo.android)).launch();
                    } catch (Exception e) {
                        Toast.makeText(activity, "找不到Activity", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 2:
                Router.newIntent(activity).putString("0",
                        indexVo.link).putString("1",
                        indexVo.title).putSerializable("2", indexVo).to(BrowserActivity.class).launch();
                break;
            case 3:
                // The numeric id is passed as a String through concatenation, e.g. 42 becomes
                // "42".
                Router.newIntent(activity).putString("id", indexVo.id + "").to(StoreIndexV3Activity.class).launch();
                break;
            case 4:
            case 5:
                break;
            case 9:
                Router.newIntent(activity).to(CouponAllActivity.class).launch();
                break;
            case 10:
                Router.newIntent(activity).to(NavigationActivity.class).launch();
                break;
            case 11:
                // Type 11 is the only type in this overload gated by login.
                if (!isLogin()) {
                    startLogin(activity);
                    return;
                }
                Router.newIntent(activity).to(RulesQueryActivity.class).launch();
                break;
            case 7:
                break;
            case 99:
                Router.newIntent(activity).putSerializable("2", indexVo).putString("0", indexVo.link).putString("1", indexVo.title).to(BrowserActivity.class).launch();
                break;
            case 101:
                Router.newIntent(activity).putSerializable("2", indexVo).to(FeedBackActivity.class).launch();
                break;
            case 110:
                Router.newIntent(activity).putSerializable("2", indexVo).putString("0", indexVo.link).to(BrowserActivity.class).launch();
                break;
            case 111:
                // Links containing "/wechat/#/" go to AgentBrowserActivity with only the link and
                // title and without the vo. All other links go to BrowserActivity.
                if (indexVo.link.contains("/wechat/#/")) {
                    Router.newIntent(activity).putString("0", indexVo.link).putString("1", indexVo.title).to(AgentBrowserActivity.class).launch();
                    break;
                }
                Router.newIntent(activity).putSerializable("2", indexVo).putString("0", indexVo.link).putString("1", indexVo.title).to(BrowserActivity.class).launch();
                break;
            case 112:
                // Here link carries the problem id. The detail screen opens later and
                // asynchronously, only if the request succeeds.
                getCommonProblemDetail(indexVo.link, indexVo.title, activity);
                break;
            case 113:
                // Hands the link to any app that handles ACTION_VIEW for that URI, such as a
                // browser for web addresses.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri url = Uri.parse(indexVo.link);
                intent.setData(url);
                activity.startActivity(intent);
                break;
            case 114:
                Router.newIntent(activity).putSerializable("2", indexVo).putString("0", indexVo.link).to(BrowserWIFIActivity.class).launch();
                break;
            case 115:
                Log.e("skipByType", "skipByType: " + indexVo.extend + ":" + indexVo.link);
                String appId = "WX_APP_ID_PLACEHOLDER"; // 填应用AppId
                // Launches a mini program through the WeChat OpenSDK: extend is the program's
                // original id, link is the page path, and the release build is requested.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = indexVo.extend; // 填小程序原始id
                req.path = indexVo.link;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
                break;
            case 116:
                // Links with the "ma:" prefix are handed to PluginUtils. Any other link opens
                // MPLoadActivity with the link as the plugin name and extend as "url", or "" when
                // extend is null.
                if (indexVo.link.startsWith("ma:")) {
                    PluginUtils plug = new PluginUtils();
                    plug.goToPlugin(indexVo.link, activity);
                } else {
                    String furl = "";
                    if (indexVo.extend != null) {
                        furl = indexVo.extend;
                    } else {
                        furl = "";
                    }
                    Log.e("skipByType", "skipByType: " + indexVo.link + ":" + furl);
                    Router.newIntent(activity).putString("PLUGIN_NAME", indexVo.link).putString("url", furl).to(MPLoadActivity.class).launch();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Variant where the caller supplies the target class. The prefix is added only to names
     * starting with "ui", so a name that is neither full nor "ui..." ends in the toast. A supplied
     * class is used only for type 1; any other type, or an empty className, falls back to the
     * two-argument skipByType.
     */
    public static void skipByType(Activity activity, BaseIndexVo indexVo, String className) {
        Log.e("skipByType", "skipByType2: " + indexVo.type+"///"+className);
        if (!TextUtils.isEmpty(className)) {
            if (className.startsWith("ui")) {
                className = "com.hx100.chexiaoer." + className;
            }
            if (indexVo.type == 1) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("vo", indexVo);
                    Router.newIntent(activity).putString(StoreTypeActivity.BUNDLE_KEY_ID, indexVo.extend).putString(StoreTypeActivity.BUNDLE_KEY_NAME, indexVo.title).putBundle("bundle", bundle).to(Class.forName(className)).launch();
                } catch (Exception e) {
                    Toast.makeText(activity, "找不到Activity", Toast.LENGTH_LONG).show();
                }
            } else {
                skipByType(activity, indexVo);
            }
        } else {
            skipByType(activity, indexVo);
        }

    }

    /**
     * 获取常见问题详情并打开浏览页
     *
     * @param problem_id
     * @param context
     */
    public static void getCommonProblemDetail(String problem_id, String title, Activity context) {
        // Fetches the problem with empty GET params through Api. ApiSubscriber is given the
        // Activity, which is also used to launch the result. A failure is only logged.
        Api.ApiParams apiParams = new Api.ApiParams();
        Api.getApiService().getCommonProblemDetail(problem_id, Api.bindGetApiParams(null, apiParams)).compose(Api.<ResultVo<CommenProblemVo>>getScheduler()).subscribe(new ApiSubscriber<ResultVo<CommenProblemVo>>(context) {

            @Override
            protected void onFail(NetError error) {
                Log.e("getCommonProblemDetail", "");
            }

            @Override
            public void onSuccess(ResultVo<CommenProblemVo> resultVo) {
                Log.e("getCommonProblemDetail", new Gson().toJson(resultVo));
                CommenProblemVo data = resultVo.data;
                // The server's title is replaced with the caller's title before display.
                // load_body_flag 1 is passed to BrowserActivity along with the detail object.
                data.title = title;//重置title
                Router.newIntent(context).putSerializable("CommenProblemVo", data).putInt("load_body_flag", 1).to(BrowserActivity.class).launch();
            }
        });
    }

    /**
     * Copies eight fields from an index item into a new BaseIndexVo. Any other BaseIndexVo field
     * keeps its default.
     */
    public static BaseIndexVo changeDataType(IndexNewVo.Ttems item) {
        BaseIndexVo vo = new BaseIndexVo();
        vo.extend = item.extend;
        vo.title = item.title;
        vo.id = item.id;
        vo.type = item.type;
        vo.link = item.link;
        vo.thumb = item.thumb;
        vo.android = item.android;
        vo.need_userinfo = item.need_userinfo;
        return vo;
    }
    /**
     * 按类型跳转，可指定是否需要先登录
     * @param activity
     * @param indexVo
     * @param loginFlag
     */
    public static void skipByType(Activity activity, BaseIndexVo indexVo, boolean loginFlag) {
        // Older dispatch variant. With loginFlag set, every type is gated by login. Compared with
        // the two-argument skipByType: type 1 never looks up a custom class, 111 always uses
        // BrowserActivity, 116 skips the "ma:" check, 112 has no case, and the default opens the
        // store-type screen instead of doing nothing.
        Log.e("skipByType", "skipByType: " );
        if (loginFlag) {
            if (!isLogin()) {
                startLogin(activity);
                return;
            }
        }
        int type = indexVo.type;
        switch (type) {
            case 1:
                Router.newIntent(activity).putString(StoreTypeActivity.BUNDLE_KEY_ID, indexVo.extend).putString(StoreTypeActivity.BUNDLE_KEY_NAME, indexVo.title).to(StoreTypeActivity.class).launch();
                break;
            case 2:
                Router.newIntent(activity).putString("0",
                        indexVo.link).putString("1",
                        indexVo.title).putSerializable("2", indexVo).to(BrowserActivity.class).launch();
                break;
            case 3:
                Router.newIntent(activity).putString("id", indexVo.id + "").to(StoreIndexV3Activity.class).launch();
                break;
            case 4:
            case 5:
                break;
            case 9:
                Router.newIntent(activity).to(CouponAllActivity.class).launch();
                break;
            case 10:
                Router.newIntent(activity).to(NavigationActivity.class).launch();
                break;
            case 11:
                if (!isLogin()) {
                    startLogin(activity);
                    return;
                }
                Router.newIntent(activity).to(RulesQueryActivity.class).launch();
                break;
            case 7:
                break;
            case 99:
                Router.newIntent(activity).putSerializable("2", indexVo).putString("0", indexVo.link).putString("1", indexVo.title).to(BrowserActivity.class).launch();
                break;
            case 101:
                Router.newIntent(activity).putSerializable("2", indexVo).to(FeedBackActivity.class).launch();
                break;
            case 110:
                Router.newIntent(activity).putSerializable("2", indexVo).putString("0", indexVo.link).to(BrowserActivity.class).launch();
                break;
            case 111:
                Router.newIntent(activity).putSerializable("2", indexVo).putString("0", indexVo.link).putString("1", indexVo.title).to(BrowserActivity.class).launch();
                break;
            case 113:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri url = Uri.parse(indexVo.link);
                intent.setData(url);
                activity.startActivity(intent);
                break;
            case 114:
                Router.newIntent(activity).putSerializable("2", indexVo).putString("0", indexVo.link).to(BrowserWIFIActivity.class).launch();
                break;
            case 115:
                String appId = "WX_APP_ID_PLACEHOLDER"; // 填应用AppId
                IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = indexVo.extend; // 填小程序原始id
                req.path = indexVo.link;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
                break;
            case 116:
                // A null extend is sent as "" so MPLoadActivity always receives a non-null "url"
                // extra.
                String furl = "";
                if (indexVo.extend != null) {
                    furl = indexVo.extend;
                } else {
                    furl = "";
                }
                Log.e("skipByType", "skipByType: " + indexVo.link + ":" + furl);
                Router.newIntent(activity).putString("PLUGIN_NAME", indexVo.link).putString("url", furl).to(MPLoadActivity.class).launch();
                break;
            default:
                // Unlisted types, 112 among them, reach here and open the store-type screen using
                // extend and title.
                Router.newIntent(activity).putString(StoreTypeActivity.BUNDLE_KEY_ID, indexVo.extend).putString(StoreTypeActivity.BUNDLE_KEY_NAME, indexVo.title).to(StoreTypeActivity.class).launch();
                break;
        }
    }




    public static void saveUserInfo(LoginVo vo) {
        // Numeric fields are stored as Strings via concatenation, and vo.meta must be non-null for
        // the token and expiry reads. The mobile number is stored under both the phone and mobile
        // keys.
        CacheUtil.getSpUtil().putString("chexiaoer_user_id", vo.id + "");
        CacheUtil.getSpUtil().putString("chexiaoer_token", vo.meta.token);
        CacheUtil.getSpUtil().putString("chexiaoer_expire_time", vo.meta.expire_time);
        CacheUtil.getSpUtil().putString("chexiaoer_refresh_expire_time", vo.meta.refresh_expire_time);
        CacheUtil.getSpUtil().putString("chexiaoer_username", vo.name);
        CacheUtil.getSpUtil().putString("chexiaoer_phone", vo.mobile);
        CacheUtil.getSpUtil().putString("chexiaoer_user_avatar", vo.avatar);
        CacheUtil.getSpUtil().putString("chexiaoer_mobile", vo.mobile);
        CacheUtil.getSpUtil().putString("chexiaoer_user_balance", vo.balance + "");
        CacheUtil.getSpUtil().putString("chexiaoer_user_is_insurance", vo.is_insurance + "");
        CacheUtil.getSpUtil().putString("chexiaoer_user_is_identity", vo.is_identity + "");
        // Posted only after every key is written, so listeners handling code 10000 read the new
        // values.
        BusProvider.getBus().post(new EventBusVo(10000));
    }

    /**
     * 退出登录，清除本地数据
     */
    public static void logout() {
        // Removes exactly the keys saveUserInfo writes. The "uuid" key is untouched, so getUUID
        // stays stable across logins.
        CacheUtil.getSpUtil().remove("chexiaoer_user_id");
        CacheUtil.getSpUtil().remove("chexiaoer_token");
        CacheUtil.getSpUtil().remove("chexiaoer_expire_time");
        CacheUtil.getSpUtil().remove("chexiaoer_refresh_expire_time");
        CacheUtil.getSpUtil().remove("chexiaoer_username");
        CacheUtil.getSpUtil().remove("chexiaoer_phone");
        CacheUtil.getSpUtil().remove("chexiaoer_user_avatar");
        CacheUtil.getSpUtil().remove("chexiaoer_mobile");
        CacheUtil.getSpUtil().remove("chexiaoer_user_balance");
        CacheUtil.getSpUtil().remove("chexiaoer_user_is_insurance");
        CacheUtil.getSpUtil().remove("chexiaoer_user_is_identity");
        // The unread count is reset to "0" rather than removed, so readers still find a value.
        CacheUtil.getSpUtil().putString("msg_unread_count","0");
        BusProvider.getBus().post(new EventBusVo(10005));

    }

    /**
     * 打电话
     */
    public static void callMobile(Activity context, String mobile) {
        // When the permission is missing it is requested and the method returns. The call is not
        // retried after a grant, so the user must trigger it again.
        if (lacksPermissions(context, PermissionRequest.PHONE_CALL)) {
            PermissionRequest mPermissionRequest = new PermissionRequest(context);
            mPermissionRequest.requestPHONEPermission(PermissionRequest.PHONE_CALL);
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer; the user still places the call. NEW_TASK is needed
        // because the Activity is started from the application context rather than an Activity.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Hashes only the first signing certificate.
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Each byte is masked to 0–255, written as uppercase hex, zero-padded to two
                // digits and followed by ":". Bytes 0x0A, 0xFF give "0A:FF:", and the final
                // substring removes the trailing colon.
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                if (appendString.length() == 1) hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup or the SHA1 digest lookup fails; callers receive
        // null.
        return null;
    }

    public static String checkEditText(EditText editText) {
        // Returns the trimmed text, or "" for a null view, null text or text that is blank after
        // trimming.
        if (editText != null && editText.getText() != null && !(editText.getText().toString().trim().equals(""))) {
            return editText.getText().toString().trim();
        } else {
            return "";
        }
    }

    /**
     * Labels of the installed map apps, in fixed order (the com.autonavi.minimap entry first, then
     * com.baidu.BaiduMap). The array is empty when neither is installed.
     */
    public static String[] getMapList() {
        List<String> listMap = new ArrayList<>();
        if (getAppIn("com.autonavi.minimap")) //高德
        {
            listMap.add("高德");
        }
        if (getAppIn("com.baidu.BaiduMap")) //百度
        {
            listMap.add("百度");
        }
        String[] arr = listMap.toArray(new String[listMap.size()]);
        return arr;
    }

    /**
     * 高德地图导航
     *
     * @param context
     */
    public static void startGaodeNavi(Activity context, double lat1, double lng1) {
        // The location permission is checked before anything else. On a missing permission it is
        // requested and nothing else happens.
        if (lacksPermissions(context, Permission.LOCATION)) {
            PermissionRequest mPermissionRequest = new PermissionRequest(context);
            mPermissionRequest.requestPHONEPermission(Permission.LOCATION);
            return;
        }
        if (getAppIn("com.autonavi.minimap")) {
            StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                    .append(BuildConfig.APPLICATION_ID);
            stringBuffer.append("&lat=");
            stringBuffer.append(lat1);
            stringBuffer.append("&lon=");
            stringBuffer.append(lng1);
            stringBuffer.append("&dev=");
            stringBuffer.append(0);
            stringBuffer.append("&style=");
            stringBuffer.append(2);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } else {
            UiUtil.toastShort(App.getContext(), "请先安装高德地图");
        }
    }

    /**
     * True only when PackageManager resolves the package name. The lookup failure is caught and
     * becomes false.
     */
    public static boolean getAppIn(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = App.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Mutable latitude/longitude pair returned by bdEncrypt.
     */
    public static class Lacation_baidu {
        public double lat;
        public double lng;

        public Lacation_baidu(double lat1, double lng1) {
            lat = lat1;
            lng = lng1;
        }
    }

    /**
     * 百度地图导航
     */
    public static void startBaiduNavi(Activity context, double lat, double lng) {
        // The conversion runs before the permission check, so it is computed even when the method
        // returns early.
        Lacation_baidu lac = bdEncrypt(lat, lng);
        double lat1 = lac.lat;
        double lng1 = lac.lng;
        if (lacksPermissions(context, Permission.LOCATION)) {
            PermissionRequest mPermissionRequest = new PermissionRequest(context);
            mPermissionRequest.requestPHONEPermission(Permission.LOCATION);
            return;
        }
        if (getAppIn("com.baidu.BaiduMap")) {
            StringBuffer stringBuffer = new StringBuffer("baidumap://map/navi?");
            stringBuffer.append("&src=");
            stringBuffer.append(BuildConfig.APPLICATION_ID);
            stringBuffer.append("&location=");
            stringBuffer.append(lat + "," + lng);
            Intent intent = new Intent();
            intent.setData(Uri.parse(stringBuffer.toString()));
            context.startActivity(intent);
        } else {
            UiUtil.toastShort(App.getContext(), "请先安装百度地图");
        }
    }

    /**
     * 判断是否是url
     *
     * @param str
     * @return
     */
    public static boolean isURL(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            str = str.toLowerCase();//转换为小写
            String regex = "[a-zA-z]+://[^\\s]*";
            Pattern pt = Pattern.compile(regex);
            Matcher mt = pt.matcher(str);
            return mt.matches();
        }
    }

    //取删除线
    public static SpannableStringBuilder getStrikeThroughSpan(String text) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(text);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                /* 设置起始位置和结束位置,若为text.length(),则是一直包含到最后一个字符 */
        spannableString.setSpan(strikethroughSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 字符变色
     *
     * @param string
     * @param start
     * @param end
     * @param color
     * @return
     */
    public static SpannableString setStringColor(String string, int start, int end, int color) {
        // start is inclusive and end exclusive, as character indexes. For "Total 99" with 6 and 8
        // only "99" is colored. Indexes outside the string make setSpan throw
        // IndexOutOfBoundsException.
        SpannableString ss = new SpannableString(string);
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static boolean isExpiresTime() {
        return false;
    }

    public static Bitmap glideLoadBitmap(String url) {
        // Decodes a local file path synchronously with BitmapFactory; Glide is not used. Returns
        // null when the file cannot be decoded.
        return BitmapFactory.decodeFile(url);
    }

    /**
     * 保存Bitmap到文件中
     *
     * @param bmp
     * @param file
     */
    public static void saveBmpToFile(Bitmap bmp, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole image is compressed in memory to JPEG at quality 100, then written in one go.
        // An existing file is overwritten.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            // Write errors are only printed, so the caller cannot tell whether the file was saved.
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 验证车牌号是否正确
     *
     * @param str
     * @return
     */
    public static boolean isCarLicence(String str) {
        // Seven characters: one character from the region set, one uppercase letter, then five
        // digits or uppercase letters. "京A12345" matches, "京a12345" does not, and a null str
        // throws NullPointerException in matcher().
        String regex = "^[京津渝沪冀晋辽吉黑苏浙皖闽赣鲁豫鄂湘粤琼川贵云陕秦甘陇青台内蒙古桂宁新藏澳军海航警]"
                + "[A-Z][0-9A-Z]{5}$";

        Matcher matcher = Pattern.compile(regex).matcher(str);
        return matcher.matches();
    }

    /**
     * 验证新能源车牌号
     *
     * @param carNumber
     */
    public static boolean isNewCarLicence(String carNumber) {
        String regex = "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领 A-Z]{1}[A-Z]{1}(([0-9]{5}[DF])|([DF][A-HJ-NP-Z0-9][0-9]{4}))";
        Matcher matcher = Pattern.compile(regex).matcher(carNumber);
        return matcher.matches();
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本名称
     */
    public static String getAppVersionName() {
        // Stays null if the package lookup throws; the exception is only logged.
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = App.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(App.getContext().getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Returns a device identifier made of the prefix "a" and the IMEI,
     * or "unknown" when the phone state permission is missing.
     *
     */
    public static String getDeviceId(Context context) {
        StringBuilder deviceId = new StringBuilder();
        deviceId.append("a");

        TelephonyManager tm;
        try {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only if getSystemService throws; the result is then just "a".
            return deviceId.toString();
        }

        try {
            // Without READ_PHONE_STATE the result is "unknown", not the "a" prefix. A granted
            // permission with an empty IMEI gives "a".
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "unknown";
            }
            String imei = tm.getDeviceId();

            if(!TextUtils.isEmpty(imei)) {
                deviceId.append(imei);
            }
        } catch (Exception e) {
        }
        return deviceId.toString();
    }


    //生成一个uuid，并且保存
    public static String getUUID(Context mContext){
        String uuid;
        // A random UUID is created on the first call and cached under "uuid". Later calls return
        // the same value until the cache is cleared; logout does not clear it.
        if (!TextUtils.isEmpty(CacheUtil.getSpUtil().getString("uuid"))){
            uuid = CacheUtil.getSpUtil().getString("uuid");
        }else{
            uuid = UUID.randomUUID().toString();
            CacheUtil.getSpUtil().putString("uuid",uuid);
        }
        return uuid;
    }


    /**
     * 检测用户是否会安装了支付宝
     *
     * @param context
     * @return true 为已经安装
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // True when any installed Activity can handle the alipays URI, not only one particular
        // app.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Walks every installed package and matches the exact name "com.tencent.mm". The first
        // match returns true.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 安装应用
     *
     * @param activity
     * @param downloadFile
     */
    public static void installApk(Activity activity, File downloadFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkUri = FileProvider.getUriForFile(activity, BuildConfig.APPLICATION_ID + ".fileprovider", downloadFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(downloadFile), "application/vnd.android.package-archive");
        }
        // The result comes back to the Activity's onActivityResult under request code 1000.
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * 下载apk
     *
     * @param service
     * @param downloadFile
     */
    public static void dowloadApk(DownloadService service, File downloadFile, String downloadUrl) {
        // Asynchronous. The file is written inside the Retrofit callback, and the caller is not
        // told when it finishes.
        Call<ResponseBody> call = service.downloadLargeAPK(downloadUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-success responses are ignored without a log, and the file is not touched.
                if (response.isSuccessful()) {
                    BufferedSink sink = null;
                    try {
                        // Okio.sink(File) truncates any existing file. If streaming the body
                        // fails, the partial file is deleted so no incomplete APK remains; the
                        // sink is closed in finally either way.
                        sink = Okio.buffer(Okio.sink(downloadFile));
                        sink.writeAll(response.body().source());
                    } catch (Exception e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                        downloadFile.delete();
                    } finally {
                        try {
                            if (sink != null) {
                                sink.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("下载失败", t.getMessage());
            }
        });
    }

    /**
     * 判断网络是否可用（已连接上！）
     *
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // Looks only at the active network, and requires ACCESS_NETWORK_STATE. True only when that
        // network is both connected and in the CONNECTED state.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }


    public static boolean isSameDay(Date thisDate, Date someDate) {
        if (null == thisDate || someDate == null) {
            return false;
        }

        // Fields are read in the default time zone. Dates of 23:59 on one day and 00:01 on the
        // next give false, while any two times on the same calendar date give true.
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(someDate);

        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(thisDate);

        return nowCalendar.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR) &&
                nowCalendar.get(Calendar.MONTH) == dateCalendar.get(Calendar.MONTH) &&
                nowCalendar.get(Calendar.DAY_OF_MONTH) == dateCalendar.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * 判断是否缺少权限
     */
    public static boolean lacksPermissions(Context mContexts, String[] permissionsREAD) {
        // Returns true at the first missing permission. An empty array returns false.
        for (String permission : permissionsREAD) {
            if (lacksPermission(mContexts, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     */
    private static boolean lacksPermission(Context mContexts, String permission) {
        return ContextCompat.checkSelfPermission(mContexts, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 禁止输入特殊字符
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        // Each inserted chunk is tested as a whole. If it holds any listed character the whole
        // chunk is dropped by returning "", so pasting "ab#c" inserts nothing. Returning null
        // keeps the input as typed.
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find())
                    return "";
                else
                    return null;
            }
        };
        // setFilters replaces every filter already on the EditText, including a length limit set
        // in layout XML.
        editText.setFilters(new InputFilter[]{filter});
    }

    public static Lacation_baidu bdEncrypt(double gg_lat, double gg_lon) {
        // x is longitude and y latitude. The polar radius z gets a small sine correction, the
        // angle theta a small cosine correction, and fixed offsets are added. Tracing (0, 0): z is
        // 0 and theta is 0.000003, so bd_lon is 0.0065 and bd_lat is 0.006.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        // The doubles go through String and BigDecimal into float, which keeps about seven
        // significant digits. The constructor takes latitude first, then longitude.
        return new Lacation_baidu(new BigDecimal(String.valueOf(bd_lat)).floatValue(), new BigDecimal(String.valueOf(bd_lon)).floatValue());
    }

    /**
     * Glide target that puts the loaded image on the left of the TextView at its intrinsic size.
     * Load failure and clearing do nothing, so an earlier drawable stays in place.
     */
    public static class TextViewDrawableTarget extends CustomViewTarget<TextView, Drawable> {
        public TextViewDrawableTarget(@NonNull TextView view) {
            super(view);
        }

        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {

        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {

        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            view.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
        }
    }

    public static String changeTime(int second) {
        String min, scd;
        // Any value of 3600 seconds or more returns a fixed label instead of a time.
        if (second >= 60 * 60) {
            return "大于1小时";
        }
        // Minutes and seconds are each padded to two digits: 125 gives "02" and "05", so "02:05",
        // and 3599 gives "59:59".
        min = second / 60 + ""; //分钟
        scd = second % 60 + ""; //秒
        if (min.length() < 2) {
            min = "0" + min;
        }
        if (scd.length() < 2) {
            scd = "0" + scd;
        }
        return min + ":" + scd;

    }

}
