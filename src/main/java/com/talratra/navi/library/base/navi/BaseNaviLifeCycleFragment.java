/*
 * Base fragment that ties an AMapNaviView to the fragment's lifecycle and gives every listener
 * callback shown here a body that only logs. A subclass passes its view to bindNaviViewToActivity,
 * and from then on onResume, onPause and onDestroy forward to that view. Before a view is bound,
 * null checks skip the forwarding. Subclasses override only the callbacks they need to act on.
 */
package com.talratra.navi.library.base.navi;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;

/**
 * 导航Fragment基类
 */

public abstract class BaseNaviLifeCycleFragment extends Fragment implements AMapNaviListener {
    /**
     * Package-private and non-final, this tag is used by every log call below; code in the same
     * package can reassign it per instance.
     */
    String TAG = "BaseNaviLifeCycleFragment";

    //###################### 导航view相关 ######################
    private AMapNaviView naviView;

    /**
     * 导航View和Activity联系起来
     */
    protected void bindNaviViewToActivity(AMapNaviView naviView) {
        // Binding again replaces the stored view, so the earlier view stops receiving lifecycle
        // calls from this fragment.
        this.naviView = naviView;
    }

    /**
     * 获取导航View
     */
    protected AMapNaviView getNaviView() {
        return naviView;
    }

    //###################### 生成周期管理 ######################
    @Override
    public void onResume() {
        // The fragment's own resume runs before the view's. A view bound after this point waits
        // for the next onResume to be resumed.
        super.onResume();
        if (getNaviView() != null) {
            getNaviView().onResume();
        }
    }

    @Override
    public void onPause() {
        // This mirrors onResume: the fragment pauses first, then the bound view, if any.
        super.onPause();
        if (getNaviView() != null) {
            getNaviView().onPause();
        }
    }

    @Override
    public void onStop() {
        // Stopping forwards nothing to the view; only resume, pause and destroy reach it.
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // The field is not cleared after the view is destroyed, so getNaviView keeps returning the
        // destroyed view.
        super.onDestroy();
        if (getNaviView() != null) {
            getNaviView().onDestroy();
        }
    }

    //#########################导航信息的回调#########################

    /**
     * 初始化导航失败回调函数
     */
    @Override
    public void onInitNaviFailure() {
        // Every callback in this class logs with Log.e, at error level, whatever the event, so
        // success and routine events also appear as errors in logcat.
        Log.e(TAG, "onInitNaviFailure: ");
    }

    /**
     * 初始化导航成功回调函数
     */
    @Override
    public void onInitNaviSuccess() {
        Log.e(TAG, "onInitNaviSuccess: ");
    }

    /**
     * 导航开始的回调函数
     */
    @Override
    public void onStartNavi(int i) {
        // The int argument is not logged, so the log line looks the same for any value passed in.
        Log.e(TAG, "onStartNavi: ");
    }

    /**
     * 路线交通状况更新的回调函数
     */
    @Override
    public void onTrafficStatusUpdate() {
        Log.e(TAG, "onTrafficStatusUpdate: ");
    }

    /**
     * 显示当前定位点的回调函数
     */
    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        Log.e(TAG, "onLocationChange: ");
    }

    /**
     * 获取到导航播报的回调函数
     */
    @Override
    public void onGetNavigationText(int i, String s) {
        // Only the text is logged; the int is dropped. The "1" in the message tells this overload
        // apart from the single-argument one.
        Log.e(TAG, "onGetNavigationText1: " + s);
    }

    /**
     * 获取到导航播报的回调函数
     */
    @Override
    public void onGetNavigationText(String s) {
        Log.e(TAG, "onGetNavigationText: " + s);
    }

    /**
     * 导航停止的回调函数
     */
    @Override
    public void onEndEmulatorNavi() {
        Log.e(TAG, "onEndEmulatorNavi: ");
    }

    /**
     * 到达目的地的回调函数
     */
    @Override
    public void onArriveDestination() {
        Log.e(TAG, "onArriveDestination: ");
    }

    //#########################保留函数#########################
    @Override
    public void onCalculateRouteFailure(int i) {
        // The failure code i is not written to the log, so any cause yields the same line.
        Log.e(TAG, "onCalculateRouteFailure: ");
    }

    @Override
    public void onReCalculateRouteForYaw() {
        Log.e(TAG, "onReCalculateRouteForYaw: ");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        Log.e(TAG, "onReCalculateRouteForTrafficJam: ");
    }

    @Override
    public void onArrivedWayPoint(int i) {
        Log.e(TAG, "onArrivedWayPoint: ");
    }

    @Override
    public void onGpsOpenStatus(boolean b) {
        Log.e(TAG, "onGpsOpenStatus: ");
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        Log.e(TAG, "onNaviInfoUpdate: ");
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        Log.e(TAG, "updateCameraInfo: ");
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {
        Log.e(TAG, "updateIntervalCameraInfo: ");
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
        Log.e(TAG, "onServiceAreaUpdate: ");
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        Log.e(TAG, "showCross: ");
    }

    @Override
    public void hideCross() {
        Log.e(TAG, "hideCross: ");
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
        Log.e(TAG, "showModeCross: ");
    }

    @Override
    public void hideModeCross() {
        Log.e(TAG, "hideModeCross: ");
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
        // Both showLaneInfo overloads write the same message, so the log cannot show which one
        // fired.
        Log.e(TAG, "showLaneInfo: ");
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
        Log.e(TAG, "showLaneInfo: ");
    }

    @Override
    public void hideLaneInfo() {
        Log.e(TAG, "hideLaneInfo: ");
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // The route id array is ignored. A subclass that must act once a route is calculated has
        // to override this.
        Log.e(TAG, "onCalculateRouteSuccess: ");

    }

    @Override
    public void notifyParallelRoad(int i) {
        Log.e(TAG, "notifyParallelRoad: ");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
        Log.e(TAG, "OnUpdateTrafficFacility: ");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfo) {
        // This logs the same text as the single-object overload above, so array and single updates
        // look alike in logs.
        Log.e(TAG, "OnUpdateTrafficFacility: ");

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        Log.e(TAG, "updateAimlessModeStatistics: ");
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        Log.e(TAG, "updateAimlessModeCongestionInfo: ");
    }

    @Override
    public void onPlayRing(int i) {
        Log.e(TAG, "onPlayRing: ");
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
        // As with the other callbacks, only the event name is logged and the notification data is
        // dropped.
        Log.e(TAG, "onNaviRouteNotify: ");
    }
}
