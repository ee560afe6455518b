/* Stand-in for the AMap navigation SDK view com.amap.api.navi.AMapNaviView (a map renderer that can't run here): a small working replacement written from this app's callers. */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;

/**
 * The navigation map view: a plain FrameLayout holding an {@link AMap}. It draws no map; it keeps
 * whether it shows the whole route (overview) or follows the vehicle (lock mode).
 */
public class AMapNaviView extends FrameLayout {
    private final AMap map = new AMap();
    private boolean overview;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Lifecycle call from the host; the stand-in has nothing to restore. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Lifecycle call from the host; the stand-in has no renderer to resume. */
    public void onResume() {
    }

    /** Lifecycle call from the host; the stand-in has no renderer to pause. */
    public void onPause() {
    }

    /** Lifecycle call from the host: drops what was drawn on the map. */
    public void onDestroy() {
        map.clear();
    }

    public AMap getMap() {
        return map;
    }

    /** Shows the whole route. */
    public void displayOverview() {
        overview = true;
    }

    /** Follows the vehicle again. */
    public void recoverLockMode() {
        overview = false;
    }
}
