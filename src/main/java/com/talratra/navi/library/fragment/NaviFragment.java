package com.talratra.navi.library.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.trace.TraceLocation;
import com.talratra.navi.library.data.GodEvent;
import com.talratra.navi.library.data.OrderDetailVo;
import com.talratra.navi.library.utils.NaviUtils;
import com.talratra.navi.library.utils.map.TraceUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实时/预约代驾导航: the charter navigation of {@link NaviTimeLimitFragment} (ride to the pick-up
 * point, switch destination, re-planning) plus the trip itself. When the passenger has boarded
 * ({@code GodEvent(2)}, or an order that is already in state 4) it plans the drive to the order's
 * destination, and while that trip runs it feeds the location fixes that the activity reposts to
 * trace correction; each corrected batch goes out as a {@code LocationEvent}.
 */
public class NaviFragment extends NaviTimeLimitFragment {
    /** Fixes gathered before a batch is corrected. */
    private static final int TRACE_BATCH = 6;

    private final NaviUtils naviUtils = new NaviUtils();
    private TraceUtils traceUtils;

    /**
     * Same arguments as {@link NaviTimeLimitFragment#newInstance}: the order and the position the
     * camera starts at.
     */
    public static NaviFragment newInstance(OrderDetailVo data, double startLat, double startLng) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_1, data);
        args.putDouble(BUNDLE_KEY_LAT, startLat);
        args.putDouble(BUNDLE_KEY_LNG, startLng);
        NaviFragment fragment = new NaviFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            traceUtils = new TraceUtils(getContext());
            traceUtils.setListenner(listenner);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 行程中重新进入: the passenger is already on board, so guide to the destination again.
        if (orderDetailVo != null && orderDetailVo.state == 4) {
            goToDestination();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onDataChange(GodEvent event) {
        super.onDataChange(event);
        // 乘客上车: from now on the trip to the destination is guided and its track reported.
        if (event.getStatus() == 2) {
            goToDestination();
        }
    }

    private void goToDestination() {
        if (orderDetailVo == null) {
            return;
        }
        try {
            onStates(orderDetailVo);
        } catch (Exception e) {
            Log.e(TAG, "goToDestination: " + e.getMessage());
        }
    }

    /**
     * 行程纠偏: while the trip runs, buffers each new position and hands a full batch to trace
     * correction; the inherited listener moves the newest fix onto the corrected track, restarts
     * the buffer from it and posts the corrected points.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onLocationChange(AMapLocation location) {
        if (!rectifying || traceUtils == null || location == null || location.getErrorCode() != 0) {
            return;
        }
        TraceLocation point = NaviUtils.parseTraceLocation(location);
        if (naviUtils.hasMessige(mTracelocationlist, point)) {
            return;
        }
        // While a batch is being corrected the buffer keeps its ends and drops a middle point.
        if (mTracelocationlist.size() > TRACE_BATCH) {
            mTracelocationlist.remove(TRACE_BATCH / 2);
        }
        mTracelocationlist.add(point);
        if (mTracelocationlist.size() >= TRACE_BATCH && !traceUtils.isWorking()) {
            mt = point;
            traceUtils.start(new ArrayList<>(mTracelocationlist), mTracelocationlist.size());
        }
    }
}
