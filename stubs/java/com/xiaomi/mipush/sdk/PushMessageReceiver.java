/* Stand-in for the Xiaomi push SDK class com.xiaomi.mipush.sdk.PushMessageReceiver: a small working replacement written from this app's callers. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's push receiver. It takes the broadcast {@link #ACTION_RECEIVE_MESSAGE} and hands
 * its content to the matching callback: a command result ({@link #EXTRA_COMMAND}, sent by
 * {@link MiPushClient}) or a message ({@link #EXTRA_MESSAGE} with {@link #EXTRA_MESSAGE_TYPE}
 * "pass-through", "arrived" or "clicked"). Messages are dropped while push is paused. Register the
 * subclass in the manifest with an intent filter for {@link #ACTION_RECEIVE_MESSAGE}.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    /** A {@link MiPushCommandMessage}. */
    public static final String EXTRA_COMMAND = "key_command";
    /** A {@link MiPushMessage}. */
    public static final String EXTRA_MESSAGE = "key_message";
    public static final String EXTRA_MESSAGE_TYPE = "key_message_type";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object command = intent.getSerializableExtra(EXTRA_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            onCommandResult(context, (MiPushCommandMessage) command);
            return;
        }
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (!(message instanceof MiPushMessage) || MiPushClient.isPaused(context)) {
            return;
        }
        String type = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
        if ("clicked".equals(type)) {
            onNotificationMessageClicked(context, (MiPushMessage) message);
        } else if ("arrived".equals(type)) {
            onNotificationMessageArrived(context, (MiPushMessage) message);
        } else {
            onReceivePassThroughMessage(context, (MiPushMessage) message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
