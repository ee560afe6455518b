/*
 * The view draws its own six-cell password field: init() makes it a numeric password input capped
 * at six characters with no cursor or background, onTextChanged() redraws on every edit and
 * notifies the listener, and onDraw() paints the boxes and one dot per character instead of the
 * EditText's own drawing.
 */
package com.hx100.chexiaoer.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 支付密码输入框: an EditText for a 6-digit password, drawn as a row of six boxes with a dot
 * for each digit typed (the digits themselves are never drawn). The listener hears when the sixth
 * digit is in.
 */
public class PasswordInputView extends AppCompatEditText {
    private static final int LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnCompleteListener onCompleteListener;

    public PasswordInputView(Context context) {
        super(context);
        init();
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is one dp thick but never thinner than one pixel; at density 3 it is 3 px,
        // and at density 0.75 it is 1 px.
        borderPaint.setStrokeWidth(Math.max(1f, density));
        borderPaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(Color.BLACK);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter keeps the text at six characters at most, so onDraw never has more
        // dots than cells.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        // 44 dp is the minimum height; at density 2 that is 88 px.
        setMinHeight((int) (44 * density));
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // The listener fires only when an insertion brings the text to exactly six characters.
        // Pasting six digits into an empty field fires it once, while deleting characters or
        // replacing one digit with another does not.
        if (text.length() == LENGTH && lengthAfter > lengthBefore && onCompleteListener != null) {
            onCompleteListener.onComplete();
        }
    }

    /**
     * super.onDraw is not called, so the base EditText's text never reaches the canvas; only these
     * boxes and dots do.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The frame is inset by half the stroke so the whole line stays inside the view. With a 3
        // px stroke and a width of 600, the inner width is 597 and each cell is 99.5.
        float half = borderPaint.getStrokeWidth() / 2;
        float width = getWidth() - half * 2;
        float height = getHeight() - half * 2;
        float cell = width / LENGTH;
        rect.set(half, half, half + width, half + height);
        canvas.drawRect(rect, borderPaint);
        // i runs from 1 to 5, drawing the five dividers between six cells; the outer rectangle
        // supplies the two ends.
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(half + cell * i, half, half + cell * i, half + height, borderPaint);
        }
        int typed = getText() == null ? 0 : getText().length();
        // For a cell of 99.5 and a height of 129, the radius is 99.5 / 8 ≈ 12.4.
        float radius = Math.min(cell, height) / 8;
        for (int i = 0; i < typed; i++) {
            // Dot i sits at the centre of cell i, so dots fill the cells from the left.
            canvas.drawCircle(half + cell * i + cell / 2, half + height / 2, radius, dotPaint);
        }
    }

    /**
     * Called when the sixth digit has been typed.
     */
    public interface OnCompleteListener {
        void onComplete();
    }
}
