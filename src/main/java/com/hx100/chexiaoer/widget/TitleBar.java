package com.hx100.chexiaoer.widget;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx100.chexiaoer.R;

/**
 * 标题栏: wraps the title bar that an activity layout includes (rl_title holding iv_back,
 * tv_title, tv_right, iv_right and the view_divide line under it). The back arrow and the right
 * items stay as the layout has them until a method here changes them.
 */
public class TitleBar {
    private Activity activity;
    private View rl_title;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_right;
    private ImageView iv_right;
    private View view_divide;

    public TitleBar(Activity activity) {
        this.activity = activity;
        rl_title = activity.findViewById(R.id.rl_title);
        iv_back = (ImageView) activity.findViewById(R.id.iv_back);
        tv_title = (TextView) activity.findViewById(R.id.tv_title);
        tv_right = (TextView) activity.findViewById(R.id.tv_right);
        iv_right = (ImageView) activity.findViewById(R.id.iv_right);
        view_divide = activity.findViewById(R.id.view_divide);
    }

    /**
     * For a bar on a dark background: the texts take the given colour and the back arrow is
     * tinted with it.
     */
    public TitleBar(Activity activity, int color) {
        this(activity);
        tv_title.setTextColor(color);
        tv_right.setTextColor(color);
        iv_back.setColorFilter(color);
    }

    public TitleBar setTitle(String title) {
        tv_title.setText(title);
        return this;
    }

    /**
     * Shows the back arrow; a click on it finishes the activity.
     */
    public TitleBar back() {
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return this;
    }

    public void hideback() {
        iv_back.setVisibility(View.GONE);
    }

    /**
     * Shows the right-hand text with its click action.
     */
    public TitleBar showRight(String text, View.OnClickListener listener) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(text);
        tv_right.setOnClickListener(listener);
        return this;
    }

    public void showRightImage(@DrawableRes int imageRes, View.OnClickListener listener) {
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(imageRes);
        iv_right.setOnClickListener(listener);
    }

    /**
     * Hides both right-hand items, the text and the image.
     */
    public void hideRight() {
        tv_right.setVisibility(View.GONE);
        iv_right.setVisibility(View.GONE);
    }

    public void setBroundGroundColor(int color) {
        rl_title.setBackgroundColor(color);
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public ImageView getIv_back() {
        return iv_back;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    public ImageView getIv_right() {
        return iv_right;
    }

    public View getRl_title() {
        return rl_title;
    }

    public View getView_divide() {
        return view_divide;
    }
}
