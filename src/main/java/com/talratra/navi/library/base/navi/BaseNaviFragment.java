package com.talratra.navi.library.base.navi;

import android.graphics.Color;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.AMapModeCrossOverlay;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.NextTurnTipView;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航Fragment: sets up the navigator and the navigation view for a subclass, and draws on the
 * view's map the planned route, the part already driven and an arrow at the next turn. The
 * subclass plans routes with {@link #mAMapNavi}, handles the navigator's callbacks and shows the
 * planning state through {@link #showLoading}, {@link #showSuccess} and {@link #showError}.
 */
public abstract class BaseNaviFragment extends BaseNaviLifeCycleFragment {
    private static final int ROUTE_COLOR = Color.parseColor("#1E90FF");
    private static final int PASSED_COLOR = Color.GRAY;
    private static final int ARROW_COLOR = Color.WHITE;
    /** Metres the turn arrow reaches before and after the turn. */
    private static final double ARROW_METRES = 40;

    protected AMapNavi mAMapNavi;
    protected AMapModeCrossOverlay modeCrossOverlay;
    /** Start and end of the order, set by the subclass from its arguments. */
    protected LatLng startLatlng;
    protected LatLng endLatlng;

    private NextTurnTipView bigTurnView;
    private NextTurnTipView littleTurnView;
    private final List<LatLng> routePoints = new ArrayList<>();
    /** Distance from the route's start to each route point, metres. */
    private final List<Double> routeAlong = new ArrayList<>();
    private final List<LatLng> passedPoints = new ArrayList<>();
    private Polyline routeLine;
    private Polyline passedLine;
    private Polyline arrowLine;

    public BaseNaviFragment() {
        TAG = getClass().getSimpleName();
    }

    /**
     * 获取导航对象 and registers this fragment for its callbacks.
     */
    protected void initAMapNavi() throws AMapException {
        mAMapNavi = AMapNavi.getInstance(getContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    /**
     * Creates the navigation view's state, binds it to this fragment's lifecycle and prepares the
     * junction picture maker on its map.
     */
    protected void initNaviView(Bundle savedInstanceState, AMapNaviView naviView) {
        naviView.onCreate(savedInstanceState);
        bindNaviViewToActivity(naviView);
        modeCrossOverlay = new AMapModeCrossOverlay(getContext(), naviView.getMap());
    }

    /**
     * The big and little next-turn views; they are reset whenever the route is cleared.
     */
    protected void initTurnView(NextTurnTipView bigTurnView, NextTurnTipView littleTurnView) {
        this.bigTurnView = bigTurnView;
        this.littleTurnView = littleTurnView;
    }

    /**
     * 绘制规划好的路线 with the given id, replacing whatever route was drawn before.
     */
    protected void drawRouteViewOnNaviView(int routeId) {
        cleanRouteViewOnNaviView();
        AMap map = getMap();
        if (map == null || mAMapNavi == null) {
            return;
        }
        AMapNaviPath path = mAMapNavi.getNaviPaths().get(routeId);
        if (path == null || path.getCoordList() == null) {
            return;
        }
        double along = 0;
        for (NaviLatLng point : path.getCoordList()) {
            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
            if (!routePoints.isEmpty()) {
                along += AMapUtils.calculateLineDistance(routePoints.get(routePoints.size() - 1), latLng);
            }
            routePoints.add(latLng);
            routeAlong.add(along);
        }
        routeLine = map.addPolyline(new PolylineOptions().addAll(routePoints).width(18).setDottedLine(false).color(ROUTE_COLOR));
    }

    /**
     * 清除路线: removes the route, the driven part and the turn arrow.
     */
    protected void cleanRouteViewOnNaviView() {
        removeLine(routeLine);
        removeLine(passedLine);
        removeLine(arrowLine);
        routeLine = null;
        passedLine = null;
        arrowLine = null;
        routePoints.clear();
        routeAlong.clear();
        passedPoints.clear();
        if (bigTurnView != null) {
            bigTurnView.setIconType(0);
        }
        if (littleTurnView != null) {
            littleTurnView.setIconType(0);
        }
    }

    /**
     * 绘制已走过的路线: adds the vehicle's position to the driven line (only while a route is drawn).
     */
    protected void drawAfterRoute(AMapNaviLocation location) {
        AMap map = getMap();
        if (map == null || routeLine == null || location == null || location.getCoord() == null) {
            return;
        }
        passedPoints.add(new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude()));
        if (passedPoints.size() < 2) {
            return;
        }
        removeLine(passedLine);
        passedLine = map.addPolyline(new PolylineOptions().addAll(passedPoints).width(18).setDottedLine(false).color(PASSED_COLOR));
    }

    /**
     * 绘制转向箭头: the next turn lies where the current step ends, i.e. route length minus what is
     * left of the route plus what is left of the step; the arrow runs along the route around it.
     */
    protected void drawArrow(NaviInfo naviInfo) {
        AMap map = getMap();
        if (map == null || naviInfo == null || routePoints.size() < 2) {
            return;
        }
        double length = routeAlong.get(routeAlong.size() - 1);
        double turnAt = length - naviInfo.getPathRetainDistance() + naviInfo.getCurStepRetainDistance();
        List<LatLng> arrow = new ArrayList<>();
        arrow.add(pointAt(turnAt - ARROW_METRES));
        arrow.add(pointAt(turnAt));
        arrow.add(pointAt(turnAt + ARROW_METRES));
        removeLine(arrowLine);
        arrowLine = map.addPolyline(new PolylineOptions().addAll(arrow).width(10).setDottedLine(false).color(ARROW_COLOR));
    }

    /** The route point the given distance from the route's start (clamped to the route). */
    private LatLng pointAt(double along) {
        if (along <= 0) {
            return routePoints.get(0);
        }
        for (int i = 1; i < routePoints.size(); i++) {
            double end = routeAlong.get(i);
            if (along <= end) {
                double begin = routeAlong.get(i - 1);
                double t = end > begin ? (along - begin) / (end - begin) : 1;
                LatLng a = routePoints.get(i - 1);
                LatLng b = routePoints.get(i);
                return new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            }
        }
        return routePoints.get(routePoints.size() - 1);
    }

    private AMap getMap() {
        return getNaviView() == null ? null : getNaviView().getMap();
    }

    private static void removeLine(Polyline line) {
        if (line != null) {
            line.remove();
        }
    }

    /**
     * Stops the guide and leaves the navigator, so the shared navigator no longer calls this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
            mAMapNavi.removeAMapNaviListener(this);
        }
    }

    public abstract void showLoading(String info);

    public abstract void showSuccess();

    public abstract void showError(String info);
}
