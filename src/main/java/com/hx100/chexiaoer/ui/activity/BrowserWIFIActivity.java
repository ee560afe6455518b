package com.hx100.chexiaoer.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.AdvancedWebView;
import com.hx100.chexiaoer.widget.TitleBar;

import java.io.Serializable;

/**
 * WiFi浏览器: opens the page under extra "0" over the Wi-Fi network, for pages such as a
 * device's own page behind its hotspot, which mobile data can't reach. While the screen is open
 * the app's connections go through the joined Wi-Fi network; without one a hint leads to the
 * Wi-Fi settings, and the page loads over the network there is.
 */
public class BrowserWIFIActivity extends XActivity {
    @BindView(R.id.pb_browser)
    ProgressBar pb_browser;
    @BindView(R.id.tv_wifi_hint)
    TextView tv_wifi_hint;
    @BindView(R.id.webView)
    AdvancedWebView webView;

    private TitleBar titleBar;
    private boolean fixedTitle;
    private String url;
    /** The Wi-Fi network the app is bound to, or null. */
    private Network boundWifi;
    private boolean loaded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser_wifi;
    }

    @Override
    public IPresent newP() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar = new TitleBar(activity).back();
        url = getIntent().getStringExtra("0");
        Serializable vo = getIntent().getSerializableExtra("2");
        if (vo instanceof BaseIndexVo && !TextUtils.isEmpty(((BaseIndexVo) vo).title)) {
            titleBar.setTitle(((BaseIndexVo) vo).title);
            fixedTitle = true;
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb_browser.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb_browser.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                pb_browser.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!fixedTitle && title != null) {
                    titleBar.setTitle(title);
                }
            }
        });
        if (TextUtils.isEmpty(url)) {
            UiUtil.toastShort(activity, "链接地址为空");
        }
    }

    /**
     * Each return to the screen (e.g. from the Wi-Fi settings) looks for the Wi-Fi network again;
     * the page reloads when the network it goes through changed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Network wifi = bindWifi();
        tv_wifi_hint.setVisibility(wifi == null ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!loaded) {
            loaded = true;
            webView.loadUrl(url);
        } else if (wifi != null && !wifi.equals(boundWifi)) {
            webView.reload();
        }
        boundWifi = wifi;
    }

    /**
     * Binds the app's connections to the first connected Wi-Fi network; null when there is none.
     */
    private Network bindWifi() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                cm.bindProcessToNetwork(network);
                return network;
            }
        }
        cm.bindProcessToNetwork(null);
        return null;
    }

    /**
     * 去连接WiFi
     */
    @OnClick(R.id.tv_wifi_hint)
    void openWifiSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (ActivityNotFoundException e) {
            UiUtil.toastShort(activity, "请在系统设置中连接WiFi");
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            cm.bindProcessToNetwork(null);
        }
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }
}
