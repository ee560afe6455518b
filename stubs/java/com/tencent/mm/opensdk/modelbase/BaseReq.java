/* Stand-in for the WeChat OpenSDK class com.tencent.mm.opensdk.modelbase.BaseReq: a small working replacement written from this app's callers. */
package com.tencent.mm.opensdk.modelbase;

/**
 * A request the app sends to WeChat through {@code IWXAPI.sendReq}.
 */
public abstract class BaseReq {
    /** Whether the request has what WeChat needs; an unfit request is not sent. */
    public abstract boolean checkArgs();
}
