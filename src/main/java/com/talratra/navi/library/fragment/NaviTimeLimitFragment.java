/*
 * Runs turn-by-turn navigation for an order inside a map navigation view, drawing routes, turn
 * icons, remaining distance and arrival time. Arguments from newInstance supply the order and a
 * starting camera point. Three paths start a route: a NavigationEvent plans a riding route to the
 * order's start point through doAction; onStates plans a drive route to the order's destination; a
 * result from the activity launched by tvSwichRoad plans a drive route to the chosen place through
 * goNow. Drive planning runs through goToTarget and naviPathPlanUi. Engine callbacks then draw the
 * first route, start navigation and keep the title panels current. Failed planning is retried
 * through retryHandler, and onDestroy drops any retries still pending.
 */
package com.talratra.navi.library.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.amap.api.trace.TraceLocation;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.talratra.navi.library.R;
import com.talratra.navi.library.base.navi.BaseNaviFragment;
import com.talratra.navi.library.data.DropOrderVo;
import com.talratra.navi.library.data.GodEvent;
import com.talratra.navi.library.data.LocationEvent;
import com.talratra.navi.library.data.NaviActionData;
import com.talratra.navi.library.data.NavigationEvent;
import com.talratra.navi.library.data.OrderDetailVo;
import com.talratra.navi.library.helper.AmapLocationHelper;
import com.talratra.navi.library.utils.CoordinatesUtils;
import com.talratra.navi.library.utils.DistanceTimeUtils;
import com.talratra.navi.library.utils.GaoDeErrorUtils;
import com.talratra.navi.library.utils.NaviUtils;
import com.talratra.navi.library.utils.map.TraceUtils;
import com.talratra.navi.library.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layout holds two title panels: a large one for normal driving and a small one shown with an
 * enlarged-intersection image. The cross callbacks switch between them.
 */
public class NaviTimeLimitFragment extends BaseNaviFragment {
    public static final String BUNDLE_KEY = "ATION_DATA";
    public static final String BUNDLE_KEY_1 = "ATION_DATA_2";
    /**
     * With BUNDLE_KEY_LNG, this holds the point the camera is first moved to, which may differ
     * from the order's start coordinates.
     */
    public static final String BUNDLE_KEY_LAT = "ATION_DATA_LAT";
    public static final String BUNDLE_KEY_LNG = "ATION_DATA_LNG";
    public static final String TAG = "NaviTimeLimitFragment";
    private RelativeLayout rlNavViewContent;
    private AMapNaviView naviView;
    private RelativeLayout rlBigTitleontent;
    private TextView tvBigDistance;
    private TextView tvBigRoadName;
    private NextTurnTipView nvBigTurnView;
    private TextView tvBigRemainDistance;
    private TextView tvBigRemainTime;
    private TextView tvBigArriveTime;
    private LinearLayout llLittleTitleContent;
    private TextView tvLittleDistance;
    private TextView tvLittleRoadName;
    private ZoomInIntersectionView zmLittleInIntersectionView;
    private NextTurnTipView nvLittleTurnView;
    private Button tvSwichRoad;
    private Button overviewButtonView;
    private Button btn_Location;
    /**
     * Mirrors whether the map is in overview. The overview button flips it, and it is set before
     * the null checks in showDisPlayViewOrRecoverLockMode, so the flag changes even when the view
     * cannot.
     */
    boolean isDisplayOverview = false;
    private NaviUtils naviUtils = new NaviUtils();
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment. Every delayed retry goes through it, so one removeCallbacksAndMessages(null)
     * cancels them all.
     */
    private final Handler retryHandler = new Handler();
    /**
     * Updated by the trace listener to the last corrected point. It is copied into
     * mTracelocationlist rather than stored there directly.
     */
    protected TraceLocation mt;
    /**
     * Set when the engine or switchParallelRoad starts a replanning. It is cleared by a new plan,
     * a planning failure, or a planning success while it is set.
     */
    private boolean isReCalculateRoute = false;
    /**
     * Set to true after goToTarget starts planning, and back to false only by GodEvent status 3 or
     * onDestroy.
     */
    protected boolean rectifying = false;
    protected OrderDetailVo orderDetailVo;

    /**
     * 当前导航的数据
     */
    private NaviActionData currentNaviActionData;
    protected List<TraceLocation> mTracelocationlist = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navi, container, false);
        return view;
    }

    /**
     * Container for all title info. It is hidden until drive planning starts and is then made
     * visible by naviPathPlanUi, onStates or goNow.
     */
    private RelativeLayout regodlayout;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Guarded because EventBus throws if the same subscriber is registered twice, which can
        // happen if the view is recreated while the fragment lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rlNavViewContent = (RelativeLayout) view.findViewById(R.id.rlNavViewContent);
        naviView = (AMapNaviView) view.findViewById(R.id.naviView);

        rlBigTitleontent = (RelativeLayout) view.findViewById(R.id.rlBigTitleontent);
        tvBigDistance = (TextView) view.findViewById(R.id.tvBigDistance);
        tvBigRoadName = (TextView) view.findViewById(R.id.tvBigRoadName);
        nvBigTurnView = (NextTurnTipView) view.findViewById(R.id.nvBigTurnView);
        tvBigRemainDistance = (TextView) view.findViewById(R.id.tvBigRemainDistance);
        tvBigRemainTime = (TextView) view.findViewById(R.id.tvBigRemainTime);
        tvBigArriveTime = (TextView) view.findViewById(R.id.tvBigArriveTime);
        regodlayout = (RelativeLayout) view.findViewById(R.id.rlAllTitleNaviInfo);
        llLittleTitleContent = (LinearLayout) view.findViewById(R.id.llLittleTitleContent);
        tvLittleDistance = (TextView) view.findViewById(R.id.tvLittleDistance);
        tvLittleRoadName = (TextView) view.findViewById(R.id.tvLittleRoadName);
        zmLittleInIntersectionView = (ZoomInIntersectionView) view.findViewById(R.id.zmLittleInIntersectionView);
        nvLittleTurnView = (NextTurnTipView) view.findViewById(R.id.nvLittleTurnView);

        tvSwichRoad = (Button) view.findViewById(R.id.tvSwichRoad);
        // Opens an activity looked up by class name, passing extra "0" set to 1, with request code
        // 0x65 (101). If that class is not on the classpath, the click only prints the stack
        // trace.
        tvSwichRoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), Class.forName("com.hx100.chexiaoer.ui.activity.god.DropOrderActivity"));
                    final int req = 1;
                    intent.putExtra("0", req);
                    startActivityForResult(intent, 0x65);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        tvSwichRoad.setVisibility(View.VISIBLE);
        overviewButtonView = (Button) view.findViewById(R.id.overviewButtonView);
        overviewButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDisPlayViewOrRecoverLockMode(!isDisplayOverview);
            }
        });
        btn_Location = (Button) view.findViewById(R.id.btn_Location);
        btn_Location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDisPlayViewOrRecoverLockMode(false);
            }
        });
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        loadingView.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAction(currentNaviActionData);
            }
        });
        // The engine must be set up before the lock-mode call at the end of this method, because
        // that call does nothing while mAMapNavi is null.
        try {
            initAMapNavi();
        } catch (AMapException e) {
            e.printStackTrace();
        }
        initNaviView(savedInstanceState, naviView);
        initTurnView(nvBigTurnView, nvLittleTurnView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Coordinates arrive as strings and are parsed with Double.parseDouble. A non-numeric
            // value throws NumberFormatException here, which nothing in this method catches.
            if (bundle.getParcelable(BUNDLE_KEY_1) != null) {
                OrderDetailVo data = (OrderDetailVo) bundle.getParcelable(BUNDLE_KEY_1);
                startLatlng = new LatLng(Double.parseDouble(data.start_lat), Double.parseDouble(data.start_lng));
                endLatlng = new LatLng(Double.parseDouble(data.destination_lat), Double.parseDouble(data.destination_lng));
                orderDetailVo = data;
                move_to_now(bundle);
            }
        }
        // Marks startLatlng with the starting-point drawable. When no order was passed,
        // startLatlng keeps whatever value the base class holds.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.starting_point));
        Marker marker = getNaviView().getMap().addMarker(new MarkerOptions().position(startLatlng).icon(bitmapDescriptor));
        getNaviView().getMap().addMarker(marker.getOptions());
        // Leaves the map following the vehicle and resumes navigation rather than showing the
        // overview.
        showDisPlayViewOrRecoverLockMode(false);
    }

    /**
     * Stores the order under BUNDLE_KEY_1 and the camera start under BUNDLE_KEY_LAT and
     * BUNDLE_KEY_LNG. onViewCreated reads these back.
     */
    public static NaviTimeLimitFragment newInstance(OrderDetailVo data, double startLat, double startLng) {

        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_1, data);
        args.putDouble(BUNDLE_KEY_LAT, startLat);
        args.putDouble(BUNDLE_KEY_LNG, startLng);
        NaviTimeLimitFragment fragment = new NaviTimeLimitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the data before checking it for null, so a null call clears currentNaviActionData. A
     * non-null call plans a riding route, whose success callback then draws it and starts
     * navigation.
     */
    public void doAction(NaviActionData data) {
        currentNaviActionData = data;
        if (currentNaviActionData != null) {
            calculatewalkRoute(currentNaviActionData.getEndLatlng());
        }
    }

    /**
     * Missing latitude or longitude keys read as 0.0. The camera is placed at zoom 16 with tilt 0
     * and bearing 0, then lock mode is restored.
     */
    private void move_to_now(Bundle bundle) {
        double startLat = bundle.getDouble(BUNDLE_KEY_LAT);
        double startLng = bundle.getDouble(BUNDLE_KEY_LNG);
        tvSwichRoad.setVisibility(View.VISIBLE);
        LatLng targetLatLng = new LatLng(startLat, startLng);
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(targetLatLng, 16, 0, 0));
        getNaviView().getMap().moveCamera(update);
        showDisPlayViewOrRecoverLockMode(false);
    }

    @Override
    public void showLoading(String info) {
        loadingView.showLoading(info);
    }

    @Override
    public void showSuccess() {
        loadingView.showSuccess();
    }

    @Override
    public void showError(String info) {
        loadingView.showErrorInfo(info);
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        super.onLocationChange(aMapNaviLocation);
        drawAfterRoute(aMapNaviLocation);
    }

    /**
     * 导航规划路径
     *
     * @param startLatlng
     * @param endLatlng
     */
    private void naviPathPlanUi(@Nullable NaviLatLng startLatlng, @NonNull NaviLatLng endLatlng, int strategy) throws Exception {

        showLoading("导航规划路径中");
        // A fresh plan is not a replanning, so any stale flag from an earlier yaw or jam is
        // dropped.
        isReCalculateRoute = false;

        if (startLatlng != null) {
            boolean isCanCallBack = calculateDriveRoute(startLatlng, endLatlng, strategy);
            // Shown only when a start point was given. In the location branch, the callers
            // onStates and goNow show it instead.
            regodlayout.setVisibility(View.VISIBLE);
            if (!isCanCallBack) {
                startAgain();
            }
        } else {
            AmapLocationHelper.startSingleLocate(getContext(), new AmapLocationHelper.OnLocationGetListener() {
                @Override
                public void onLocationGetSuccess(AMapLocation loc) {
                    NaviLatLng startLatLng = new NaviLatLng(loc.getLatitude(), loc.getLongitude());
                    boolean isCanCallBack = calculateDriveRoute(startLatLng, endLatlng, strategy);
                    if (!isCanCallBack) {
                        startAgain();
                    }
                }

                @Override
                public void onLocationGetFail(AMapLocation loc) {
                    startAgain();
                }
            });
        }
    }

    /**
     * Retries the full goToTarget after a 1000 ms delay instead of retrying only the calculation,
     * so the start point and strategy are read again from currentNaviActionData.
     */
    private void startAgain() {
        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    goToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        int[] ids = aMapCalcRouteResult.getRouteid();
        if (isReCalculateRoute) {
            showSuccess();
            if (ids.length > 0) {
                drawRouteViewOnNaviView(ids[0]);
                startNavi();
            }
            isReCalculateRoute = false;
        } else {
            showSuccess();
            if (ids.length > 0) {
                drawRouteViewOnNaviView(ids[0]);
                startNavi();
            }
        }
    }


    /**
     * 导航开始
     */
    public void startNavi() {
        // Stopping first ensures startNavi does not run on top of a previous session. The emulator
        // speed of 20 only takes effect in simulated mode, which is chosen by type 2, while type 1
        // is real GPS navigation.
        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
            mAMapNavi.setEmulatorNaviSpeed(20);
            Log.e("startNavi", "startNavi: " + currentNaviActionData.isEmulatorNavi());
            if (currentNaviActionData.isEmulatorNavi()) {
                mAMapNavi.startNavi(2);
            } else {
                mAMapNavi.startNavi(1);
            }
        }
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        GaoDeErrorUtils.getErrorInfo(aMapCalcRouteResult.getErrorCode());
        if (isReCalculateRoute) {
            isReCalculateRoute = false;
        }

        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchParallelRoad();
            }
        }, 1000);
    }

    @Override
    public void onReCalculateRouteForYaw() {
        isReCalculateRoute = true;
        showLoading("偏航导航重新路径规划中");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        isReCalculateRoute = true;
        showLoading("拥堵导航重新路径规划中");
    }

    /**
     * 主辅路调整
     */
    public void switchParallelRoad() {
        // Stops navigation before the switch so the engine replans from a clean state. The result
        // arrives through the route success or failure callbacks.
        if (mAMapNavi != null) {
            isReCalculateRoute = true;
            showLoading("主路辅路切换导航路径规划中");
            mAMapNavi.stopNavi();
            mAMapNavi.switchParallelRoad();
        }
    }

    @Override
    public void notifyParallelRoad(int parallelRoadStatus) {
        // Every status falls to default, so the notification is ignored.
        switch (parallelRoadStatus) {
            default:
                return;
        }
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        Log.e("onNaviInfoUpdate", "onNaviInfoUpdate: " + naviInfo.m_Latitude);
        if (naviInfo != null) {
            // The same step distance and road name go to both panels, so whichever panel the cross
            // callbacks show is already current.
            String mDistance = DistanceTimeUtils.caluaDistance(naviInfo.getCurStepRetainDistance());
            String mRoadName = naviInfo.getNextRoadName();
            String allditance = "剩余约" + DistanceTimeUtils.caluaDistance(naviInfo.getPathRetainDistance());
            String allTime = "预计" + DistanceTimeUtils.secToTime(naviInfo.getPathRetainTime());
            long l = System.currentTimeMillis();
            // Remaining seconds times 1000 gives milliseconds to add to now. For example, 600 s
            // left at clock time T gives T + 600000 ms, which is then formatted as the arrival
            // time.
            long arriTime = l + ((naviInfo.getPathRetainTime() * 1000));

            String arriveTime = "预计" + DistanceTimeUtils.millis2String(arriTime) + "到达";
            tvBigDistance.setText(mDistance);
            tvBigRoadName.setText(mRoadName);
            nvBigTurnView.setIconType(naviInfo.getIconType());
            tvBigRemainDistance.setText(allditance);
            tvBigRemainTime.setText(allTime);
            tvBigArriveTime.setText(arriveTime);

            tvLittleDistance.setText(mDistance);
            tvLittleRoadName.setText(mRoadName);
            nvLittleTurnView.setIconType(naviInfo.getIconType());
            drawArrow(naviInfo);
        }
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        Log.e("ShowCross", "test-showCross-----");
        showModeLittleNaviInfo(true);
        zmLittleInIntersectionView.setImageBitmap(aMapNaviCross.getBitmap());
    }

    @Override
    public void hideCross() {
        Log.e("hideCross", "test-hideCross-----");
        showModeLittleNaviInfo(false);
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
        Log.e("showModeCross", "test-showModeCross-----");
        showModeLittleNaviInfo(false);
    }


    @Override
    public void hideModeCross() {
        Log.e("hideModeCross", "test-hideModeCross-----");
        showModeLittleNaviInfo(false);
    }


    /**
     * true shows the small title and hides the large one, and false does the opposite. showCross
     * passes true, and the other cross callbacks pass false.
     */
    private void showModeLittleNaviInfo(boolean b) {
        rlBigTitleontent.setVisibility(b ? View.GONE : View.VISIBLE);
        llLittleTitleContent.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * 计算展示路径
     */
    private boolean calculateDriveRoute(@NonNull NaviLatLng startLatLng, @NonNull NaviLatLng endLatlng, int strategy) {
        List<NaviLatLng> startList = new ArrayList<>();
        List<NaviLatLng> endList = new ArrayList<>();
        mAMapNavi.stopNavi();
        startList.add(startLatLng);
        endList.add(endLatlng);
        boolean isCan = mAMapNavi.calculateDriveRoute(startList, endList, null, strategy);
        return isCan;
    }

    /**
     * Passes only an end point, so the riding route starts from the engine's current position.
     */
    private boolean calculatewalkRoute(@NonNull NaviLatLng endLatlng) {

        mAMapNavi.stopNavi();
        boolean isCan = mAMapNavi.calculateRideRoute(endLatlng);

        return isCan;
    }

    /**
     * 显示全览或者恢复锁车模式
     *
     * @param isdiplay
     */
    private void showDisPlayViewOrRecoverLockMode(boolean isdiplay) {
        isDisplayOverview = isdiplay;
        if (getNaviView() != null && mAMapNavi != null) {
            overviewButtonView.setSelected(isdiplay);
            if (isdiplay) {
                getNaviView().displayOverview();
            } else {
                getNaviView().recoverLockMode();
                mAMapNavi.resumeNavi();
            }
        }
    }

    private LoadingView loadingView;

    /**
     * Runs on the main thread and plans a riding route toward the start point of the order passed
     * in the arguments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChange(NavigationEvent e) {
        startRide(orderDetailVo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChange(GodEvent event) {
        // Status 1 stops navigation and removes the drawn route, status 2 shows the switch button,
        // status 3 clears rectifying, and any other status is ignored.
        switch (event.getStatus()) {
            case 1:
                mAMapNavi.stopNavi();
                cleanRouteViewOnNaviView();
                break;

            case 2:
                tvSwichRoad.setVisibility(View.VISIBLE);
                break;
            case 3:
                rectifying = false;
                break;
        }
    }

    /**
     * Always uses strategy 0. rectifying is set once planning has been requested, before any
     * result arrives.
     */
    private void goToTarget() throws Exception {
        naviPathPlanUi(currentNaviActionData.getStartLatlng(), currentNaviActionData.getEndLatlng(), 0);
        rectifying = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChange(AMapLocation location) {

    }

    /**
     * A null start makes naviPathPlanUi take a fresh location fix. The destination is converted by
     * CoordinatesUtils.getPosition before planning.
     */
    protected void onStates(OrderDetailVo data) throws Exception {
        currentNaviActionData = new NaviActionData.Builder()
                .setEmulatorNavi(false)
                .setstartName(data.start_address)
                .setEndName(data.destination_address)
                .setEndTime("12:00")
                .setStartLatlng(null)
                .build(CoordinatesUtils.getPosition(getContext(), Double.parseDouble(data.destination_lat), Double.parseDouble(data.destination_lng)));
        goToTarget();
        regodlayout.setVisibility(View.VISIBLE);
    }

    private void goNow(DropOrderVo data) throws Exception {
        // location is "lng,lat"
        String[] ress = data.location.split(",");
        currentNaviActionData = new NaviActionData.Builder()
                .setEmulatorNavi(false)
                .setstartName("--")
                .setEndName(data.name)
                .setEndTime("12:00")
                .setStartLatlng(null)
                .build(CoordinatesUtils.getPosition(getContext(), Double.parseDouble(ress[1]), Double.parseDouble(ress[0])));
        goToTarget();
        regodlayout.setVisibility(View.VISIBLE);
    }

    private void startRide(OrderDetailVo data) {
        // Despite the names, the target built here is the order's start coordinates, and doAction
        // plans a riding route from the current position to it.
        NaviActionData navstartData = new NaviActionData.Builder()
                .setEmulatorNavi(false)
                .setstartName(data.start_address)
                .setEndName(data.destination_address)
                .setEndTime("12:00")
                .setStartLatlng(null)
                .build(CoordinatesUtils.getPosition(getContext(), Double.parseDouble(data.start_lat), Double.parseDouble(data.start_lng)));
        doAction(navstartData);
    }

    /**
     * On a non-empty corrected track, mt moves to the track's last point, mTracelocationlist is
     * reduced to one copy of it, and the whole track is posted as a LocationEvent. A null or empty
     * list does nothing.
     */
    TraceUtils.checkListenner listenner = new TraceUtils.checkListenner() {
        @Override
        public void onFinish(List<LatLng> list) {
            if (list != null && list.size() > 0) {
                if (mt != null && list.size() > 0) {
                    mt.setLatitude(list.get(list.size() - 1).latitude);
                    mt.setLongitude(list.get(list.size() - 1).longitude);
                    mTracelocationlist.clear();
                    mTracelocationlist.add(mt.copy());
                }
                if (list.size() == 0) {
                    return;
                }
                EventBus.getDefault().post(new LocationEvent(list));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy2", "onDestroy: ");
        // Unregistering and clearing the handler stops events and pending retries from reaching
        // the fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        retryHandler.removeCallbacksAndMessages(null);
        rectifying = false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: ");
        // This branch is chosen by the result code, not the request code: the launched activity
        // must return 0x65. It must also send a bundle under "data" holding a DropOrderVo under
        // "address" before goNow plans the drive.
        if (resultCode == 0x65) {
            Bundle bundle = data.getBundleExtra("data");
            DropOrderVo vo = (DropOrderVo) bundle.getSerializable("address");
            if (vo != null) {
                try {
                    goNow(vo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
