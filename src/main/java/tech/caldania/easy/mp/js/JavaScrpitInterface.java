package tech.caldania.easy.mp.js;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import tech.caldania.easy.mp.activity.BrowserActivity;
import tech.caldania.easy.mp.bean.ShareBean;
import tech.caldania.easy.mp.config.Config;
import tech.caldania.easy.mp.utils.MALogger;

/**
 * JS桥: the object pages see as {@code window.plugin}. It hands their calls to the plugin browser
 * (title bar, page loads, payment) and to the host app's plugin class ({@link Config#PluginUtilsName},
 * found by reflection), and answers pages by calling their JS functions. Pages call it on a
 * background thread, so everything that touches views runs on the UI thread.
 */
public class JavaScrpitInterface {
    private static final String TAG = "JavaScrpitInterface";

    private final Activity activity;
    private final WebView webView;
    private final Gson gson = new Gson();

    public JavaScrpitInterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    //################ 浏览器调用 ################

    /**
     * 扫码结果: passes the scanned text to the page's {@code onQRresult(text)}.
     */
    public void onQRresult(String result) {
        callJs("onQRresult", result);
    }

    /**
     * 分享: shares the page's link through the host app. The share button calls it on the UI
     * thread.
     */
    public void share(ShareBean bean) {
        callPlugin("shareContent", new Class<?>[]{String.class, Activity.class}, gson.toJson(bean), activity);
    }

    //################ 页面调用 ################

    /** 用户信息 (JSON) from the host app. */
    @JavascriptInterface
    public String readUserInfo() {
        return fromPlugin() ? (String) callPlugin("readUserInfo", new Class<?>[0]) : null;
    }

    /** 缓存的定位信息 (JSON) from the host app. */
    @JavascriptInterface
    public String location() {
        return fromPlugin() ? (String) callPlugin("location", new Class<?>[0]) : null;
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        return fromPlugin() ? (String) callPlugin("getDeviceInfo", new Class<?>[0]) : null;
    }

    /**
     * 设置标题栏: title, colours and share settings as {@link ShareBean} JSON.
     */
    @JavascriptInterface
    public void setTitleInfo(final String json) {
        final ShareBean bean = gson.fromJson(json, ShareBean.class);
        if (bean == null || !(activity instanceof BrowserActivity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BrowserActivity) activity).setTitleInfo(bean);
            }
        });
    }

    @JavascriptInterface
    public void hideTitleBar() {
        if (!(activity instanceof BrowserActivity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BrowserActivity) activity).hideTitleBar();
            }
        });
    }

    /**
     * Loads a page, with the title bar shown when {@code showTitle} is "1".
     */
    @JavascriptInterface
    public void loadUrl(final String url, final String showTitle) {
        if (!(activity instanceof BrowserActivity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BrowserActivity) activity).loadUrl(url, showTitle == null ? "" : showTitle);
            }
        });
    }

    /**
     * 支付: "baepay" (balance; {@code orderOrUrl} is the bill number, {@code url} the result page,
     * {@code price} the amount) first checks that a pay password is set, which leads to the
     * password dialog; "alipay"/"wxpay" load the pay page {@code orderOrUrl}; "yuansfer_ali" pays
     * the order string with Alipay. The browser carries the steps on.
     */
    @JavascriptInterface
    public void billPay(final String type, final String orderOrUrl, final String url, final String price) {
        if (!fromPlugin() || type == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (((BrowserActivity) activity).billPay(type, orderOrUrl, url, price)) {
                    callPlugin("checkPayPswSet", new Class<?>[]{String.class, Activity.class}, orderOrUrl, activity);
                }
            }
        });
    }

    /** 分享链接: JSON with shareTitle, shareContent, shareUrl (imageUrl, sms). */
    @JavascriptInterface
    public void shareContent(String json) {
        runPlugin("shareContent", new Class<?>[]{String.class, Activity.class}, json, activity);
    }

    /** 导航: "lat,lng" in an installed map app. */
    @JavascriptInterface
    public void navigation(String latLng) {
        runPlugin("navigation", new Class<?>[]{String.class, Activity.class}, latLng, activity);
    }

    /** 发短信: numbers separated by commas. */
    @JavascriptInterface
    public void sendSms(String text, String numbers) {
        runPlugin("sendSms", new Class<?>[]{Context.class, String.class, String.class}, activity, text, numbers);
    }

    /** 打开微信小程序: "originalId,path". */
    @JavascriptInterface
    public void smallProgram(String content) {
        runPlugin("smallProgram", new Class<?>[]{String.class, Activity.class}, content, activity);
    }

    /** 打开另一个插件: "ma:#name#page". */
    @JavascriptInterface
    public void goToPlugin(String url) {
        runPlugin("goToPlugin", new Class<?>[]{String.class, Activity.class}, url, activity);
    }

    /** 外部打开: type 0 system browser, 1 app browser, 2 app screen, 3 plugin browser. */
    @JavascriptInterface
    public void switchTo(String type, String url) {
        runPlugin("switchTo", new Class<?>[]{String.class, String.class, Activity.class}, type, url, activity);
    }

    /** 语音播报. */
    @JavascriptInterface
    public void speak(String content) {
        runPlugin("speak", new Class<?>[]{String.class, Activity.class}, content, activity);
    }

    /**
     * Any plugin method of the shape {@code m(String, View, Activity)} (e.g. "onPictureSelect"),
     * called through the browser.
     */
    @JavascriptInterface
    public void nativeFunction(final String method, final String content) {
        if (!fromPlugin()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BrowserActivity) activity).nativeFunction(method, content, webView);
            }
        });
    }

    //################ 内部 ################

    /** The host app's data and actions go to the installed plugin pages alone, not to web pages. */
    private boolean fromPlugin() {
        return activity instanceof BrowserActivity && ((BrowserActivity) activity).isPluginPage();
    }

    /** Calls {@code fn(value)} in the page. */
    private void callJs(final String fn, final String value) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + fn + "(" + JSONObject.quote(value) + ")");
            }
        });
    }

    /**
     * {@link #callPlugin} on the UI thread, for the page's calls that show something. A web page
     * gets nothing.
     */
    private void runPlugin(final String method, final Class<?>[] types, final Object... args) {
        if (!fromPlugin()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callPlugin(method, types, args);
            }
        });
    }

    /**
     * Calls a public method of a new instance of the host app's plugin class; null when it is
     * missing or fails.
     */
    private Object callPlugin(String method, Class<?>[] types, Object... args) {
        try {
            Class<?> plugin = Class.forName(Config.PluginUtilsName);
            Method m = plugin.getMethod(method, types);
            return m.invoke(plugin.newInstance(), args);
        } catch (InvocationTargetException e) {
            MALogger.e(TAG, method + ": " + e.getCause());
        } catch (Exception e) {
            MALogger.e(TAG, method + ": " + e);
        }
        return null;
    }
}
