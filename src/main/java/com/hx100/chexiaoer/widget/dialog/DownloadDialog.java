/*
 * Shows download progress as a rounded white card that a tap outside cannot close. The constructor
 * stacks title, message and a horizontal bar in one vertical layout. The three setters only change
 * the text or progress of those views, so the download code can call them in any order.
 */
package com.hx100.chexiaoer.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hx100.chexiaoer.R;

/**
 * Progress of the app update download: a title, a message and a bar from 0 to 100. The views are
 * built in the constructor, so the setters work before and after show().
 */
public class DownloadDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final ProgressBar progressBar;

    public DownloadDialog(Activity context) {
        super(context, R.style.CompressDialog);
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates rather than rounds: a density of 1.5 gives 30 px.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.white));
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color333));
        root.addView(tvTitle);

        tvMessage = new TextView(context);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMessage.setTextColor(ContextCompat.getColor(context, R.color.color666));
        tvMessage.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        root.addView(tvMessage);

        // The third argument selects the horizontal style; without it the bar draws as a spinner
        // and progress would not show.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With a max of 100, setPrograss takes percent; ProgressBar clamps values outside 0 to
        // 100.
        progressBar.setMax(100);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The card is 290 dp wide (870 px at density 3), and its height follows the content.
        setContentView(root, new ViewGroup.LayoutParams((int) (290 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
    }

    /**
     * Puts the title into tvTitle instead of the dialog window's own title.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    /** Percent done, 0 to 100. */
    public void setPrograss(int progress) {
        progressBar.setProgress(progress);
    }
}
