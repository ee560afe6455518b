/*
 * Shows a web page in an AdvancedWebView: the url comes from extra "0", and the title from the
 * BaseIndexVo under extra "2" when it has one, else from the page itself. The chrome client drives
 * the progress bar and the title while the page loads. The back key walks the page history before
 * leaving, and onDestroy detaches and destroys the web view.
 */
package com.hx100.chexiaoer.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.AdvancedWebView;
import com.hx100.chexiaoer.widget.TitleBar;

import java.io.Serializable;

/**
 * WiFi浏览器: opens the page under extra "0", titled by the item under extra "2".
 */
public class BrowserWIFIActivity extends XActivity {
    @BindView(R.id.pb_browser)
    ProgressBar pb_browser;
    @BindView(R.id.webView)
    AdvancedWebView webView;

    private TitleBar titleBar;
    /**
     * Set when the item under "2" has a non-empty title; onReceivedTitle then leaves the title bar
     * alone.
     */
    private boolean fixedTitle;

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
        String url = getIntent().getStringExtra("0");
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
                // Below 100 the bar shows the percentage, e.g. 40 shows it 40% full; at 100 it
                // hides, as onPageFinished also does.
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
        // A null or empty url loads nothing and only shows a toast.
        if (TextUtils.isEmpty(url)) {
            UiUtil.toastShort(activity, "链接地址为空");
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first; the screen closes only when there is none
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is taken out of its parent before destroy, as WebView expects.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }
}
