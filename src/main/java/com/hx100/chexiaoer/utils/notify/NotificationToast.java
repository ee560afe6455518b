package com.hx100.chexiaoer.utils.notify;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An in-app notice: a view laid over the top of the screen of the activity it was inflated for,
 * taken away after a few seconds or when tapped. A newer notice with the same id replaces the
 * one showing.
 */
public class NotificationToast {
    private static final long DURATION = 4000;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final SparseArray<View> SHOWING = new SparseArray<>();

    /**
     * Shows view (inflated with an activity's inflater) for notice id. A tap hides it and is handed
     * to clickListener. Safe to call from any thread.
     */
    public static void show(final int id, final View view, final View.OnClickListener clickListener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = findActivity(view.getContext());
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                hide(id);
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (content == null) {
                    return;
                }
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide(id);
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                });
                content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
                SHOWING.put(id, view);
                HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (SHOWING.get(id) == view) {
                            hide(id);
                        }
                    }
                }, DURATION);
            }
        });
    }

    private static void hide(int id) {
        View shown = SHOWING.get(id);
        SHOWING.remove(id);
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
