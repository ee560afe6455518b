/*
 * Broadcast receiver whose onReceive is empty, so any broadcast delivered to it has no effect.
 */
package com.hx100.chexiaoer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcast extends BroadcastReceiver {
    public MyBroadcast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
