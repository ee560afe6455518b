/*
 * Shared constants: a fixed trace service ID and the device serial as terminal name.
 */
package com.talratra.navi.library.utils;

import android.os.Build;

public class Constants {
    //轨迹服务的ID
    public final static int SERVICE_ID = 88898;

    //终端的名称
    public final static String TERMINAL_NAME = Build.SERIAL;

}
