package com.hx100.chexiaoer.service.suspension.windowmanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.hx100.chexiaoer.utils.LogUtil;

/**
 * The small floating window shown over other apps while the driver works: type 0 while the order
 * socket is online, type 1 while a charter order is tracked (it then shows the time and distance
 * the tracking reports). It can be dragged; a tap brings the app back to the front. The callers
 * check the overlay permission first. All methods run on the main thread.
 */
public class AssistMenuWindowManager {

    private static WindowManager windowManager;
    private static WindowManager.LayoutParams params;
    private static TextView smallWindow;
    private static int windowType;
    /**
     * Last time and distance reported for a charter order, kept for a window created later.
     */
    private static String usedText;

    public static boolean isWindowShowing() {
        return smallWindow != null;
    }

    /**
     * Shows the window unless it is already showing.
     *
     * @param type 0 for the online driver, 1 for a charter order
     */
    public static void createSmallWindow(Context context, int type) {
        if (smallWindow != null) return;
        final Context app = context.getApplicationContext();
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        windowType = type;

        TextView view = new TextView(app);
        int padding = dp(app, 8);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC323A4E"));
        background.setCornerRadius(dp(app, 8));
        view.setBackground(background);
        view.setText(type == 1 && usedText != null ? usedText : (type == 1 ? "包车服务中" : "接单中"));

        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 初始位置：屏幕右侧中间
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        params.x = metrics.widthPixels - dp(app, 96);
        params.y = metrics.heightPixels / 2;

        view.setOnTouchListener(new DragListener(app));
        try {
            windowManager.addView(view, params);
            smallWindow = view;
        } catch (RuntimeException e) {
            // 没有悬浮窗权限时系统拒绝添加
            LogUtil.e("AssistMenuWindowManager: " + e.getMessage());
        }
    }

    /**
     * Removes the window if it is showing.
     */
    public static void removeSmallWindow(Context context) {
        if (smallWindow == null) return;
        try {
            windowManager.removeView(smallWindow);
        } catch (RuntimeException e) {
            LogUtil.e("AssistMenuWindowManager: " + e.getMessage());
        }
        smallWindow = null;
        usedText = null;
    }

    /**
     * Shows the charter order's used time and driven distance, as the tracking server reports them.
     */
    public static void updateUsedPercent(String time, String dis) {
        usedText = "用时 " + time + "\n里程 " + dis;
        if (smallWindow != null && windowType == 1) {
            smallWindow.setText(usedText);
        }
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Moves the window with the finger; a touch that hardly moves counts as a tap.
     */
    private static class DragListener implements View.OnTouchListener {
        private final Context context;
        private final int touchSlop;
        private float downX, downY;
        private int startX, startY;
        private boolean moved;

        DragListener(Context context) {
            this.context = context;
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        moved = true;
                    }
                    if (moved && smallWindow != null) {
                        params.x = startX + (int) dx;
                        params.y = startY + (int) dy;
                        windowManager.updateViewLayout(smallWindow, params);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        openApp();
                    }
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Brings the app's task to the front, as the launcher icon would.
         */
        private void openApp() {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) return;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }
}
