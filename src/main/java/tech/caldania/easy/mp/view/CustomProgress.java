/*
 * Builds a loading dialog entirely in code, with no layout file: a vertical box holding an
 * indeterminate ProgressBar above a message TextView that starts hidden. The box draws its own
 * dark rounded background, and the window's background is made transparent so only that box shows.
 * setShowMsg later fills in the message and shows or hides it, and all sizes go through dp so they
 * scale with screen density.
 */
package tech.caldania.easy.mp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载进度框: a small dark rounded box with a spinning wheel and a message, built in code.
 * Back cancels it; a touch outside does not.
 */
public class CustomProgress extends Dialog {
    /**
     * This is only set in the constructor, and stays hidden until setShowMsg is given non-empty
     * text.
     */
    private final TextView tv_msg;

    public CustomProgress(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, because requesting a
        // window feature after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(context, 20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(context, 120));
        GradientDrawable bg = new GradientDrawable();
        // This is ARGB black with an alpha of 0xCC, which is 204 of 255, or about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(context, 8));
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        tv_msg = new TextView(context);
        tv_msg.setTextColor(Color.WHITE);
        tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_msg.setPadding(0, dp(context, 10), 0, 0);
        // GONE rather than INVISIBLE means a missing message takes no space, so the box shrinks to
        // fit just the wheel.
        tv_msg.setVisibility(View.GONE);
        box.addView(tv_msg);
        setContentView(box);
        // getWindow can return null, so it is checked first. Without a transparent window
        // background, the default dialog frame would show around the rounded box.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * Message under the wheel; null or empty hides it.
     */
    public void setShowMsg(String msg) {
        tv_msg.setText(msg);
        tv_msg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    /**
     * Converts dp to pixels using the display density, and the cast truncates the result. For
     * example, 20 at density 2.0 gives 40 px, and at 1.5 gives 30 px.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
