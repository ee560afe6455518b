/*
 * Stand-in for GridPasswordView (com.jungly.gridpasswordview), in the form of this app's fork of
 * it: a small working replacement written from this app's callers. Not the library's code.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of boxes, one character each, filled from outside (the app's own plate keyboard) through
 * {@link #appendPassword} and {@link #deletePassword}. Before a box is to be filled, the listener's
 * {@link OnPasswordChangedListener#beforeInput} is asked with its index: when the view is clicked
 * and after each change. The number of boxes comes from {@code app:gpvPasswordLength} or
 * {@code android:maxLength} in the layout (6 when neither is given).
 */
public class GridPasswordView extends LinearLayout {

    private static final String NS_APP = "http://schemas.android.com/apk/res-auto";
    private static final String NS_ANDROID = "http://schemas.android.com/apk/res/android";

    private final int mPasswordLength;
    private final String[] passwordArr;
    private final TextView[] cells;
    private boolean passwordVisible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int length = 6;
        if (attrs != null) {
            length = attrs.getAttributeIntValue(NS_APP, "gpvPasswordLength",
                    attrs.getAttributeIntValue(NS_ANDROID, "maxLength", length));
        }
        mPasswordLength = length;
        passwordArr = new String[length];
        cells = new TextView[length];
        setOrientation(HORIZONTAL);
        setClickable(true);
        int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                getResources().getDisplayMetrics());
        for (int i = 0; i < length; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setMinHeight(minHeight);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            cell.setTransformationMethod(PasswordTransformationMethod.getInstance());
            GradientDrawable border = new GradientDrawable();
            border.setColor(0xFFFFFFFF);
            border.setStroke(1, 0xFFCCCCCC);
            cell.setBackground(border);
            cells[i] = cell;
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The number of boxes. */
    public int getmPasswordLength() {
        return mPasswordLength;
    }

    /** The characters entered so far, in order. */
    public String getPassWord() {
        StringBuilder sb = new StringBuilder();
        for (String s : passwordArr) {
            if (s != null) {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    private int filledCount() {
        int count = 0;
        while (count < mPasswordLength && passwordArr[count] != null) {
            count++;
        }
        return count;
    }

    /** Fills the boxes from the start with the characters of the text; extra characters are dropped. */
    public void setPassword(String password) {
        for (int i = 0; i < mPasswordLength; i++) {
            passwordArr[i] = password != null && i < password.length()
                    ? String.valueOf(password.charAt(i)) : null;
            cells[i].setText(passwordArr[i]);
        }
        notifyTextChanged();
    }

    /** Puts the text into the next empty box, if there is one. */
    public void appendPassword(String text) {
        int index = filledCount();
        if (index >= mPasswordLength || text == null || text.isEmpty()) {
            return;
        }
        passwordArr[index] = text;
        cells[index].setText(text);
        notifyTextChanged();
        askBeforeInput();
    }

    /** Clears the last filled box. */
    public void deletePassword() {
        int index = filledCount() - 1;
        if (index < 0) {
            return;
        }
        passwordArr[index] = null;
        cells[index].setText(null);
        notifyTextChanged();
        askBeforeInput();
    }

    /** Switches between showing the characters and masking them (masked at first). */
    public void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        for (TextView cell : cells) {
            cell.setTransformationMethod(passwordVisible ? null : PasswordTransformationMethod.getInstance());
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /** A click (after the app's own click listener) prepares input into the next box. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        askBeforeInput();
        return handled;
    }

    private void askBeforeInput() {
        if (listener != null) {
            listener.beforeInput(filledCount());
        }
    }

    private void notifyTextChanged() {
        if (listener == null) {
            return;
        }
        String password = getPassWord();
        listener.onTextChanged(password);
        if (filledCount() == mPasswordLength) {
            listener.onInputFinish(password);
        }
    }

    /**
     * Told about input into the boxes.
     */
    public interface OnPasswordChangedListener {

        /** The box at index is next to be filled; false when there is none to fill. */
        boolean beforeInput(int index);

        void onTextChanged(String psw);

        /** All boxes are filled. */
        void onInputFinish(String psw);
    }
}
