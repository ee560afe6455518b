package com.hx100.chexiaoer.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.hx100.chexiaoer.model.ShareBeansv;

/**
 * Sharing links from the app. The share window is the system one: it lists every installed app
 * that takes text (WeChat, QQ, mail, ...), plus a ready text message when the page gives one.
 */
public class UmengUtils {

    /**
     * Opens the share window for a link. The text shared is the title, the description and the
     * url, one per line; imageUrl (the thumbnail of a link card) has no place in a text share and
     * is not sent. sms, when it has content, adds a text message to its receivers.
     */
    public static void showShareWindowLink(Activity activity, String title, String content,
                                           String url, String imageUrl, ShareBeansv.SMS sms) {
        StringBuilder text = new StringBuilder();
        for (String line : new String[]{title, content, url}) {
            if (!TextUtils.isEmpty(line)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, "分享到");
        if (sms != null && !TextUtils.isEmpty(sms.content)) {
            Intent message = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("smsto:" + (sms.receivers == null ? "" : sms.receivers)));
            message.putExtra("sms_body", sms.content);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{message});
        }
        try {
            activity.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的分享应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pages that share forward their activity results here. The system share window reports no
     * result back, so there is nothing to hand on.
     */
    public static void onActivityResultToUmeng(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
