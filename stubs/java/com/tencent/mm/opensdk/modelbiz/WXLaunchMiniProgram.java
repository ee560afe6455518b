/* Stand-in for the WeChat OpenSDK class com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram: a small working replacement written from this app's callers. */
package com.tencent.mm.opensdk.modelbiz;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Opening a WeChat mini program.
 */
public final class WXLaunchMiniProgram {
    private WXLaunchMiniProgram() {
    }

    /** The request: the mini program's original id, a page path and which build to open. */
    public static final class Req extends BaseReq {
        /** The released build; the SDK spells the name both ways. */
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;
        public static final int MINIPROGRAM_TYPE_RELEASE = 0;

        public String userName;
        public String path;
        public int miniprogramType = MINIPROGRAM_TYPE_RELEASE;

        @Override
        public boolean checkArgs() {
            return !TextUtils.isEmpty(userName) && miniprogramType >= 0 && miniprogramType <= 2;
        }
    }
}
