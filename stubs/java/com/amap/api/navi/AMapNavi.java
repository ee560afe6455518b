/* Stand-in for the AMap navigation SDK class com.amap.api.navi.AMapNavi (an online route planner and
 * turn-by-turn navigator that can't run here): a small working replacement written from this app's callers. */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plans routes and guides along them, telling its {@link AMapNaviListener}s on the main thread.
 * Without the road network a route is the straight legs between the points it is given (start,
 * way points, end), timed at an average town speed. Guidance follows the device position from
 * {@link AMapLocationClient} (GPS mode) or drives the route at the emulator speed (emulator mode),
 * and reports the position, what is left of the route and the arrival.
 */
public class AMapNavi {
    /** Average speeds used to time a route, km/h. */
    private static final int DRIVE_KMH = 30;
    private static final int RIDE_KMH = 15;
    /** Planning error codes: start point and end point not usable. */
    private static final int ERROR_START_POINT = 3;
    private static final int ERROR_END_POINT = 6;
    /** Within this many metres of the end the destination counts as reached. */
    private static final float ARRIVE_METRES = 30;
    /** AMap's icon types for the next turn. */
    private static final int ICON_LEFT = 2;
    private static final int ICON_RIGHT = 3;
    private static final int ICON_STRAIGHT = 9;
    private static final int ICON_DESTINATION = 15;

    private static AMapNavi instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private int lastRouteId;
    private AMapNaviPath path;
    /** Distance from the route's start to the end of each leg, metres; cumulative[0] is 0. */
    private double[] cumulative;
    private int routeKmh;
    private int emulatorKmh = 60;
    private int naviType;
    private double travelled;
    private AMapLocationClient gpsClient;

    private final Runnable emulatorStep = new Runnable() {
        @Override
        public void run() {
            travelled = Math.min(length(), travelled + emulatorKmh / 3.6);
            report(pointAt(travelled));
            if (naviType == NaviType.EMULATOR) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private AMapNavi(Context context) {
        this.context = context;
    }

    /**
     * The one navigator of the app.
     *
     * @throws AMapException when no Context is given
     */
    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
        if (instance == null) {
            instance = new AMapNavi(context.getApplicationContext());
        }
        return instance;
    }

    /** Adds a listener; it hears onInitNaviSuccess first. */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitNaviSuccess();
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Stops guidance, drops listeners and routes; the next getInstance makes a new navigator. */
    public void destroy() {
        stopNavi();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * Plans a drive from the first start point through the way points to the first end point.
     *
     * @return false when a start or end point is missing (no answer follows), else true
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to.get(0));
        plan(points, DRIVE_KMH);
        return true;
    }

    /**
     * Plans a ride from the device's position (one fix from {@link AMapLocationClient}) to the end.
     * Without a fix the answer is a failure with the start-point error.
     */
    public boolean calculateRideRoute(final NaviLatLng to) {
        if (to == null) {
            return false;
        }
        final AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                client.onDestroy();
                if (location.getErrorCode() != 0) {
                    fail(ERROR_START_POINT);
                } else {
                    plan(Arrays.asList(new NaviLatLng(location.getLatitude(), location.getLongitude()), to), RIDE_KMH);
                }
            }
        });
        client.startLocation();
        return true;
    }

    /** The planned routes by id; only the latest plan is kept. */
    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    /**
     * Starts guidance along the latest route.
     *
     * @param type {@link NaviType#GPS} or {@link NaviType#EMULATOR}
     * @return false when no route has been planned
     */
    public boolean startNavi(final int type) {
        if (path == null) {
            return false;
        }
        stopNavi();
        naviType = type;
        travelled = 0;
        for (final AMapNaviListener listener : listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStartNavi(type);
                }
            });
        }
        if (type == NaviType.EMULATOR) {
            handler.postDelayed(emulatorStep, 1000);
        } else {
            gpsClient = new AMapLocationClient(context);
            gpsClient.setLocationOption(new AMapLocationClientOption().setInterval(1000));
            gpsClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location.getErrorCode() == 0 && naviType == NaviType.GPS) {
                        NaviLatLng here = new NaviLatLng(location.getLatitude(), location.getLongitude());
                        travelled = distanceAlong(here);
                        report(here);
                    }
                }
            });
            gpsClient.startLocation();
        }
        return true;
    }

    public void stopNavi() {
        naviType = 0;
        handler.removeCallbacks(emulatorStep);
        if (gpsClient != null) {
            gpsClient.onDestroy();
            gpsClient = null;
        }
    }

    /** Guidance is never paused by this stand-in, so there is nothing to resume. */
    public void resumeNavi() {
    }

    /** @param speed km/h for emulator guidance */
    public void setEmulatorNaviSpeed(int speed) {
        if (speed > 0) {
            emulatorKmh = speed;
        }
    }

    /**
     * Switches between main and side road. With no side roads known, the current route is planned
     * again and answered as a new plan; with no route nothing happens.
     */
    public void switchParallelRoad() {
        if (path != null) {
            plan(path.getCoordList(), routeKmh);
        }
    }

    private void plan(List<NaviLatLng> points, int kmh) {
        for (int i = 0; i < points.size(); i++) {
            if (!usable(points.get(i))) {
                fail(i == points.size() - 1 ? ERROR_END_POINT : ERROR_START_POINT);
                return;
            }
        }
        stopNavi();
        path = new AMapNaviPath(points);
        routeKmh = kmh;
        cumulative = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            cumulative[i] = cumulative[i - 1] + distance(points.get(i - 1), points.get(i));
        }
        final int[] ids = {++lastRouteId};
        paths.clear();
        paths.put(ids[0], path);
        for (final AMapNaviListener listener : listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCalculateRouteSuccess(ids);
                    listener.onCalculateRouteSuccess(new AMapCalcRouteResult(0, ids));
                }
            });
        }
    }

    private void fail(final int errorCode) {
        for (final AMapNaviListener listener : listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCalculateRouteFailure(errorCode);
                    listener.onCalculateRouteFailure(new AMapCalcRouteResult(errorCode, new int[0]));
                }
            });
        }
    }

    /** Tells the listeners where the vehicle is and what is left; stops on arrival. */
    private void report(NaviLatLng here) {
        List<NaviLatLng> points = path.getCoordList();
        double remaining = Math.max(0, length() - travelled);
        int leg = legAt(travelled);
        boolean lastLeg = leg + 2 >= points.size();
        int icon = lastLeg ? ICON_DESTINATION : turnIcon(points.get(leg), points.get(leg + 1), points.get(leg + 2));
        double metresPerSecond = (naviType == NaviType.EMULATOR ? emulatorKmh : routeKmh) / 3.6;
        NaviInfo info = new NaviInfo(here.getLatitude(), icon, (int) remaining, (int) (remaining / metresPerSecond),
                (int) (cumulative[leg + 1] - travelled), lastLeg ? "目的地" : "途经点");
        AMapNaviLocation location = new AMapNaviLocation(here);
        boolean arrived = remaining <= ARRIVE_METRES;
        boolean emulator = naviType == NaviType.EMULATOR;
        if (arrived) {
            stopNavi();
        }
        for (AMapNaviListener listener : listeners) {
            listener.onLocationChange(location);
            listener.onNaviInfoUpdate(info);
            if (arrived) {
                listener.onArriveDestination();
                if (emulator) {
                    listener.onEndEmulatorNavi();
                }
            }
        }
    }

    private double length() {
        return cumulative[cumulative.length - 1];
    }

    /** Index of the leg that the given distance from the start falls on. */
    private int legAt(double along) {
        int leg = 0;
        while (leg < cumulative.length - 2 && along >= cumulative[leg + 1]) {
            leg++;
        }
        return leg;
    }

    /** The point the given distance from the start of the route. */
    private NaviLatLng pointAt(double along) {
        List<NaviLatLng> points = path.getCoordList();
        int leg = legAt(along);
        double legLength = cumulative[leg + 1] - cumulative[leg];
        double t = legLength <= 0 ? 1 : Math.min(1, (along - cumulative[leg]) / legLength);
        NaviLatLng a = points.get(leg);
        NaviLatLng b = points.get(leg + 1);
        return new NaviLatLng(a.getLatitude() + t * (b.getLatitude() - a.getLatitude()),
                a.getLongitude() + t * (b.getLongitude() - a.getLongitude()));
    }

    /** Distance from the route's start to the route point nearest to the given position. */
    private double distanceAlong(NaviLatLng p) {
        List<NaviLatLng> points = path.getCoordList();
        double best = Double.MAX_VALUE;
        double along = 0;
        for (int leg = 0; leg + 1 < points.size(); leg++) {
            NaviLatLng a = points.get(leg);
            NaviLatLng b = points.get(leg + 1);
            // project onto the leg in a flat frame around a (x east, y north, in degrees of latitude)
            double cos = Math.cos(Math.toRadians(a.getLatitude()));
            double bx = (b.getLongitude() - a.getLongitude()) * cos;
            double by = b.getLatitude() - a.getLatitude();
            double px = (p.getLongitude() - a.getLongitude()) * cos;
            double py = p.getLatitude() - a.getLatitude();
            double squared = bx * bx + by * by;
            double t = squared == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / squared));
            NaviLatLng nearest = new NaviLatLng(a.getLatitude() + t * by, a.getLongitude() + t * (b.getLongitude() - a.getLongitude()));
            double off = distance(p, nearest);
            if (off < best) {
                best = off;
                along = cumulative[leg] + t * (cumulative[leg + 1] - cumulative[leg]);
            }
        }
        return along;
    }

    /** Left, right or straight on at b, going from a over b to c. */
    private static int turnIcon(NaviLatLng a, NaviLatLng b, NaviLatLng c) {
        double turn = bearing(b, c) - bearing(a, b);
        while (turn > 180) {
            turn -= 360;
        }
        while (turn <= -180) {
            turn += 360;
        }
        if (Math.abs(turn) < 30) {
            return ICON_STRAIGHT;
        }
        return turn < 0 ? ICON_LEFT : ICON_RIGHT;
    }

    /** Compass bearing from a to b in degrees. */
    private static double bearing(NaviLatLng a, NaviLatLng b) {
        double dx = (b.getLongitude() - a.getLongitude()) * Math.cos(Math.toRadians(a.getLatitude()));
        double dy = b.getLatitude() - a.getLatitude();
        return Math.toDegrees(Math.atan2(dx, dy));
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }

    private static boolean usable(NaviLatLng p) {
        return p != null && Math.abs(p.getLatitude()) <= 90 && Math.abs(p.getLongitude()) <= 180
                && !(p.getLatitude() == 0 && p.getLongitude() == 0);
    }
}
