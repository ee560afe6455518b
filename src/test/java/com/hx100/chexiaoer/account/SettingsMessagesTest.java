/*
 * Covers settings, feedback, the customer-service call, the message centre and notification
 * clicks, each through the app's screens and the test server. The push test builds MiPush messages
 * by hand and feeds them to the app's receiver as clicked notifications, then reads the screens it
 * starts from the application context. Unread counts are checked on the me page before and after a
 * message is opened, so that screen stays alive while the message centre is in front.
 */
package com.hx100.chexiaoer.account;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CommenProblemVo;
import com.hx100.chexiaoer.receiver.MiPushReceiver;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.user.FeedBackActivity;
import com.hx100.chexiaoer.ui.activity.user.MessageActivity;
import com.hx100.chexiaoer.ui.activity.user.MyOrderActivity;
import com.hx100.chexiaoer.ui.activity.user.SettingActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.widget.dialog.PaymentDialog;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, feedback, service numbers; the message centre and push clicks. */
public class SettingsMessagesTest extends AccountTestBase {

    @Test
    public void settingsPushSwitchVersionAndFeedback() {
        login(MOBILE, PASSWORD);
        SettingActivity settings = start(SettingActivity.class, null);
        click(settings, R.id.sw_push);
        // The read defaults to 1, so a 0 can only come from the switch having written the
        // preference.
        assertEquals(0, CacheUtil.getSpUtil().getInt("msg_push_switch", 1));

        // With no release published, the version check answers with the up-to-date toast;
        // publishing 4.5.0 then makes the same tap show the update popup with its notes.
        click(settings, R.id.rl_version);
        assertEquals("已是最新版本", lastToast());
        server.home().publish("4.5.0", false);
        click(settings, R.id.rl_version);
        assertTrue(popup().isShowing());
        assertEquals("1.优化首页加载速度\n2.修复已知问题", ((TextView) popup().getContentView().findViewById(R.id.tv_content)).getText().toString());

        click(settings, R.id.rl_feedback);
        FeedBackActivity feedback = next(settings, FeedBackActivity.class);
        type(feedback, R.id.et_feed_back, "加油站太少");
        click(feedback, R.id.tv_right);
        assertEquals("加油站太少", server.profiles().feedback().get(0).get("content").getAsString());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void customerServiceNumbersAreCalled() {
        MainTabActivity main = meTab();
        assertTrue(texts(main).contains("chexiaoer_kefu"));
        // The call permission is granted before the tap; the dial intent is then read from the
        // application, not the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(main, R.id.rl_tel_mobile);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-1234", dial.getDataString());
    }

    @Test
    public void messageCentreReadsAndCountsDown() {
        login(MOBILE, PASSWORD);
        server.messages().send(MOBILE, "保养提醒", "您的爱车该保养了");
        server.messages().send(MOBILE, "优惠券到账", "一张洗车券已放入您的账户");
        // Two messages plus a repayment reminder: the reminder shows as a dialog on the me page,
        // while the unread count, asserted as "2", counts only the two messages.
        server.coupons().remindRepayment(MOBILE, "还款提醒", "本月油卡分期待还300元", "https://html.carweb.example/repay");
        MainTabActivity main = meTab();
        PaymentDialog notice = (PaymentDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The dialog's button opens the reminder's link, which arrives in the extra named "0".
        notice.onButtonClick(null);
        assertEquals("https://html.carweb.example/repay", shadowOf(main).getNextStartedActivity().getStringExtra("0"));
        TextView count = main.findViewById(R.id.tv_message_count);
        assertEquals("2", count.getText().toString());

        click(main, R.id.rl_message);
        MessageActivity centre = next(main, MessageActivity.class);
        assertTrue(texts(centre).contains("优惠券到账"));
        RecyclerView list = centre.findViewById(R.id.rl_recyclerView);
        // The first row holds the message sent last, so opening its detail shows that title and
        // lowers the me page's count from 2 to 1.
        click(list.getChildAt(0).findViewById(R.id.tv_detail));
        // Opening a detail marks the message read on the server before the browser screen starts,
        // hence the wait.
        settle(500);
        Intent body = shadowOf(centre).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), body.getComponent().getClassName());
        assertEquals("优惠券到账", ((CommenProblemVo) body.getSerializableExtra("CommenProblemVo")).title);
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void pushClicksRouteToTheirScreens() {
        MiPushReceiver receiver = new MiPushReceiver();
        // r_type "1" without a link opens the message centre.
        click(receiver, "1", null);
        assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());

        // r_type "4" with a link opens the main tab screen, which on start forwards to the order
        // list; the second check follows that hop.
        click(receiver, "4", "ui.activity.MainTabActivity");
        Intent toMain = nextStarted();
        assertEquals(MainTabActivity.class.getName(), toMain.getComponent().getClassName());
        MainTabActivity main = start(MainTabActivity.class, toMain);
        assertEquals(MyOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A notification click as the push service delivers it, with the extras the server sets. */
    private static void click(MiPushReceiver receiver, String rType, String androidLink) {
        // Extras as the server sets them; android_link goes in only when given, so the route
        // without a link is tested by its absence.
        Map<String, String> extra = new HashMap<>();
        extra.put("r_type", rType);
        extra.put("type", "1");
        extra.put("title", "订单已完成");
        if (androidLink != null) {
            extra.put("android_link", androidLink);
        }
        MiPushMessage message = new MiPushMessage();
        message.setExtra(extra);
        // The receiver gets the broadcast the push SDK delivers, with the message attached and its
        // type set to "clicked".
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE_TYPE, "clicked"));
    }

    private static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails with an assertion when nothing was started, rather than a null dereference in the
        // caller.
        assertFalse(intent == null);
        return intent;
    }
}
