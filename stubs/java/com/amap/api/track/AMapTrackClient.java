/* Stand-in for the AMap track SDK class com.amap.api.track.AMapTrackClient (an online track service that can't run here): a small working replacement written from this app's callers. */
package com.amap.api.track;

import android.content.Context;

/**
 * Client of the AMap track service. The app only constructs it; no track is recorded.
 */
public class AMapTrackClient {
    public AMapTrackClient(Context context) {
    }
}
