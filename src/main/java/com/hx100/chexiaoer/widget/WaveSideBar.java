/*
 * Draws the entries of indexItems as equal rows of a block centred in the view, and maps a touch's
 * y back to a row with the same itemHeight and blockTop, so drawing and hit testing agree.
 * selected is the row under the finger, -1 for none; it changes only on down and move, and the
 * listener hears only when the row changes, so a finger resting on one letter reports it once.
 * Lifting the finger clears the highlight without telling the listener.
 */
package com.hx100.chexiaoer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 字母索引条: a vertical column of index letters (A to Z until others are set). Touching or
 * sliding over it reports each letter reached; the letter under the finger is drawn larger and
 * highlighted.
 */
public class WaveSideBar extends View {
    private final List<String> indexItems = new ArrayList<>(Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"));
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private int selected = -1;
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexItems(List<String> items) {
        indexItems.clear();
        // A null list leaves the bar empty; it then draws nothing and lets touches through. The
        // selection is reset because the old index may not exist in the new list.
        if (items != null) indexItems.addAll(items);
        selected = -1;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        // Rows share the height but are capped at 1.8 text sizes: 1000px for 26 letters at a 36px
        // text size gives min(38.5, 64.8) = 38.5.
        return indexItems.isEmpty() ? 0 : Math.min(available / indexItems.size(), textSize * 1.8f);
    }

    /**
     * Letters are centred vertically as one block.
     */
    private float blockTop() {
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        // When rows are capped, the leftover height is split evenly above and below the block.
        return getPaddingTop() + (available - itemHeight() * indexItems.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float item = itemHeight();
        float top = blockTop();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < indexItems.size(); i++) {
            boolean on = i == selected;
            paint.setTextSize(on ? textSize * 1.5f : textSize);
            paint.setColor(on ? 0xFF14B6F6 : 0xFF666666);
            paint.setFakeBoldText(on);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent + descent puts the middle of the
            // glyphs on the row's centre.
            float baseline = top + item * i + item / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(indexItems.get(i), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexItems.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking over the slide once it has started on the
                // bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                float item = itemHeight();
                // A zero row height (no room) maps every touch to row 0.
                int index = item <= 0 ? 0 : (int) ((event.getY() - blockTop()) / item);
                // Touches above or below the block clamp to the first or last letter.
                index = Math.max(0, Math.min(indexItems.size() - 1, index));
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (listener != null) listener.onSelectIndexItem(indexItems.get(index));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (textSize * 2.5f) + getPaddingLeft() + getPaddingRight();
        // 2.5 text sizes wide plus padding (90px at a 36px text size); the height follows the
        // parent's spec.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * Told of each index letter the finger reaches.
     */
    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
