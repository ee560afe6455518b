package com.hx100.chexiaoer.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.model.CircleVo;
import com.hx100.chexiaoer.model.CommenProblemVo;
import com.hx100.chexiaoer.model.GasCardVo;
import com.hx100.chexiaoer.model.NewsVo;
import com.hx100.chexiaoer.model.PayInfoVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.ShareVo;
import com.hx100.chexiaoer.mvp.p.PActivityBrowser;
import com.hx100.chexiaoer.ui.activity.gas.PayPswRetrieveStep2Activity;
import com.hx100.chexiaoer.ui.activity.gas.PayPswRetrieveStep3Activity;
import com.hx100.chexiaoer.utils.PluginUtils;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.utils.UmengUtils;
import com.hx100.chexiaoer.utils.WebViewManager;
import com.hx100.chexiaoer.widget.AdvancedWebView;
import com.hx100.chexiaoer.widget.CustomNavigationJsObject;
import com.hx100.chexiaoer.widget.pass.PopEnterPassword;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 浏览器: the app's web page screen. It opens the url under extra "0" with the title under "1"
 * (else the page's own title), or, with "load_body_flag" 1, the HTML body of the CommenProblemVo
 * under "CommenProblemVo". A BaseIndexVo under "2" gives the page its share data, and an article
 * or a question under "2" can be collected. Pages pay through the JS bridge ({@link JsBridge},
 * {@code window.android}): goods orders by Alipay or WeChat H5, bills from the balance with the
 * pay password. Links to payment apps (alipays://, weixin://) and phone numbers leave the web
 * view for the app that handles them.
 */
public class BrowserActivity extends XActivity<PActivityBrowser> {
    /** 微信H5支付 */
    private static final int PAY_TYPE_WECHAT = 1;

    AdvancedWebView mWebView;
    ProgressBar pb_browser;
    TextView tv_title;
    ImageView iv_collect;
    ImageView iv_share;
    RelativeLayout rl_title;
    FrameLayout mLayout;

    private BaseIndexVo indexVo;
    /** The title came from the caller, so the page's own title does not replace it. */
    private boolean fixedTitle;
    /** Site of the page the app opened; the JS bridge serves pages of that site alone. */
    private String ownHost;
    private volatile boolean ownPage = true;
    private boolean collected;
    /** Share data is asked for on a share click; its answer then opens the share window. */
    private boolean shareWanted;
    private CustomNavigationJsObject navigationJs;

    /** The full-screen video view shown in mLayout, and how to tell the page it was closed. */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /** The goods order being paid, and whether the user went to the payment app for it. */
    private int payType;
    private String payOrderNo;
    private boolean leftForPayment;

    /** The bill being paid from the balance. */
    private String billSn;
    private String billUrl;
    private String billPrice;
    private String payPassword;
    private PopEnterPassword popEnterPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public PActivityBrowser newP() {
        return new PActivityBrowser();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Serializable vo = intent.getSerializableExtra("2");
        if (vo instanceof BaseIndexVo) {
            indexVo = (BaseIndexVo) vo;
        }
        initWebView();

        String title = intent.getStringExtra("1");
        if (intent.getIntExtra("load_body_flag", 0) == 1) {
            //常见问题等：直接展示正文
            CommenProblemVo problem = (CommenProblemVo) intent.getSerializableExtra("CommenProblemVo");
            if (problem != null) {
                title = problem.title;
                mWebView.loadDataWithBaseURL(null, problem.body == null ? "" : problem.body,
                        "text/html", "utf-8", null);
            }
        } else {
            String url = intent.getStringExtra("0");
            if (!TextUtils.isEmpty(url)) {
                ownHost = Uri.parse(url).getHost();
                mWebView.loadUrl(url);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            fixedTitle = true;
        }

        //资讯和问答可以收藏
        if (indexVo instanceof NewsVo || indexVo instanceof CircleVo) {
            collected = TextUtils.equals("1", indexVo.collected);
            showCollected();
        } else {
            iv_collect.setVisibility(View.GONE);
        }
    }

    private void initWebView() {
        mWebView.addJavascriptInterface(new JsBridge(), "android");
        navigationJs = new CustomNavigationJsObject(activity);
        mWebView.addJavascriptInterface(navigationJs, "navigation");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideUrl(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ownPage = TextUtils.equals(ownHost, Uri.parse(url).getHost());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb_browser.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb_browser.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                pb_browser.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!fixedTitle && title != null) {
                    tv_title.setText(title);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    /**
     * Web links stay in the web view (with the header a page asked for through
     * {@code navigation.setExtraInfoHead}); phone numbers open the dialer and every other scheme
     * (alipays://, weixin://, ...) the app that handles it.
     */
    private boolean overrideUrl(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || "file".equals(scheme) || "about".equals(scheme)
                || "data".equals(scheme) || "javascript".equals(scheme)) {
            return false;
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            if (TextUtils.isEmpty(navigationJs.getKey())) {
                return false;
            }
            Map<String, String> headers = new HashMap<>();
            headers.put(navigationJs.getKey(), navigationJs.getValue());
            view.loadUrl(url, headers);
            return true;
        }
        if ("tel".equals(scheme)) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            leftForPayment = payOrderNo != null;
        } catch (ActivityNotFoundException e) {
            UiUtil.toastShort(activity, "未安装相应的客户端");
        }
        return true;
    }

    /** 网页视频全屏：视频放进 mLayout，网页和标题栏隐藏 */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        mLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mLayout.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        rl_title.setVisibility(View.GONE);
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        mLayout.removeView(customView);
        mLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        rl_title.setVisibility(View.VISIBLE);
        customView = null;
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }

    private void showCollected() {
        iv_collect.setVisibility(View.VISIBLE);
        iv_collect.setSelected(collected);
        iv_collect.setContentDescription(collected ? "已收藏" : "收藏");
    }

    /**
     * 收藏/取消收藏：问答走问答收藏，其余走资讯收藏
     */
    void onClickCollect(View view) {
        if (!SimpleUtil.isLogin()) {
            SimpleUtil.startLogin(activity);
            return;
        }
        if (indexVo instanceof CircleVo) {
            getP().collectCircles(indexVo.id + "");
        } else if (indexVo != null) {
            getP().collectNews(indexVo.id + "");
        }
    }

    public void onLoadCollect(ResultVo result) {
        collected = !collected;
        showCollected();
        String message = result == null ? null : result.getMessage();
        UiUtil.toastShort(activity, !TextUtils.isEmpty(message) ? message : (collected ? "收藏成功" : "已取消收藏"));
    }

    /**
     * 分享：有内容对象时取服务器的分享内容，否则分享当前网页
     */
    void onClickShare(View view) {
        if (indexVo != null && indexVo.id != 0) {
            shareWanted = true;
            getP().getShareData(indexVo.id, indexVo.type);
        } else {
            UmengUtils.showShareWindowLink(activity, tv_title.getText().toString(), "",
                    mWebView.getUrl(), null, null);
        }
    }

    public void onRecShareData(ShareVo shareVo) {
        if (shareVo == null) {
            return;
        }
        if (iv_collect.getVisibility() == View.VISIBLE && shareVo.collected != null) {
            collected = TextUtils.equals("1", shareVo.collected);
            showCollected();
        }
        if (shareWanted) {
            shareWanted = false;
            String link = TextUtils.isEmpty(shareVo.share_link) ? mWebView.getUrl() : shareVo.share_link;
            UmengUtils.showShareWindowLink(activity, shareVo.share_title, shareVo.share_desc, link,
                    shareVo.share_img, null);
        }
    }

    void onClickFinish(View view) {
        finish();
    }

    //============================ 商品支付 ============================//

    /**
     * 下单成功，返回支付信息：打开支付宝或微信的H5支付页
     */
    public void onLoadData(PayInfoVo payInfo) {
        onHideLoading();
        if (payInfo == null) {
            return;
        }
        String payUrl = payType == PAY_TYPE_WECHAT ? payInfo.wxpay : payInfo.payment;
        if (TextUtils.isEmpty(payUrl)) {
            UiUtil.toastShort(activity, "获取支付信息失败");
            return;
        }
        if (payType == PAY_TYPE_WECHAT && !SimpleUtil.isWeixinAvilible(activity)) {
            UiUtil.toastShort(activity, "请先安装微信");
            return;
        }
        payOrderNo = payInfo.order_no;
        // 微信H5支付校验来源页
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(mWebView.getUrl())) {
            headers.put("Referer", mWebView.getUrl());
        }
        mWebView.loadUrl(payUrl, headers);
    }

    /**
     * 无需支付，订单已直接完成
     */
    public void goDirectly() {
        onHideLoading();
        UiUtil.toastShort(activity, "下单成功");
        notifyPage("0", "下单成功", null);
    }

    /**
     * 从支付应用返回后查到的订单
     */
    public void onLoadData(GasCardVo order) {
        onHideLoading();
        if (order == null) {
            return;
        }
        if (!TextUtils.isEmpty(order.msg)) {
            UiUtil.toastShort(activity, order.msg);
        }
        notifyPage("0", order.msg, order);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从支付宝/微信回来，查询一次订单结果
        if (leftForPayment && payOrderNo != null) {
            leftForPayment = false;
            String orderNo = payOrderNo;
            payOrderNo = null;
            getP().selectOrder_num(orderNo);
        }
    }

    /**
     * Tells the page the result of a payment through its {@code onPayResult(json)}, if it has
     * one; the JSON is the backend's envelope.
     */
    private void notifyPage(String code, String msg, Object data) {
        String json = WebViewManager.getResCallBackJson(code, msg, data);
        mWebView.evaluateJavascript("typeof onPayResult === 'function' && onPayResult("
                + JSONObject.quote(json) + ")", null);
    }

    //============================ 余额缴费 ============================//

    public void alreadySetPayPsw() {
        onHideLoading();
        payPassword = null;
        popEnterPassword = new PopEnterPassword(activity, "¥\t" + billPrice, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忘记支付密码
                Router.newIntent(activity).to(PayPswRetrieveStep2Activity.class).launch();
            }
        }, new PopEnterPassword.InputFinishLinstenner() {
            @Override
            public void inputFinish(String pwd) {
                payPassword = pwd;
            }

            @Override
            public void submit() {
                if (TextUtils.isEmpty(payPassword)) {
                    UiUtil.toastShort(activity, "请输入密码");
                    return;
                }
                onShowLoading("支付中...");
                getP().checkPayPswRightOrNot(payPassword);
            }
        });
        popEnterPassword.showAtLocation(mWebView, Gravity.CENTER, 0, 0);
    }

    public void notSetPayPsw() {
        onHideLoading();
        UiUtil.toastShort(activity, "请先设置支付密码");
        Router.newIntent(activity)
                .putInt(PayPswRetrieveStep3Activity.FROM_STATE_KEY, PayPswRetrieveStep3Activity.STATE_SET_PSW)
                .to(PayPswRetrieveStep3Activity.class)
                .launch();
    }

    public void checkPayPswRight() {
        getP().billPay(billSn, billUrl);
    }

    /**
     * 缴费成功，打开结果页
     */
    public void onBillPaySuccess(String url) {
        onHideLoading();
        UiUtil.toastShort(activity, "支付成功");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else {
            mWebView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        if (customView != null) {
            hideCustomView();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (popEnterPassword != null) {
            popEnterPassword.dismiss();
        }
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * JS桥: the object the app's pages see as {@code window.android}. Pages call it on a
     * background thread, so the calls that touch the screen hand over to the UI thread. A page of
     * another site gets nothing from it.
     */
    public class JsBridge {

        /** 用户信息 (JSON) for the pages that need the signed-in user. */
        @JavascriptInterface
        public String readUserInfo() {
            return ownPage ? new PluginUtils().readUserInfo() : null;
        }

        /**
         * 商品下单并支付; pay_type 1 pays by WeChat H5, any other by Alipay H5.
         */
        @JavascriptInterface
        public void goodsPay(final String channel, final int specId, final int num, final int adminId,
                             final String aboutAt, final int type) {
            if (!ownPage) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!SimpleUtil.isLogin()) {
                        SimpleUtil.startLogin(activity);
                        return;
                    }
                    payType = type;
                    onShowLoading("加载中...");
                    getP().loadData(channel, specId, num, adminId, aboutAt, type);
                }
            });
        }

        /**
         * 余额缴费: the bill number, the page shown once it is paid and the amount. A set pay
         * password is checked first, then asked for.
         */
        @JavascriptInterface
        public void billPay(final String sn, final String url, final String price) {
            if (!ownPage) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!SimpleUtil.isLogin()) {
                        SimpleUtil.startLogin(activity);
                        return;
                    }
                    billSn = sn;
                    billUrl = url;
                    billPrice = price == null ? "" : price;
                    onShowLoading("加载中...");
                    getP().checkPayPswSet();
                }
            });
        }
    }
}
