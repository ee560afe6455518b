/*
 * Builds its whole layout in code inside one PopupWindow. A single PasswordInputView is shared
 * between the layout and whichever input listener the constructor attaches. build runs inside each
 * constructor after window and passwordView exist, because it adds passwordView to the box and
 * sizes the window. The popup can be dismissed from close, from forgot-password and, with the
 * second constructor, from confirm.
 */
package com.hx100.chexiaoer.widget.pass;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx100.chexiaoer.ui.activity.gas.GasCardRechargeActivity;
import com.hx100.chexiaoer.ui.activity.purse.WithdrawCashActivity;
import com.hx100.chexiaoer.widget.view.PasswordInputView;

/**
 * 输入支付密码弹窗: shows the amount, a 6-digit password field, "forgot password" and a confirm
 * button. With two click listeners the typed password goes to the host screen's setPassword
 * (GasCardRechargeActivity, WithdrawCashActivity) and confirm is the second listener; with an
 * InputFinishLinstenner it hears the finished password and the confirm, and the popup then closes
 * itself. It wraps a PopupWindow rather than being one, so that showAtLocation takes a View only.
 */
public class PopEnterPassword {
    private final Activity mContext;
    private final PopupWindow window;
    private final PasswordInputView passwordView;
    private InputFinishLinstenner inputFinishLinstenner;

    /**
     * @param amount  text shown above the field, e.g. "¥\t100"
     * @param forget  click on "forgot password"
     * @param confirm click on confirm; the password was already handed to the host's setPassword
     */
    public PopEnterPassword(Activity context, String amount, View.OnClickListener forget, View.OnClickListener confirm) {
        mContext = context;
        window = new PopupWindow(context);
        passwordView = new PasswordInputView(context);
        window.setContentView(build(amount, forget, confirm));
        // Every text change is reported to the host. Exactly six characters hand over the password
        // and anything else hands over null, so deleting a digit withdraws a password reported
        // earlier.
        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 只有输满6位才算密码
                handToHost(s.length() == 6 ? s.toString() : null);
            }
        });
    }

    public PopEnterPassword(Activity context, String amount, View.OnClickListener forget, InputFinishLinstenner linstenner) {
        mContext = context;
        window = new PopupWindow(context);
        inputFinishLinstenner = linstenner;
        passwordView = new PasswordInputView(context);
        // submit runs before dismiss, so it happens before any OnDismissListener set through
        // setOnDismissListener.
        window.setContentView(build(amount, forget, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputFinishLinstenner.submit();
                dismiss();
            }
        }));
        passwordView.setOnCompleteListener(new PasswordInputView.OnCompleteListener() {
            @Override
            public void onComplete() {
                // PasswordInputView signals completion, and the full text is read from the field
                // at that moment and passed on.
                inputFinishLinstenner.inputFinish(passwordView.getText().toString());
            }
        });
    }

    /**
     * The check is on the runtime type of the Activity given to the constructor; any other host
     * receives nothing.
     */
    private void handToHost(String password) {
        if (mContext instanceof GasCardRechargeActivity) {
            ((GasCardRechargeActivity) mContext).setPassword(password);
        } else if (mContext instanceof WithdrawCashActivity) {
            ((WithdrawCashActivity) mContext).setPassword(password);
        }
    }

    private View build(String amount, final View.OnClickListener forget, View.OnClickListener confirm) {
        // dp(16) serves as both the box padding and the amount's vertical padding.
        int pad = dp(16);
        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        box.setBackground(bg);

        FrameLayout titleRow = new FrameLayout(mContext);
        TextView title = text("请输入支付密码", 16, 0xFF333333);
        titleRow.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Close only dismisses; no listener is told.
        TextView close = text("✕", 16, 0xFF999999);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleRow.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        box.addView(titleRow);

        TextView tvAmount = text(amount, 26, 0xFF333333);
        tvAmount.setGravity(Gravity.CENTER);
        tvAmount.setPadding(0, pad, 0, pad);
        box.addView(tvAmount, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        box.addView(passwordView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        TextView tvForget = text("忘记密码?", 13, 0xFF14B6F6);
        tvForget.setGravity(Gravity.END);
        tvForget.setPadding(0, dp(10), 0, dp(10));
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the caller's handler runs; with a null forget handler it
                // just closes.
                dismiss();
                if (forget != null) forget.onClick(v);
            }
        });
        box.addView(tvForget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvConfirm = text("确定", 16, Color.WHITE);
        tvConfirm.setGravity(Gravity.CENTER);
        GradientDrawable btn = new GradientDrawable();
        btn.setColor(0xFF14B6F6);
        btn.setCornerRadius(dp(4));
        tvConfirm.setBackground(btn);
        // confirm is either the caller's listener (first constructor) or the submit-then-dismiss
        // listener (second constructor).
        tvConfirm.setOnClickListener(confirm);
        box.addView(tvConfirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        // 85% of the screen width, e.g. 1080 px gives 918 px; height follows the content.
        window.setWidth(mContext.getResources().getDisplayMetrics().widthPixels * 85 / 100);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the password field take key input. ALWAYS_VISIBLE opens the soft keyboard
        // with the popup, and ADJUST_RESIZE fits the window above it.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        passwordView.requestFocus();
        return box;
    }

    private TextView text(String s, int sp, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    /**
     * Converts dp to pixels and truncates, e.g. 16 dp at density 2.75 gives 44 px.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void dismiss() {
        window.dismiss();
    }

    /**
     * Hears the password once six digits are typed, and the confirm click.
     */
    public interface InputFinishLinstenner {
        void inputFinish(String pwd);

        void submit();
    }
}
