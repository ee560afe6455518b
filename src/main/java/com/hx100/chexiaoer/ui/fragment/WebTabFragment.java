package com.hx100.chexiaoer.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.AdvancedWebView;

/**
 * A main tab page that shows one web page, loaded when the tab is first shown. Its layout holds
 * the web view (webView) and a progress bar (pb_browser). Web links stay in the page; other
 * schemes (payment apps, phone numbers) go to the app that handles them.
 */
public abstract class WebTabFragment extends XFragment {
    protected AdvancedWebView webView;
    private ProgressBar pb_browser;

    /** The page this tab shows. */
    protected abstract String getUrl();

    @Override
    public IPresent newP() {
        // Tab pages of this kind have no presenter.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        webView = (AdvancedWebView) getRealRootView().findViewById(R.id.webView);
        pb_browser = (ProgressBar) getRealRootView().findViewById(R.id.pb_browser);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String scheme = Uri.parse(url).getScheme();
                if (scheme == null || scheme.startsWith("http") || "file".equals(scheme)
                        || "about".equals(scheme) || "javascript".equals(scheme)) {
                    return false;
                }
                try {
                    startActivity(new Intent("tel".equals(scheme) ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    UiUtil.toastShort(getContext(), "未安装相应的客户端");
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb_browser.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                pb_browser.setProgress(newProgress);
            }
        });
        webView.loadUrl(getUrl());
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
