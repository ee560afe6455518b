/*
 * A navigation screen on the AMap SDK draws a planned drive route, starts GPS or emulator
 * navigation and fills the turn, distance and time panels from navigation callbacks. When a
 * junction image is shown, it swaps the large panel for a small one. It also takes EventBus
 * events: a TextData draws a server polyline in green and a locally read trace in red. A TextData1
 * replays that local trace on a background thread into a sliding window, sends full windows to
 * TraceUtils for map matching and draws the matched track in blue. The replay thread and the
 * matching listener share the window list, the mt point and the volatile flag that pauses replay
 * while a batch is matched.
 */
package com.talratra.navi.library.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapModeCrossOverlay;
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
import com.talratra.navi.library.data.NaviActionData;
import com.talratra.navi.library.data.OrderLineVo;
import com.talratra.navi.library.data.TextData;
import com.talratra.navi.library.data.TextData1;
import com.talratra.navi.library.helper.AmapLocationHelper;
import com.talratra.navi.library.utils.DistanceTimeUtils;
import com.talratra.navi.library.utils.DropLogUtil;
import com.talratra.navi.library.utils.GaoDeErrorUtils;
import com.talratra.navi.library.utils.NaviUtils;
import com.talratra.navi.library.utils.map.TraceUtils;
import com.talratra.navi.library.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextNaviFragment extends BaseNaviFragment {

    public final static String BUNDLE_KEY = "ATION_DATA";
    public final static String BUNDLE_KEY_1 = "ATION_DATA_2";

    private AMapNaviView naviView;
    private NextTurnTipView nvLittleTurnView;
    private NextTurnTipView nvBigTurnView;
    private RelativeLayout rlBigTitleontent;
    private TextView tvBigDistance;
    private TextView tvBigRoadName;

    private TextView tvBigRemainDistance;
    private TextView tvBigRemainTime;
    private TextView tvBigArriveTime;
    private RelativeLayout regodlayout;
    private LinearLayout llLittleTitleContent;
    private TextView tvLittleDistance;
    private TextView tvLittleRoadName;
    private ZoomInIntersectionView zmLittleInIntersectionView;
    private Button tvSwichRoad;
    private Button overviewButtonView;
    private Button btn_Location;
    /**
     * Overview requested (true) or lock mode (false); the overview button passes the negation of
     * this value, so each press flips it.
     */
    boolean isDisplayOverview = false;
    private NaviActionData currentNaviActionData;

    private LoadingView loadingView;
    private NaviUtils naviUtils = new NaviUtils();
    /**
     * Set true by yaw, traffic-jam and parallel-road recalculations so route results pick their
     * messages; cleared after a recalculation result or when a new plan starts.
     */
    private boolean isReCalculateRoute = false;

    private TraceUtils traceUtils;

    /**
     * Full local trace read by onDataChange(TextData); it is replayed by test() and sliced by type
     * 3 events, and it becomes null when the read returns null.
     */
    private List<TraceLocation> mTracelocationlist = new ArrayList<>();
    /**
     * Sliding window of replayed points awaiting matching; it is touched under the fragment's
     * monitor in postLocation, the matching listener and the type 1 clear.
     */
    private List<TraceLocation> mTracelocationlist1 = new ArrayList<>();
    /**
     * Window size that triggers a matching batch, taken from a type 1 TextData1 event.
     */
    private int jiange;
    /**
     * Newest raw point at the moment a batch was sent; the matching listener copies it as the next
     * window's seed.
     */
    TraceLocation mt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navi_text, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // a recreated view finds the fragment already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        naviView = (AMapNaviView) view.findViewById(R.id.naviView);
        nvLittleTurnView = (NextTurnTipView) view.findViewById(R.id.nvLittleTurnView);
        nvBigTurnView = (NextTurnTipView) view.findViewById(R.id.nvBigTurnView);
        rlBigTitleontent = (RelativeLayout) view.findViewById(R.id.rlBigTitleontent);
        tvBigDistance = (TextView) view.findViewById(R.id.tvBigDistance);
        tvBigRoadName = (TextView) view.findViewById(R.id.tvBigRoadName);
        tvBigRemainDistance = (TextView) view.findViewById(R.id.tvBigRemainDistance);
        tvBigRemainTime = (TextView) view.findViewById(R.id.tvBigRemainTime);
        tvBigArriveTime = (TextView) view.findViewById(R.id.tvBigArriveTime);
        regodlayout = (RelativeLayout) view.findViewById(R.id.rlAllTitleNaviInfo);
        llLittleTitleContent = (LinearLayout) view.findViewById(R.id.llLittleTitleContent);

        tvLittleDistance = (TextView) view.findViewById(R.id.tvLittleDistance);
        tvLittleRoadName = (TextView) view.findViewById(R.id.tvLittleRoadName);

        zmLittleInIntersectionView = (ZoomInIntersectionView) view.findViewById(R.id.zmLittleInIntersectionView);

        tvSwichRoad = (Button) view.findViewById(R.id.tvSwichRoad);
        tvSwichRoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchParallelRoad();
            }
        });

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

        // An AMapException from setup is only printed, and view setup below goes on regardless.
        try {
            initAMapNavi();
        } catch (AMapException e) {
            e.printStackTrace();
        }
        initNaviView(savedInstanceState, naviView);
        initTurnView(nvBigTurnView, nvLittleTurnView);
        DropLogUtil.setLogPath("chexiaoer/order/");
        // Starts in lock mode; if the navi view or mAMapNavi is not ready yet, only
        // isDisplayOverview is set.
        showDisPlayViewOrRecoverLockMode(false);

        // 地图匹配方法类
        try {
            traceUtils = new TraceUtils(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }// 地图匹配
        traceUtils.setListenner(listenner);


    }

    public static TextNaviFragment newInstance() {
        TextNaviFragment fragment = new TextNaviFragment();
        return fragment;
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


    private void naviPathPlanUi(@Nullable final NaviLatLng from, @NonNull final NaviLatLng to, final int strategy) throws Exception {
        showLoading("导航规划路径中");
        isReCalculateRoute = false;
        if (from != null) {
            boolean isCanCallBack = calculateDriveRoute(from, to, strategy);
            regodlayout.setVisibility(View.VISIBLE);
            if (!isCanCallBack) {
                showError("calculateDriveRoute方法未执行");
            }
        } else {
            //没有传过来起点，需要手动定位
            AmapLocationHelper.startSingleLocate(getContext(), new AmapLocationHelper.OnLocationGetListener() {
                @Override
                public void onLocationGetSuccess(AMapLocation loc) {
                    NaviLatLng latLng = new NaviLatLng(loc.getLatitude(), loc.getLongitude());
                    boolean isCanCallBack = calculateDriveRoute(latLng, to, strategy);
                    if (!isCanCallBack) {
                        showError("calculateDriveRoute方法未执行");
                    }
                }

                @Override
                public void onLocationGetFail(AMapLocation loc) {
                    showError("获取定位失败:" + loc.getErrorInfo());
                }
            });
        }

    }

    /**
     * Both branches draw the first returned route and restart navigation; they differ only in
     * clearing isReCalculateRoute. An empty route id array just hides the loading view.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        int[] routIds = aMapCalcRouteResult.getRouteid();
        //如果在重算中成功
        if (isReCalculateRoute) {
            showSuccess();
            if (routIds.length > 0) {
                //绘制路径
                drawRouteViewOnNaviView(routIds[0]);
                startNavi();
            }
            isReCalculateRoute = false;
            //第一次，或者普通规划路径
        } else {
            showSuccess();
            if (routIds.length > 0) {
                //绘制路径
                drawRouteViewOnNaviView(routIds[0]);
                startNavi();

            }
        }
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        // The SDK error code is turned into text by GaoDeErrorUtils, and the prefix tells a
        // recalculation failure from a first planning failure.
        String errorInfo = GaoDeErrorUtils.getErrorInfo(aMapCalcRouteResult.getErrorCode());
        if (isReCalculateRoute) {
            showError("偏航或主辅路或拥堵路径规划失败:" + errorInfo);
            isReCalculateRoute = false;
        } else {
            showError("路径规划失败:" + errorInfo);
        }
    }

    @Override
    public void onReCalculateRouteForYaw() {
        // Flags the next route result as a recalculation so success or failure reports it that
        // way.
        isReCalculateRoute = true;
        showLoading("偏航导航重新路径规划中");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        isReCalculateRoute = true;
        showLoading("拥堵导航重新路径规划中");
    }

    /**
     * Navigation is stopped before the switch; the flag makes the resulting route result be
     * handled as a recalculation, and onCalculateRouteSuccess restarts navigation.
     */
    public void switchParallelRoad() {
        if (mAMapNavi != null) {
            isReCalculateRoute = true;
            showLoading("主路辅路切换导航路径规划中");
            mAMapNavi.stopNavi();
            mAMapNavi.switchParallelRoad();
        }
    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {
        // Type 1 shows the switch button unselected, type 2 shows it selected, and any other value
        // hides it.
        switch (parallelRoadType) {
            case 1:
                tvSwichRoad.setVisibility(View.VISIBLE);
                tvSwichRoad.setSelected(false);
                break;
            case 2:
                tvSwichRoad.setVisibility(View.VISIBLE);
                tvSwichRoad.setSelected(true);
                break;
            default:
                tvSwichRoad.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        Log.e("onNaviInfoUpdate", "onNaviInfoUpdate: " + naviInfo.m_Latitude);
        if (naviInfo != null) {

            // Distances and times are formatted by DistanceTimeUtils from the SDK's metre and
            // second values.
            String distance = DistanceTimeUtils.caluaDistance(naviInfo.getCurStepRetainDistance());
            String roadName = naviInfo.getNextRoadName();
            String allditance = "剩余约" + DistanceTimeUtils.caluaDistance(naviInfo.getPathRetainDistance());
            String allTime = "预计" + DistanceTimeUtils.secToTime(naviInfo.getPathRetainTime());
            // Arrival time is now in milliseconds plus the remaining seconds times 1000; for
            // example, 600 s remaining gives now + 600000 ms.
            long nowTime = System.currentTimeMillis() + naviInfo.getPathRetainTime() * 1000;
            String arriverTime = "预计" + DistanceTimeUtils.millis2String(nowTime) + "到达";

            // Both the big and the little panels get the same text and icon, so whichever one
            // showModeLittleNaviInfo makes visible shows current data.
            tvBigDistance.setText(distance);
            tvBigRoadName.setText(roadName);
            nvBigTurnView.setIconType(naviInfo.getIconType());

            tvBigRemainDistance.setText(allditance);
            tvBigRemainTime.setText(allTime);
            tvBigArriveTime.setText(arriverTime);

            tvLittleDistance.setText(distance);
            tvLittleRoadName.setText(roadName);
            nvLittleTurnView.setIconType(naviInfo.getIconType());


            drawArrow(naviInfo);
        }


    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        // A junction image switches to the little panel, leaving room for the zoomed intersection
        // view.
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
        showModeLittleNaviInfo(true);
        // The model cross bitmap is built asynchronously, so the image view updates only when the
        // callback fires.
        modeCrossOverlay.createModelCrossBitMap(aMapModelCross.getPicBuf1(), new AMapModeCrossOverlay.OnCreateBitmapFinish() {
            @Override
            public void onGenerateComplete(Bitmap bitmap, int mode) {
                zmLittleInIntersectionView.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void hideModeCross() {
        Log.e("hideModeCross", "test-hideModeCross-----");
        showModeLittleNaviInfo(false);
    }

    //开始导航
    public void startNavi() {
        // Any running navigation is stopped before a new one starts. When currentNaviActionData is
        // set, its emulator setting picks the mode; otherwise GPS navigation is used.
        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
            // The emulator speed is set on every start, whichever navigation type is chosen below.
            mAMapNavi.setEmulatorNaviSpeed(90);
            Log.e("startNavi", "startNavi: " + (currentNaviActionData != null && currentNaviActionData.isEmulatorNavi()));
            //模拟导航或真实导航
            if (currentNaviActionData != null && currentNaviActionData.isEmulatorNavi()) {
                mAMapNavi.startNavi(NaviType.EMULATOR);
            }else {
                mAMapNavi.startNavi(NaviType.GPS);
            }
        }
    }

    /**
     * The big and little title panels are shown one at a time: true shows the little one, false
     * the big one.
     */
    private void showModeLittleNaviInfo(boolean isShowMode) {
        rlBigTitleontent.setVisibility(isShowMode ? View.GONE : View.VISIBLE);
        llLittleTitleContent.setVisibility(isShowMode ? View.VISIBLE : View.GONE);
    }

    /**
     * 发起车辆的路径规划
     */
    private boolean calculateDriveRoute(@NonNull NaviLatLng from, @NonNull NaviLatLng to, int strategy) {
        // Builds one-element start and end lists with no waypoints (null), stops any running
        // navigation first and returns the SDK's boolean for whether calculation began.
        List<NaviLatLng> fromList = new ArrayList<>();
        List<NaviLatLng> toList = new ArrayList<>();
        mAMapNavi.stopNavi();
        fromList.add(from);
        toList.add(to);
        return mAMapNavi.calculateDriveRoute(fromList, toList, null, strategy);
    }

    /**
     * 发起骑行的路径规划
     */
    private boolean calculatewalkRoute(@NonNull NaviLatLng to) {
        mAMapNavi.stopNavi();
        return mAMapNavi.calculateRideRoute(to);
    }


    /**
     * The flag is stored before the readiness check, so the requested mode is kept even when the
     * view or navigator is missing. True shows the whole-route overview; false returns to lock
     * mode and resumes navigation.
     */
    private void showDisPlayViewOrRecoverLockMode(boolean isdiplay) {
        isDisplayOverview = isdiplay;
        if (getNaviView() == null || mAMapNavi == null) {
            return;
        }
        overviewButtonView.setSelected(isdiplay);
        if (isdiplay) {
            getNaviView().displayOverview();

        } else {
            getNaviView().recoverLockMode();
            mAMapNavi.resumeNavi();

        }
    }


    /**
     * Runs on the main thread, clears every drawing on the map and then draws the server line and
     * the local trace on top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChange(TextData e) {

        ArrayList<OrderLineVo> lineVos = e.list;
        String oid = e.oid;
        getNaviView().getMap().clear();//清除地图上的绘图
        if (lineVos != null) {
            List<LatLng> list = new ArrayList<>();
            for (int i = 0; i < lineVos.size(); i++) {
                // Coordinates arrive as strings, and a value that is not numeric makes
                // Double.parseDouble throw NumberFormatException.
                LatLng latLng = new LatLng(Double.parseDouble(lineVos.get(i).lat), Double.parseDouble(lineVos.get(i).lng));
                list.add(latLng);
            }
            drawLine(list, Color.GREEN);//绘制服务器数据
        }
        if (oid != null) {
            // This replaces the trace that later replay and slicing use; a null result leaves the
            // field null, so a later type 1 replay returns at once.
            mTracelocationlist = DropLogUtil.Read(oid);//获取本地数据
            if (mTracelocationlist == null) {
                Toast.makeText(getContext(), "没有本地位置信息", Toast.LENGTH_SHORT).show();
                return;
            }
            drawRedLine(mTracelocationlist, Color.RED);//绘制本地数据
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChange(TextData1 e) {
        Log.e("onDataChange", "onDataChange: " + e.type);
        // Type 1 sets the window size, empties the window under the shared lock and starts a
        // replay. Type 2 only clears the map. Type 3 matches one slice of the local trace
        // directly.
        if (e.type == 1) {
            jiange = e.jiange;
            synchronized (this) {
                mTracelocationlist1.clear();
            }
            test();

        } else if (e.type == 2) {
            getNaviView().getMap().clear();
        } else if (e.type == 3) {
            int start = e.start;
            int end = e.end;

            // subList is a view of the range from start up to but not including end, and it throws
            // IndexOutOfBoundsException unless 0 <= start <= end <= size.
            List<TraceLocation> list = mTracelocationlist.subList(start, end);
            getNaviView().getMap().clear();
            drawRedLine(list, Color.RED);

            // The whole slice goes to matching in one batch, bypassing the replay window and flag.
            traceUtils.start(list, list.size());
        }
    }

    /**
     * Converts trace points to LatLng and draws them as one solid 10 px polyline in the given
     * color.
     */
    private void drawRedLine(List<TraceLocation> mTracelocationlist1, int color) {
        //开始绘制
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < mTracelocationlist1.size(); i++) {
            LatLng latLng = new LatLng(mTracelocationlist1.get(i).getLatitude(), mTracelocationlist1.get(i).getLongitude());
            list.add(latLng);

        }
        getNaviView().getMap().addPolyline(new PolylineOptions().addAll(list).width(10).setDottedLine(false).color(color));

    }

    private void drawLine(List<LatLng> lng, int color) {
        getNaviView().getMap().addPolyline(new PolylineOptions().addAll(lng).width(10).setDottedLine(false).color(color));//开始绘制
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupting the replay thread ends its loop, either through the isInterrupted check or
        // through the InterruptedException thrown by sleep.
        EventBus.getDefault().unregister(this);
        if (replayThread != null) {
            replayThread.interrupt();
        }
    }

    /**
     * Replays the trace captured in points: every 10 ms, while flag is true, the next point goes
     * to postLocation. While flag is false the loop keeps polling without advancing. It ends at
     * the last point or on interrupt; 500 points with no pauses take about 5 s.
     */
    private void test() {
        if (mTracelocationlist == null || mTracelocationlist.size() == 0)
            return;
        final List<TraceLocation> points = mTracelocationlist;
        replayThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                while (i != points.size() && !Thread.currentThread().isInterrupted()) {
                    if (flag) {
                        TraceLocation warnMsg = points.get(i);
                        i++;
                        postLocation(warnMsg);
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }

            }
        });
        replayThread.start();
    }

    /**
     * Read by the replay thread and written by postLocation and the matching listener; volatile
     * makes each write visible to the polling loop.
     */
    volatile boolean flag = true;
    private Thread replayThread;

    /**
     * Synchronized on the fragment, the same monitor the matching listener and the type 1 clear
     * use, so window edits never interleave.
     */
    private synchronized void postLocation(TraceLocation message) {
        Log.e("postLocation", "postLocation: ");
        //如果定位数据的速度跟方向都为零。不是正常定位信息。不进行处理。
        if (message.getSpeed() == 0 && message.getBearing() == 0) {
            return;
        }
        // Caps the window: above 18 entries the element at index 8 is removed, keeping the oldest
        // eight and dropping from the middle. For example, 19 entries shrink to 18 before the new
        // point is added.
        if (mTracelocationlist1.size() > 18) {
            mTracelocationlist1.remove(8);
        }
        // Points that naviUtils.hasMessige reports as already present in the window are dropped
        // without changing flag.
        if (!naviUtils.hasMessige(mTracelocationlist1, message)) {
            mTracelocationlist1.add(message);
            // With jiange 10, points one to nine only accumulate, and the tenth pauses replay,
            // records mt and sends the batch. After a match the window restarts from one seed, so
            // nine new points trigger the next batch.
            if (mTracelocationlist1.size() < jiange) {
                return;
            } else {
                flag = false;
                mt = mTracelocationlist1.get(mTracelocationlist1.size() - 1);
                nomalTrace();
            }
        }else {
             return;
        }
    }

    private void nomalTrace() {
        // A copy is passed so matching works on a snapshot that later clears and adds to the
        // window cannot change.
        List<TraceLocation> backupSteps = new ArrayList<>(mTracelocationlist1);//backupSteps为要匹配的点
        traceUtils.start(backupSteps, backupSteps.size());
    }

    /**
     * Matching result handler: it stores the result, reseeds the window, draws the matched track
     * in blue and sets flag to resume replay.
     */
    TraceUtils.checkListenner listenner = new TraceUtils.checkListenner() {

        @Override
        public void onFinish(List<LatLng> list) {
            Log.e("onFinish:", "onFinish: " + list.toString());
            resultlist = list;
            synchronized (TextNaviFragment.this) {
                // An empty result leaves the window as it is, so the next added point triggers
                // another batch at once because the size is still at least jiange.
                if (mt != null && list.size() > 0) {
                    // A copy of the newest raw point is moved onto the last matched coordinate. The
                    // window then restarts from that single point, so the next batch continues from
                    // the matched track.
                    TraceLocation seed = mt.copy();
                    seed.setLatitude(list.get(list.size() - 1).latitude);
                    seed.setLongitude(list.get(list.size() - 1).longitude);
                    mTracelocationlist1.clear();
                    mTracelocationlist1.add(seed);
                }
            }

            drawLine(list, Color.BLUE);

            flag = true;

        }
    };
    private List<LatLng> resultlist = new ArrayList<>();
}
