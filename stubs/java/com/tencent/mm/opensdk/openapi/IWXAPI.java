/* Stand-in for the WeChat OpenSDK interface com.tencent.mm.opensdk.openapi.IWXAPI: a small working replacement written from this app's callers. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * The app's link to WeChat; made by {@link WXAPIFactory}.
 */
public interface IWXAPI {
    /** @return whether the request was handed to WeChat */
    boolean sendReq(BaseReq req);
}
