package com.talratra.navi.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 导航加载状态: a small panel over the map that shows a spinner with a text while a route is being
 * planned, an error text that can be tapped to retry, and hides itself on success.
 */
public class LoadingView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView tvInfo;
    private OnClickListener onErrorClickListener;
    private boolean showingError;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xCC000000);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(progressBar, new LayoutParams(size, size));

        tvInfo = new TextView(context);
        tvInfo.setTextColor(Color.WHITE);
        tvInfo.setPadding(padding, 0, 0, 0);
        addView(tvInfo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps only mean "retry" while an error is shown.
                if (showingError && onErrorClickListener != null) {
                    onErrorClickListener.onClick(v);
                }
            }
        });
        setVisibility(GONE);
    }

    public void showLoading(String info) {
        showingError = false;
        progressBar.setVisibility(VISIBLE);
        tvInfo.setText(info);
        setVisibility(VISIBLE);
    }

    public void showSuccess() {
        showingError = false;
        setVisibility(GONE);
    }

    /**
     * Shows the error text; with a retry listener set, "点击重试" is added and a tap calls it.
     */
    public void showErrorInfo(String info) {
        showingError = true;
        progressBar.setVisibility(GONE);
        tvInfo.setText(onErrorClickListener != null ? info + "，点击重试" : info);
        setVisibility(VISIBLE);
    }

    public void setOnErrorClickListener(OnClickListener listener) {
        this.onErrorClickListener = listener;
    }
}
