/*
 * Hosts an embedded web view that opens either a URL or a local folder-plus-index page named in
 * the launching intent, with a JavaScript bridge named "plugin" for the pages. onCreate registers
 * with EventBus, initStartup reads the intent, and init wires the views and clients, then loads
 * the start page through loadUrl, which uses urlChange to turn local paths into file URLs. Payment
 * state is stored by billPay and used later by the numbered events handled in onBusRegister, which
 * call plugin methods by reflection through nativeFunction. A page's file-chooser callback is held
 * until onActivityResult answers it through onReceiveValue.
 */
package tech.caldania.easy.mp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tech.caldania.easy.mp.R;
import tech.caldania.easy.mp.bean.ShareBean;
import tech.caldania.easy.mp.config.Config;
import tech.caldania.easy.mp.enummode.EventBusMode;
import tech.caldania.easy.mp.js.JavaScrpitInterface;
import tech.caldania.easy.mp.utils.AppUtils;
import tech.caldania.easy.mp.utils.FastClickUtils;
import tech.caldania.easy.mp.utils.MALogger;
import tech.caldania.easy.mp.utils.SharePHelper;
import tech.caldania.easy.mp.utils.StringFilter;
import tech.caldania.easy.mp.view.CustomProgress;

/**
 * Acts as the click listener for its own back and share icons.
 */
public class BrowserActivity extends Activity implements View.OnClickListener{
    private static final String TAG = "PluginBrowserActivity";
    /**
     * Pending file-chooser callbacks: uriCallback for the single-Uri path, uriArrayCallback for
     * onShowFileChooser; onReceiveValue answers one and clears it.
     */
    private ValueCallback<Uri> uriCallback;
    private ValueCallback<Uri[]> uriArrayCallback;
    private CustomProgress progressDialog;
    protected WebView webView;
    protected ProgressBar progressBar;
    private ImageView icBack,icshare;
    /**
     * Created only by injectJavaScript, so it stays null on API 16 and lower.
     */
    private JavaScrpitInterface ajinterface;
    private RelativeLayout titleLayout;
    private TextView tvTitle;
    /**
     * Set by setTitleInfo only when the share title, content and URL are all non-empty; the share
     * icon click passes it to the bridge.
     */
    private ShareBean sharebean;
    /**
     * The URL or folder+index path to open; initStartup fills it and both onCreate and onNewIntent
     * load it.
     */
    private String startup = "";
    /**
     * When true, urlChange returns every URL unchanged.
     */
    private boolean isNoWrite = false;
    /** Whether the page shown is an installed plugin page, the only kind the JS bridge serves. */
    private volatile boolean pluginPage = true;

    /**
     * Returns the flag that onPageStarted sets from the page's URL; it reads true before any page
     * has started.
     */
    public boolean isPluginPage() {
        return pluginPage;
    }

    /**
     * Posts to the UI thread so callers on any thread can show the long toast.
     */
    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reuses the running activity: only the start page is re-read and loaded, and init is not run
     * again, so the web view from onCreate must exist. If initStartup fails, the activity finishes
     * instead.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (initStartup(intent)){
            if (!TextUtils.isEmpty(startup)){
                Log.e(TAG, "onNewIntent: "+startup);
                loadUrl(startup);}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Android requires window features to be requested before content is added, so
        // requestWindowFeature has to stay ahead of setContentView.
        setContentView(R.layout.plugin_activity_browser);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Keeps the keyboard hidden on entry and resizes the layout when it opens, so focused page
        // inputs stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Sets static Config fields that nativeFunction reads, so this must run before any payment
        // event; for package a.b the utility class becomes a.b.utils.PluginUtils.
        Config.packegeName = AppUtils.getPackageName(this);//获取包名
        Config.PluginUtilsName = Config.packegeName + ".utils.PluginUtils";//获取对应的共享常类地址

        // Registered before any page loads so bridge-triggered events reach onBusRegister;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);// 注册

        // init runs only for a valid intent; otherwise initStartup has already called finish.
        // SharePHelper is built in both cases.
        if (initStartup(getIntent()))init();
        new SharePHelper(this);
        MALogger.e(TAG,startup);
    }

    /**
     * A "url" extra wins outright and returns true. Otherwise folder and index are joined as-is,
     * so the folder needs a trailing separator: "/sdcard/html/shop/" plus "index.html" gives
     * "/sdcard/html/shop/index.html". A missing extra or a folder that is not an existing
     * directory shows an error toast, finishes and returns false. startup is already assigned
     * before the directory check.
     */
    private boolean initStartup(Intent intent){
        String url = intent.getStringExtra("url");
        if(null!=url){
            startup=url;
            Log.e(TAG, "initStartup: "+url);
            return true;
        }

        String folder = intent.getStringExtra("folder");
        String index = intent.getStringExtra("index");
        Log.e(TAG, "initStartup: "+folder+"|"+index);
        if (null==folder||null==index){
            showToast("入口异常[01]");
            finish();
            return false;
        }
        startup =  folder+index;
        File file = new File(folder);
        if (!file.exists() || !file.isDirectory()){
            showToast("入口异常[02]");
            finish();
            return false;
        }

        return true;
    }

    /**
     * Looks up the views, configures the web settings, installs both clients and then loads
     * startup, so the clients are in place before the first navigation.
     */
    private void init() {
        titleLayout = (RelativeLayout) findViewById(R.id.plugin_layout_title);
        webView = (WebView) findViewById(R.id.webView);
        icBack = (ImageView) findViewById(R.id.ic_back);
        icshare = (ImageView) findViewById(R.id.ic_share);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        icBack.setOnClickListener(this);
        icshare.setOnClickListener(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setBlockNetworkLoads(false);
        // Scripts in file pages cannot read other file URLs.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);//是否显示缩放按钮
        webView.getSettings().setGeolocationEnabled(true);// 启用地理定位
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不使用缓存

        // The user-agent call below replaces the whole user agent rather than appending, so pages
        // see only the fixed prefix followed by this app's package name.
        webView.getSettings().setSupportZoom(true);
        //在浏览器设置中添加标记字符串
        webView.getSettings().setUserAgentString("Android_GUNAKE_PLUGIN_"+getApplication().getPackageName());
        //JS交互
        if(Build.VERSION.SDK_INT > 16){
            // Below API 17 no bridge is installed.
            injectJavaScript();
        }

        // 需要设置WebViewClient和WebChromeClient对象,否则无法触发shouldOverrideUrlLoading和onPageStarted等回调函数
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "shouldOverrideUrlLoading: "+url);
                if (url.startsWith("\\/data")){
                    url=urlChange(url);
                }

                if (url.startsWith("https")||url.startsWith("http")){
                    view.loadUrl(url);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                }

                if (url.startsWith("weixin://") || url.contains("alipays://")) {
                    // Steps the view back before the external app starts. If no app takes the
                    // intent, startActivity throws and the catch shows a toast.
                    webView.goBack();
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e1) {
                        Log.e(TAG, "shouldOverrideUrlLoading: "+e1.getMessage());
                        Toast.makeText(BrowserActivity.this, "未安装相应的客户端", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }else if(url.startsWith("file:")){
                    webView.loadUrl(url);
                    Log.e(TAG, "loadurl: " + url);
                    return false;
                }
                // Refreshes the back/close icon for the new history state.
                checkFinish();
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Hides the bar reset in shouldOverrideUrlLoading and refreshes the back/close
                // icon once history has settled.
                progressBar.setVisibility(View.GONE);
                checkFinish();
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Re-evaluated on every page start, so navigating from a file page to an http page
                // clears the flag.
                pluginPage = s.startsWith("file:");
                checkFinish();
                super.onPageStarted(webView, s, bitmap);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // Drives the bar from 0 to 100 as the page loads.
            @Override
            public void onProgressChanged(WebView s, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Forwards page console output to MALogger at info level. The tag is the anonymous
                // client's class name, not TAG.
                MALogger.i(getClass().getName(), String.format("[%s] sourceID: %s lineNumber: %s message: %s",
                        consoleMessage.messageLevel(), consoleMessage.sourceId(), consoleMessage.lineNumber(), consoleMessage.message()));
                return super.onConsoleMessage(consoleMessage);
            }

            // Shows the document title; setTitleInfo can later replace it.
            @Override public void onReceivedTitle(WebView webView,String title) {
                tvTitle.setText(title);
            }

            private View myView; // 全屏时显示的自定义视图

            // For full-screen video, swaps the web view out of its parent for the supplied view on
            // a black background and sets the full-screen window flag. onHideCustomView reverses
            // the swap.
            @Override public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
                view.setBackgroundColor(Color.BLACK);
                parent.addView(view);
                myView = view;
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            @Override public void onHideCustomView() {
                super.onHideCustomView();
                // A hide with no prior show does nothing. Restoring makes the title bar visible
                // even if hideTitleBar had hidden it.
                if(myView != null) {
                    ViewGroup parent = (ViewGroup) myView.getParent();
                    parent.removeView(myView);
                    parent.addView(webView);
                    myView = null;
                    titleLayout.setVisibility(View.VISIBLE);
                    quitFullScreen();
                }
            }

            //上传图片专用
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                    FileChooserParams fileChooserParams) {
                // Returning true means this activity answers the callback. An earlier unanswered
                // array callback is given null first so that request is closed before it is
                // replaced.
                Log.e(TAG, "onShowFileChooser: ");
                if (BrowserActivity.this.uriArrayCallback != null) {
                    BrowserActivity.this.uriArrayCallback.onReceiveValue(null);
                }
                BrowserActivity.this.uriArrayCallback = valueCallback;
                imageChoose();
                return true;
            }

            //上传图片专用
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
                // Older single-Uri chooser entry: stores the callback and opens the same image
                // picker.
                Log.e(TAG, "openFileChooser: ");
                BrowserActivity.this.uriCallback = valueCallback;
                imageChoose();
            }

        });

        if (!TextUtils.isEmpty(startup)){
            MALogger.e(TAG,startup);
            loadUrl(startup);
        }
    }

    /**
     * 上传图片
     */
    private void imageChoose(){
        if (FastClickUtils.isFastClick()){ onReceiveValue(null); return; }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "File Browser"), 100010);
    }

    /**
     * 判断文件是否存在
     * @param url
     * @return
     */
    private String urlChange(String url){
        MALogger.e(TAG, "文件是否存在：原url:"+ url);
        File file;
        String mlurl=url;
        if (!isNoWrite && !url.startsWith("http")){
            if (url.startsWith("https://html.mp.example/")){
                mlurl = url.replace("https://html.mp.example/",
                        Environment.getExternalStorageDirectory().getPath()+"/html/");
            }
            String nurl = StringFilter.getPageName(
                    mlurl);
            Log.e(TAG, "urlChange: "+nurl);
            file = new File(nurl);
            if (file.exists() && file.isDirectory()){
                for(File fChild:file.listFiles()){
                    String furl = fChild.getName();
                    if (furl.equalsIgnoreCase("index.html")||furl.equalsIgnoreCase("index.htm")){
                        mlurl=file.getPath()+"/"+furl;
                        break;
                    }
                }
            }

            url = mlurl.startsWith("file:")? mlurl :"file://"+mlurl;
            MALogger.e(TAG, "文件是否存在："+file.exists()+"改url:"+nurl);
        }
        return url;
    }

    /**
     * 加载Url
     * @param url
     */
    protected void loadUrl(String url) {
        // Local results load plainly. Remote ones carry a fixed Referer header, the same one
        // billPay sends.
        String burl = urlChange(url);
        if (burl.startsWith("file")){
            webView.loadUrl(burl);
        }else {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", "https://api.shop.example");
            webView.loadUrl(burl, extraHeaders);
        }
        MALogger.e("load", "" + burl);
    }

    /**
     * Sets the same full-screen flag that quitFullScreen removes.
     */
    private void setFullScreen() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Shows a back arrow while the view has history and a close icon otherwise, matching what
     * onBackPressed does on a tap.
     */
    private void checkFinish() {
        if (webView.canGoBack()) {
            icBack.setImageResource(R.mipmap.ic_easy_back);
        } else {
            icBack.setImageResource(R.mipmap.ic_easy_close);
        }
    }

    /**
     * Clears FLAG_FULLSCREEN through the window attributes and also drops FLAG_LAYOUT_NO_LIMITS,
     * restoring normal layout after custom-view playback.
     */
    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Page scripts reach the bridge as the global "plugin"; it receives this activity and the web
     * view.
     */
    @SuppressLint("AddJavascriptInterface") private void injectJavaScript() {
        ajinterface = new JavaScrpitInterface(this,webView);
        webView.addJavascriptInterface(ajinterface,"plugin");
    }

    /**
     * Passes the video options bundle to the web view's extension under "setVideoParams".
     */
    protected void configPlaySetting() {
        Bundle data = new Bundle();

        data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏

        data.putBoolean("supportLiteWnd", true);// false：关闭小窗；true：开启小窗

        data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放

        webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
    }

    /**
     * Handles two request codes. For 300 (success only), a non-empty "qr" extra goes to the
     * bridge, and an empty one shows a toast. For 100010, success delivers the picked image and
     * any other result answers null, so the page's chooser is always closed.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + requestCode + "/" + resultCode);
        if (requestCode == 300 && resultCode == RESULT_OK) {
            String qr = data.getStringExtra("qr");
            if (qr == null || qr.isEmpty()) {
                Toast.makeText(getApplicationContext(), "没有扫描到内容", Toast.LENGTH_LONG).show();
                return;
            }
            ajinterface.onQRresult(qr);
        } else if (requestCode == 100010 && resultCode == RESULT_OK) {
            // With no callback waiting there is nothing to answer.
            if (uriCallback == null && uriArrayCallback == null)return;
            Uri results = null;
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Only the first clip item is read; a non-null data string then overrides it, so
                // at most one Uri is delivered.
                if (clipData != null) {
                    Uri[] uris = new Uri[clipData.getItemCount()];
                    ClipData.Item item = clipData.getItemAt(0);
                    results = item.getUri();
                }
                if (dataString != null){
                    results = Uri.parse(dataString);
                }
                Log.e(TAG, "onActivityResultAboveL: "+results.getPath());
            }
            onReceiveValue(results);
        } else if (requestCode == 100010){
            onReceiveValue(null);
        }
    }

    /**
     * Answers the legacy callback first if both are set. Each callback is cleared after use so it
     * is answered only once; the array form wraps the Uri or passes null.
     */
    private void onReceiveValue(Uri uri) {
        if (uriCallback == null  && uriArrayCallback == null)return;
        if (uriCallback != null){
            uriCallback.onReceiveValue(uri);
            uriCallback = null;
        } else if (uriArrayCallback != null){
            uriArrayCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            uriArrayCallback = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
    }

    /**
     * Set by billPay for alipay/wxpay. When the activity resumes after the payment app, onResume
     * hands it to checkPlugin once and clears it so later resumes do not repeat it.
     */
    private String payResultUrl;

    @Override
    protected void onResume() {
        super.onResume();
        if (payResultUrl != null){
            checkPlugin(payResultUrl);
            payResultUrl = null;
        }
        Log.e(TAG, "onResume: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop: ");
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the web view and nulls it before super.onDestroy; EventBus
        // unregisters afterwards.
        Log.e(TAG, "onDestroy: ");
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);// 注销
    }

    /**
     * Payment state shared between billPay and onBusRegister: the result URL, order number,
     * password from event 2, and the price shown by event 1.
     */
    private String mashang_url;
    private String mashang_sn;
    private String password;
    private double totalPrice;

    /**
     * For "baepay", shows the loading dialog, parses pri as a double ("12.50" gives 12.5), stores
     * the order number and URL, and returns true; events then drive the rest. "alipay"/"wxpay"
     * store the result URL and load the order URL with the Referer header. "yuansfer_ali" stores
     * the URL and calls the plugin method "yuansafer". Every type except "baepay" returns false.
     */
    public boolean billPay(String type, String orderorurl,String url,String pri) {
        if(type.equals("baepay")) {
            this.onShowLoading("");
            totalPrice = Double.parseDouble(pri);
            mashang_sn = orderorurl;
            mashang_url = url;
            Log.e(TAG, "billPay: "+url );
            return true;
        } else if (type.equals("alipay")||type.equals("wxpay")){//调用微信或者支付宝支付
            //加载收款
            this.payResultUrl = url;
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", "https://api.shop.example");
            webView.loadUrl(orderorurl, extraHeaders);
        } else if (type.equals("yuansfer_ali")){
            this.mashang_url = url;
            nativeFunction("yuansafer", orderorurl, null);
        }
        return false;
    }

    /**
     * 监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusRegister(EventBusMode mode) {
        // Runs on the main thread. Event 1 hides loading and opens the plugin dialog with the
        // price as text (12.5 becomes "12.5"). Event 2 stores the password that event 3 checks, so
        // 2 must arrive first. Event 4 finalises the stored order, 5 routes the stored URL through
        // checkPlugin, 6 passes the event message on, 7 loads the stored URL directly, and -1
        // hides loading.
        Log.e(TAG, "onBusRegister: " + mode.type);
        switch (mode.type) {
            case 1:
                this.onHideLoading();
                nativeFunction("openDialog", ""+totalPrice, webView);
                break;
            case 2:
                this.password = mode.msg;
                break;
            case 3:
                nativeFunction("checkPayPswRightOrNot", password, null);
                break;
            case 4:
                nativeFunction("finnalbillPay", mashang_sn, null);
                break;
            case 5:
                checkPlugin(mashang_url);
                break;
            case 6:
                nativeFunction("onYuanSafer", mode.msg, null);
                break;
            case 7:
                webView.loadUrl(mashang_url);
                break;
            case -1:
                this.onHideLoading();
                break;
            default:
                break;
        }
    }

    /**
     * A "ma:#type#index" URL is split on '#', so "ma:#shop#home.html" gives type "shop" and index
     * "home.html"; these start MPLoadActivity (looked up by name) as PLUGIN_NAME and INDEX. Any
     * "ma:#" URL then steps the view back, even with too few parts. Other "ma:" URLs do nothing,
     * and non-"ma:" URLs load in the view.
     */
    private void checkPlugin(String mashang_url) {
        if (mashang_url.startsWith("ma:")) {
            if (mashang_url.startsWith("ma:#")) {
                String[] res = mashang_url.split("#");
                if (res.length >= 3) {
                    String type = res[1];
                    String index = res[2];
                        Intent intent = null;
                        try {
                            intent = new Intent(BrowserActivity.this, Class.forName("tech.caldania.easy.mp.activity.MPLoadActivity"));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            return;
                        }

                        intent.putExtra("PLUGIN_NAME", type);
                        intent.putExtra("INDEX", index);
                        startActivity(intent);

                }
                if (webView.canGoBack()){
                    webView.goBack();
                }
            }
        } else {
            webView.loadUrl(mashang_url);
        }
    }

    /**
     * 通过反射调用插件工具类中的方法
     */
    public boolean nativeFunction(String MethodName, String content, View view) {
        // Loads the class named by Config.PluginUtilsName, finds the public method taking (String,
        // View, Activity), creates a fresh instance with its no-arg constructor on every call, and
        // invokes it with this activity. The method's own return value is ignored. A reflection
        // failure, or an exception thrown by the method (arriving as InvocationTargetException),
        // is printed and gives false.
        try {
            Class<?> aClass = Class.forName(Config.PluginUtilsName);
            Method method = aClass.getMethod(MethodName, String.class, View.class, Activity.class);
            Object obj = aClass.newInstance();
            method.invoke(obj, content, view, this);
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Walks the web history before leaving the activity.
     */
    @Override public void onBackPressed() {
        if (webView.canGoBack()){
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Share does nothing until setTitleInfo has stored a complete ShareBean.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.ic_back) onBackPressed();
        else if (v.getId()==R.id.ic_share && null!=sharebean) ajinterface.share(sharebean);
    }


    /***** 加载弹窗 start***********/
    /**
     * 显示请求弹窗
     *
     * @param msg 加载
     */
    public void onShowLoading(String msg) {
        // The dialog is created lazily and reused. A null message gets the default text, and a
        // dialog that is already showing keeps its old message.
        if (null == progressDialog) progressDialog = new CustomProgress(this);
        if (null == msg) msg = "加载中...";
        if (!progressDialog.isShowing()) {
            progressDialog.setShowMsg(msg);
            progressDialog.show();
        }
    }

    /**
     * 隐藏弹窗
     */
    public void onHideLoading() {
        // Safe to call before any dialog exists.
        if (null == progressDialog) return;
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }


    /**
     * 设置标题
     * @param bean
     */
    public void setTitleInfo(ShareBean bean){
        // Title and colours apply only to strings longer than one character; colours go through
        // Color.parseColor, which takes forms like "#FF0000" and throws on unknown ones. These
        // views change directly, while the share icon update is posted through runOnUiThread. An
        // incomplete share set clears sharebean and hides the icon.
        if (null!=bean.title && bean.title.length()>1){
            tvTitle.setText(bean.title);
        }

        if (null!=bean.backgroundColor && bean.backgroundColor.length()>1){
            titleLayout.setBackgroundColor(Color.parseColor(bean.backgroundColor));
        }

        if (null!=bean.titleTextColor && bean.titleTextColor.length()>1){
            tvTitle.setTextColor(Color.parseColor(bean.titleTextColor));
        }

        if (null!=bean.shareTitle && bean.shareTitle.length()>0
                && null!=bean.shareContent && bean.shareContent.length()>0
                && null!=bean.shareUrl && bean.shareUrl.length()>0){
            sharebean = bean;
            showShareIcon(true);
            Log.e(TAG, "setTitleInfo: 1");
        }else {
            sharebean = null;
            showShareIcon(false);
            Log.e(TAG, "setTitleInfo: 2");
        }
    }

    public void showShareIcon(final boolean isshow){
        // Posted to the UI thread so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                icshare.setVisibility(isshow?View.VISIBLE:View.GONE);
            }
        });
    }

    /**
     * 隐藏标题
     */
    public void hideTitleBar(){
        // Only the bar's visibility changes; onHideCustomView or loadUrl with "1" shows it again.
        titleLayout.setVisibility(View.GONE);
    }

    /**
     *
     * @param url
     * @param hidetitle 为1时显示标题，否则隐藏
     */
    public void loadUrl(String url,String hidetitle){
        // Unlike loadUrl(String), the URL goes to the view as given: no urlChange mapping and no
        // Referer header.
        if (hidetitle.equals("1")){
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        webView.loadUrl(url);
    }
/***** 加载弹窗 end***********/

}
