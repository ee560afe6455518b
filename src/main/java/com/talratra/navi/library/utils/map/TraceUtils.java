/*
 * Corrects a recorded trace through the AMap LBSTraceClient in batches of at most number points.
 * start copies the input, and each finished request appends its corrected points to resultlist and
 * sends the next batch, so requests run one after another through the callbacks. Each full batch
 * after the first starts with a joining point placed at the last corrected coordinate. A failed
 * request is resent with one more input point. When no input remains, workflag is cleared and the
 * checkListenner receives resultlist.
 */
package com.talratra.navi.library.utils.map;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TraceUtils {
    private LBSTraceClient mTraceClient;
    String TAG = "TraceUtils";
    /**
     * Corrected points from all batches in order; start clears it, and getResultlist hands out
     * this same list.
     */
    private List<LatLng> resultlist = new ArrayList<>();
    private int number;
    private List<TraceLocation> mlistAll = new ArrayList<>();
    private List<TraceLocation> mlist = new ArrayList<>();
    /**
     * Last input point sent; its copy becomes the joining point at the head of the next full
     * batch.
     */
    private TraceLocation lastLocation;
    private boolean workflag = false;
    private checkListenner listenner;

    public TraceUtils(Context context) throws Exception {
        mTraceClient = new LBSTraceClient(context.getApplicationContext());
    }

    /**
     * start resets the input and the results but not lastLocation; the joining step is skipped
     * while resultlist is still empty.
     */
    public void start(List<TraceLocation> mTracelocationlist, int number) {
        mlistAll.clear();
        resultlist.clear();
        mlistAll.addAll(mTracelocationlist);
        for (int i = 0; i < mlistAll.size(); i++) {
            Log.e(TAG, "start: " + mlistAll.get(i).toString());
        }
        this.number = number;
        workflag = true;
        addandStart();
    }

    private void addandStart() {
        // With 10 points and number 4, this sends 4 points, then 1 joining point plus 4, then the
        // remaining 2 through the next branch, which adds no joining point.
        if (mlistAll.size() >= number) {
            mlist.clear();
            // continue the next batch from the last corrected point
            if (resultlist.size() > 0 && lastLocation != null) {
                // lastLocation is the last input point of the previous batch. It is copied, and the
                // copy gets the coordinates of the last corrected point.
                TraceLocation traceLocation = lastLocation.copy();
                traceLocation.setLongitude(resultlist.get(resultlist.size() - 1).longitude);
                traceLocation.setLatitude(resultlist.get(resultlist.size() - 1).latitude);
                mlist.add(traceLocation);
            }

            mlist.addAll(mlistAll.subList(0, number));
            // mlistAll becomes a view over the remaining points, so later clear and iterator
            // removals change the backing list.
            mlistAll = mlistAll.subList(number, mlistAll.size());
            lastLocation = mlist.get(mlist.size() - 1);
            // Line id 1 here is the id that onFinished checks before it keeps results.
            mTraceClient.queryProcessedTrace(1, mlist, 1, listener);
        } else if (mlistAll.size() > 0) {
            mlist.clear();
            mlist.addAll(mlistAll);
            mlistAll.clear();
            mTraceClient.queryProcessedTrace(1, mlist, 1, listener);
        } else {
            workflag = false;
            if (listenner != null) {
                listenner.onFinish(resultlist);
            }
        }
    }


    private TraceListener listener = new TraceListener() {

        @Override
        public void onRequestFailed(int i, String s) {
            Log.e("onRequestFailed", "onRequestFailed: " + s);
            // A failure does not stop the run: add resends the current batch, grown by one point.
            add();
        }

        @Override
        public void onTraceProcessing(int i, int i1, List<LatLng> list) {

        }

        @Override
        public void onFinished(int i, List<LatLng> list, int i1, int i2) {
            // Results for other line ids, and null or empty results, are dropped, but the chain
            // still moves on to the next batch.
            if (i == 1) {
                if (list != null && list.size() > 0) {
                    resultlist.addAll(list);
                }
            }
            addandStart();

        }

    };

    /**
     * If the input is empty, the points of the failed batch never reach resultlist, and onFinish
     * gets only the earlier results.
     */
    private void add() {
        // on failure, extend the current batch by one more point and retry
        Iterator<TraceLocation> iterator = mlistAll.iterator();
        if (iterator.hasNext()) {
            TraceLocation location = iterator.next();
            mlist.add(location);
            iterator.remove();
            // Keeps the joining point for the next batch in step with the point just added.
            lastLocation = mlist.get(mlist.size() - 1);
            mTraceClient.queryProcessedTrace(1, mlist, 1, listener);
        } else {
            workflag = false;
            if (listenner != null) {
                listenner.onFinish(resultlist);
            }
        }
    }

    /**
     * True from start until the final onFinish callback.
     */
    public boolean isWorking() {
        return workflag;
    }

    public List<LatLng> getResultlist() {
        return resultlist;
    }

    public void setListenner(checkListenner listenner) {
        this.listenner = listenner;
    }

    public interface checkListenner {
        void onFinish(List<LatLng> resultlist);
    }

}
