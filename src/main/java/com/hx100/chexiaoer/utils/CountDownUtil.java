/*
 * Drives a one-second countdown in whole seconds and reports hours, minutes and seconds with a
 * status to a listener. Each setter stores start and end, computes the phase and remaining seconds
 * with calTime, cancels any pending tick and posts the runnable at once. Each tick lowers the
 * remaining count and calls showTime, which recomputes the phase when the count runs out. Ticks
 * run on the Handler's thread, the one that created this object, which must have a Looper. They
 * continue until the end is reached or destroyCountDownTime is called. listener must be non-null.
 */
package com.hx100.chexiaoer.utils;

import android.os.Handler;

public class CountDownUtil {
    //还未到开始时间
    public static final int STATUS_NOT_START = 0;
    //已经在倒计时中
    public static final int STATUS_START = 1;
    //已经大于结束时间
    public static final int STATUS_END = 2;
    private boolean isStart = false;
    private boolean isEnd = false;
    private boolean isUseServerTime = false;
    /**
     * 当前时间
     */
    private Long currentTime;

    /**
     * 开始时间
     */
    private Long mStartTime;

    /**
     * 结束时间
     */
    private Long mEndTime;

    /**
     * 剩余多长时间
     */
    private Long mTime;

    private Long hour;
    private Long min;
    private Long second;

    Handler handler = new Handler();
    private ICountDownListener listener;

    public void setCountDownTimeByServerTime(Long startTime, Long endTime, ICountDownListener listener) {
        this.isUseServerTime = true;
        this.listener = listener;
        mStartTime = startTime;
        mEndTime = endTime;
        // Server mode never reads the clock. currentTime starts one below startTime, and calTime
        // and each tick add one, so calTime here sees exactly startTime.
        currentTime = startTime - 1;
        calTime(startTime, endTime);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        handler.postDelayed(runnable, 0);
    }

    public void setCountDownTime(Long startTime, Long endTime, ICountDownListener listener) {
        this.isUseServerTime = false;
        this.listener = listener;
        mStartTime = startTime;
        mEndTime = endTime;
        calTime(startTime, endTime);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        handler.postDelayed(runnable, 0);
    }

    public void destroyCountDownTime() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public void setCountDownTime(Long surplus_time, ICountDownListener listener) {
        long startTime = System.currentTimeMillis() / 1000;
        // Example: surplus 90 starts at now, so calTime puts it straight into STATUS_START with 90
        // seconds left; surplus 0 ends at once.
        long endTime = startTime + surplus_time;
        setCountDownTime(startTime, endTime, listener);
    }

    private void calTime(Long startTime, Long endTime) {
        if (isUseServerTime) {
            currentTime++;
        } else {
            currentTime = System.currentTimeMillis() / 1000;
        }

        //未到开始时间
        if (startTime > currentTime) {
            isEnd = false;
            isStart = false;
            mTime = startTime - currentTime;
            //已经在倒计时中
        } else if (currentTime < endTime) {
            isStart = true;
            isEnd = false;
            mTime = endTime - currentTime;
            //已经大于结束时间
        } else if (currentTime >= endTime) {
            isEnd = true;
            isStart = true;
            mTime = 0L;
        }
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The first tick runs immediately, so the first value shown is one below calTime's
            // result, e.g. 9 for 10.
            mTime--;
            if (isUseServerTime) {
                currentTime++;
            }
            showTime(mTime);

            // Rescheduling stops only once isEnd is set, which showTime's calTime call does once
            // the end has passed.
            if (!isEnd) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void showTime(Long time) {
        // When the count runs out, the phase is recomputed. Example: start 100, end 160, now 90
        // counts 10 down as STATUS_NOT_START; then calTime at 100 gives STATUS_START with 60 left,
        // and at 160 STATUS_END.
        if (time <= 0L) {
            calTime(mStartTime, mEndTime);
            time = mTime;
            if (time <= 1L) {
                if (isStart) {
                    listener.OnCountDownListener(STATUS_END, 0, 0, 0);
                    return;
                }
            }
        }

        // Example: 3725 seconds gives 1 hour, 2 minutes, 5 seconds.
        hour = time / 3600;
        min = time % 3600 / 60;
        second = time % 3600 % 60;

        if (!isStart && !isEnd) {
            listener.OnCountDownListener(STATUS_NOT_START, hour, min, second);
        } else if (isStart && !isEnd) {
            listener.OnCountDownListener(STATUS_START, hour, min, second);
        } else if (isEnd) {
            listener.OnCountDownListener(STATUS_END, 0, 0, 0);
        }
    }

    public interface ICountDownListener {
        void OnCountDownListener(int status, long hour, long min, long second);
    }

}
