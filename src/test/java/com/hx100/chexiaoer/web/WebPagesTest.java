/*
 * Opens the app's web screens with the intents their callers build, then checks loads, bridge
 * calls and the screens' own buttons against the test server. The mall test orders through the
 * page's JsBridge and reports the payment page's start and its app hand-off to the WebViewClient
 * by hand. It then pauses and resumes the screen to see the result. The article test collects,
 * shares and asks to pay a bill. The last test checks that the question body, the agent browser
 * and the WiFi browser each load what they are given.
 */
package com.hx100.chexiaoer.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.model.CommenProblemVo;
import com.hx100.chexiaoer.model.NewsVo;
import com.hx100.chexiaoer.ui.activity.AgentBrowserActivity;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.BrowserWIFIActivity;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.gas.PayPswRetrieveStep3Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's web pages (BrowserActivity with PActivityBrowser, AgentBrowser, WiFi browser). */
public class WebPagesTest extends WebTestBase {

    @Test
    public void mallTabOrdersGoodsPaidOnTheProvidersPage() {
        login("13800000011", "secret1");
        MainTabActivity main = start(MainTabActivity.class, null);
        click(main.findViewById(R.id.ll_tab3));
        BrowserActivity browser = next(main, BrowserActivity.class);
        ShadowWebView web = web(browser);
        // The mall tab loads the home page of the app's web site.
        assertEquals("https://html.carweb.example/wechat/#/home/homepage", web.getLastLoadedUrl());

        // the mall page orders two car washes, paid by Alipay H5
        ((BrowserActivity.JsBridge) web.getJavascriptInterface("android")).goodsPay("wechat", 1, 2, 0, "2026-07-01", 0);
        // The order's payment page loads in the same web view, with the order number after
        // order_no=.
        await(() -> web.getLastLoadedUrl().startsWith("https://mclient.alipay.example/h5pay?order_no="));
        // split("=")[1] is the text between the first and second '='. With the single '=' of
        // ...?order_no=N, that is N.
        String orderNo = web.getLastLoadedUrl().split("=")[1];
        WebView view = (WebView) browser.findViewById(R.id.webView);
        // The shadow web view only records loadUrl, so the client is told of the page start by
        // hand. From that point the bridge stops handing out user info.
        web.getWebViewClient().onPageStarted(view, web.getLastLoadedUrl(), null);
        assertNull(((BrowserActivity.JsBridge) web.getJavascriptInterface("android")).readUserInfo()); // not the app's site

        // the cashier hands over to the Alipay app; the provider confirms; the user comes back
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "alipays://platformapi/startapp?no=" + orderNo));
        assertEquals(Intent.ACTION_VIEW, shadowOf(browser).getNextStartedActivity().getAction());
        // The provider confirms before the pause and resume, which is when the screen is expected
        // to learn the result and show 支付成功.
        server.mall().confirmPayment(orderNo);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(browser);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(browser);
        awaitToast("支付成功");
    }

    @Test
    public void articleIsCollectedAndShared_billNeedsAPayPassword() {
        login("13800000012", "secret1");
        NewsVo news = new NewsVo();
        news.id = 101;
        news.type = 2;
        news.link = "https://html.carweb.example/wechat/#/news/detail?id=101";
        // as SimpleUtil.skipByType opens type 2
        BrowserActivity browser = start(BrowserActivity.class, new Intent().putExtra("0", news.link).putExtra("2", news));
        View collect = browser.findViewById(R.id.iv_collect);
        click(collect);
        awaitToast("收藏成功");
        assertTrue(collect.isSelected());
        click(browser.findViewById(R.id.iv_share));
        awaitStart(browser);
        // The share button starts a chooser, which carries the actual share intent under
        // EXTRA_INTENT. Its text is checked for 高温天洗车.
        Intent share = shadowOf(browser).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("高温天洗车"));
        assertTrue(collect.isSelected()); // as the share data says

        // a bill page asks to pay from the wallet; without a pay password the user is sent to set one
        server.user("13800000012").balance = new BigDecimal("50");
        // A balance of 50 covers the 20.00 bill, so only the missing pay password stops the
        // payment.
        String sn = server.mall().issueBill("13800000012", "20.00");
        ((BrowserActivity.JsBridge) web(browser).getJavascriptInterface("android")).billPay(sn, "", "20.00");
        // This bridge's billPay takes the bill number, an empty second argument and the amount.
        // The next screen is started by background work, hence awaitStart.
        awaitStart(browser);
        assertEquals(PayPswRetrieveStep3Activity.class.getName(),
                shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        // Sending the user to set a password leaves the bill unpaid.
        assertFalse(server.mall().isPaid(sn));
    }

    @Test
    public void faqBodyAgentAndWifiPages() {
        CommenProblemVo problem = new CommenProblemVo();
        problem.title = "如何绑定加油卡";
        problem.body = "<p>在我的-加油卡中添加</p>";
        // as SimpleUtil.getCommonProblemDetail opens it
        BrowserActivity faq = start(BrowserActivity.class, new Intent()
                .putExtra("CommenProblemVo", problem).putExtra("load_body_flag", 1));
        // With load_body_flag 1, the screen shows the problem's title and renders its HTML body
        // through loadDataWithBaseURL instead of a URL, with collect hidden.
        assertTrue(texts(faq).contains("如何绑定加油卡"));
        assertEquals(problem.body, web(faq).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, faq.findViewById(R.id.iv_collect).getVisibility());

        String shop = "https://html.carweb.example/wechat/#/shop";
        AgentBrowserActivity agent = start(AgentBrowserActivity.class, new Intent()
                .putExtra(AgentBrowserActivity.URL, shop).putExtra(AgentBrowserActivity.TITLE, "商城"));
        assertTrue(texts(agent).contains("商城"));
        // The agent browser loads URL exactly as given and shows TITLE.
        assertEquals(shop, web(agent).getLastLoadedUrl());

        BaseIndexVo item = new BaseIndexVo(114, "", "车载WiFi");
        item.link = "http://wifi.car.example/";
        // The WiFi browser is opened with the same "0" link and "2" item extras as the app
        // browser.
        BrowserWIFIActivity wifi = start(BrowserWIFIActivity.class, new Intent().putExtra("0", item.link).putExtra("2", item));
        assertTrue(texts(wifi).contains("车载WiFi"));
        assertEquals(item.link, web(wifi).getLastLoadedUrl());
    }
}
