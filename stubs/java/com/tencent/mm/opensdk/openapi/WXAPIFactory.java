/* Stand-in for the WeChat OpenSDK class com.tencent.mm.opensdk.openapi.WXAPIFactory (WeChat itself can't run here): a small working replacement written from this app's callers. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Makes the app's {@link IWXAPI}. Without WeChat's own protocol a request can only bring WeChat up:
 * {@code sendReq} opens WeChat when it is installed and the request is fit, and answers false when
 * WeChat is missing, as the SDK does.
 */
public final class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                if (req == null || !req.checkArgs()) {
                    return false;
                }
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
                if (launch == null) {
                    Log.w("WXAPIFactory", "WeChat is not installed; request for " + appId + " not sent");
                    return false;
                }
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                return true;
            }
        };
    }
}
