package com.hx100.chexiaoer.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hx100.chexiaoer.R;

/**
 * A card dialog with a title, lines of text and a cancel ("no") and a confirm ("yes") button, the
 * shape of the app's prompts (gas card unbinding, balance, notices). The views are built in the
 * constructor, so every setter works before and after show(). A button without a listener closes
 * the dialog; the no button shows only once it has a label or a listener.
 */
public class BaseTipDialog extends Dialog {
    protected final Activity mContext;
    private final TextView tvTitle;
    private final LinearLayout contentLayout;
    private final TextView btnYes;
    private final TextView btnNo;
    private final View buttonDivider;

    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器

    public BaseTipDialog(Activity context) {
        super(context, R.style.CompressDialog);
        this.mContext = context;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color(R.color.white));
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(color(R.color.color333));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setPadding(dp(20), dp(20), dp(20), 0);
        tvTitle.setVisibility(View.GONE);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(dp(20), dp(14), dp(20), dp(20));
        scroll.addView(contentLayout);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(color(R.color.theme_divide));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNo = makeButton(color(R.color.color666));
        btnNo.setText("取消");
        btnNo.setVisibility(View.GONE);
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(color(R.color.theme_divide));
        buttonDivider.setVisibility(View.GONE);
        btnYes = makeButton(color(R.color.theme_blue));
        btnYes.setText("确定");
        buttons.addView(btnNo, new LinearLayout.LayoutParams(0, dp(46), 1));
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(btnYes, new LinearLayout.LayoutParams(0, dp(46), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYesButtonClick(v);
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoButtonClick(v);
            }
        });

        setContentView(root, new ViewGroup.LayoutParams(dp(290), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
    }

    //设置取消按钮的被点击事件
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null or empty label keeps the current text.
        if (!TextUtils.isEmpty(str)) {
            btnNo.setText(str);
        }
        this.noOnclickListener = onNoOnclickListener;
        showNoButton();
    }

    //设置确定按钮的被点击事件
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (!TextUtils.isEmpty(str)) {
            btnYes.setText(str);
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /** Runs for a tap on yes: the listener, or closing when there is none. */
    protected void onYesButtonClick(View v) {
        if (yesOnclickListener != null) {
            yesOnclickListener.onYesClick();
        } else {
            dismiss();
        }
    }

    /** Runs for a tap on no: the listener, or closing when there is none. */
    protected void onNoButtonClick(View v) {
        if (noOnclickListener != null) {
            noOnclickListener.onNoClick();
        } else {
            dismiss();
        }
    }

    /** Sets the title; empty text hides it. */
    protected void setTitleText(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /** Sets the label of the yes or the no button. */
    protected void setButtonText(boolean yes, CharSequence text) {
        (yes ? btnYes : btnNo).setText(text);
    }

    /** Shows or hides the yes button. */
    protected void setYesVisible(boolean visible) {
        btnYes.setVisibility(visible ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(visible && btnNo.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /** Shows the no button beside yes. */
    protected void showNoButton() {
        btnNo.setVisibility(View.VISIBLE);
        buttonDivider.setVisibility(btnYes.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /** Removes the text lines added so far. */
    protected void clearText() {
        contentLayout.removeAllViews();
    }

    /**
     * Adds a line of text below the previous ones; empty text adds nothing.
     *
     * @param colorRes colour resource of the text
     * @param bold     whether the line is bold
     */
    protected TextView addText(CharSequence text, int colorRes, boolean bold) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, bold ? 15 : 14);
        tv.setTextColor(color(colorRes));
        tv.setLineSpacing(dp(3), 1f);
        if (bold) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (contentLayout.getChildCount() > 0) {
            lp.topMargin = dp(8);
        }
        contentLayout.addView(tv, lp);
        return tv;
    }

    private TextView makeButton(int textColor) {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(textColor);
        return tv;
    }

    protected int color(int colorRes) {
        return ContextCompat.getColor(mContext, colorRes);
    }

    protected int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }
}
