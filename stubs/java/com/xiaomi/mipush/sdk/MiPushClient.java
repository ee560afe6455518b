/* Stand-in for the Xiaomi push SDK class com.xiaomi.mipush.sdk.MiPushClient (a push service that can't run here): a small working replacement written from this app's callers. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Push registration, aliases and the pause switch, kept in the app's SharedPreferences. With no push
 * server, registration makes a local id; register, set-alias and unset-alias answer the app's
 * {@link PushMessageReceiver} with a command result broadcast, as the SDK does.
 */
public final class MiPushClient {
    private static final String PREFS = "mipush_stand_in";
    private static final String KEY_REG_ID = "reg_id";
    private static final String KEY_ALIASES = "aliases";
    private static final String KEY_PAUSED = "paused";

    private MiPushClient() {
    }

    /** Registers the app for push; the receiver gets "register" with the registration id. */
    public static void registerPush(Context context, String appId, String appKey) {
        String regId = getRegId(context);
        if (regId == null) {
            regId = UUID.randomUUID().toString();
            prefs(context).edit().putString(KEY_REG_ID, regId).apply();
        }
        sendCommandResult(context, "register", regId);
    }

    /** The registration id, or null before {@link #registerPush}. */
    public static String getRegId(Context context) {
        return prefs(context).getString(KEY_REG_ID, null);
    }

    /** Adds an alias (empty ones are ignored); the receiver gets "set-alias". */
    public static void setAlias(Context context, String alias, String category) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        Set<String> aliases = new HashSet<>(prefs(context).getStringSet(KEY_ALIASES, Collections.<String>emptySet()));
        aliases.add(alias);
        prefs(context).edit().putStringSet(KEY_ALIASES, aliases).apply();
        sendCommandResult(context, "set-alias", alias);
    }

    /** Removes an alias (empty ones are ignored); the receiver gets "unset-alias". */
    public static void unsetAlias(Context context, String alias, String category) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        Set<String> aliases = new HashSet<>(prefs(context).getStringSet(KEY_ALIASES, Collections.<String>emptySet()));
        aliases.remove(alias);
        prefs(context).edit().putStringSet(KEY_ALIASES, aliases).apply();
        sendCommandResult(context, "unset-alias", alias);
    }

    /** The aliases set, in sorted order. */
    public static List<String> getAllAlias(Context context) {
        List<String> aliases = new ArrayList<>(prefs(context).getStringSet(KEY_ALIASES, Collections.<String>emptySet()));
        Collections.sort(aliases);
        return aliases;
    }

    /** Stops message delivery to the receiver until {@link #resumePush}. */
    public static void pausePush(Context context, String category) {
        prefs(context).edit().putBoolean(KEY_PAUSED, true).apply();
    }

    public static void resumePush(Context context, String category) {
        prefs(context).edit().putBoolean(KEY_PAUSED, false).apply();
    }

    static boolean isPaused(Context context) {
        return prefs(context).getBoolean(KEY_PAUSED, false);
    }

    private static void sendCommandResult(Context context, String command, String argument) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND,
                new MiPushCommandMessage(command, Collections.singletonList(argument), 0L));
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
