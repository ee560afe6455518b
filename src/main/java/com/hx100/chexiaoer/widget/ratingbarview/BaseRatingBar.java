/*
 * Draws numStars stars in a row and fills star i by rating - i, limited to 0..1. Every path that
 * sets the rating goes through clamp, which keeps it within 0..numStars. onMeasure sizes the view
 * from one star's height, while onDraw and onTouchEvent both get the star size from the laid-out
 * bounds through starSize. A touch maps its x position back to a rating using the same geometry
 * that was used for drawing.
 */
package com.hx100.chexiaoer.widget.ratingbarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分: a row of stars with the rating filled in, fractions shown as a partly filled star.
 * Stars are drawn as shapes unless drawables are set. Reads android:numStars, android:rating,
 * android:stepSize and android:isIndicator from the layout; unless it is an indicator, a touch or
 * drag sets the rating in stepSize steps (1 by default) and the listener hears of it.
 */
public class BaseRatingBar extends View implements SimpleRatingBar {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int numStars = 5;
    private float rating;
    private float stepSize = 1f;
    private boolean indicator;
    private int starPadding;
    private Drawable emptyDrawable;
    private Drawable filledDrawable;
    private int emptyColor = 0xFFDDDDDD;
    private int filledColor = 0xFFFFB400;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private OnRatingChangeListener onRatingChangeListener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default gap between stars is 2dp in pixels.
        starPadding = (int) (2 * getResources().getDisplayMetrics().density);
        if (attrs != null) {
            // Attributes are read by name from the android namespace; a missing attribute keeps
            // the field's default.
            numStars = attrs.getAttributeIntValue(ANDROID_NS, "numStars", numStars);
            stepSize = attrs.getAttributeFloatValue(ANDROID_NS, "stepSize", stepSize);
            indicator = attrs.getAttributeBooleanValue(ANDROID_NS, "isIndicator", false);
            // The rating is clamped after numStars is read, so the layout's star count bounds it.
            rating = clamp(attrs.getAttributeFloatValue(ANDROID_NS, "rating", 0f));
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    @Override
    public int getStarPadding() {
        return starPadding;
    }

    @Override
    public void setStarPadding(int padding) {
        this.starPadding = padding;
        requestLayout();
        invalidate();
    }

    @Override
    public void setEmptyDrawableRes(@DrawableRes int emptyResId) {
        setEmptyDrawable(ContextCompat.getDrawable(getContext(), emptyResId));
    }

    @Override
    public void setFilledDrawableRes(@DrawableRes int filledResId) {
        setFilledDrawable(ContextCompat.getDrawable(getContext(), filledResId));
    }

    @Override
    public void setEmptyDrawable(Drawable drawable) {
        this.emptyDrawable = drawable;
        invalidate();
    }

    @Override
    public void setFilledDrawable(Drawable drawable) {
        this.filledDrawable = drawable;
        invalidate();
    }

    @Override
    public void setNumStars(int numStars) {
        // A count of zero or less is ignored. The rating is clamped again, so going from 5 stars
        // to 3 turns a 4.5 rating into 3.
        if (numStars <= 0) return;
        this.numStars = numStars;
        rating = clamp(rating);
        requestLayout();
        invalidate();
    }

    @Override
    public int getNumStars() {
        return numStars;
    }

    @Override
    public float getRating() {
        return rating;
    }

    @Override
    public void setRating(float rating) {
        this.rating = clamp(rating);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Star size is 16dp, or the filled drawable's intrinsic height when it has one; e.g. 5
        // stars of 48 px with 6 px gaps need 5 * 48 + 4 * 6 = 264 px plus padding.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        if (filledDrawable != null && filledDrawable.getIntrinsicHeight() > 0) {
            size = filledDrawable.getIntrinsicHeight();
        }
        int width = numStars * size + (numStars - 1) * starPadding + getPaddingLeft() + getPaddingRight();
        int height = size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        // Centres the row of stars vertically within the padded height.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < numStars; i++) {
            float left = getPaddingLeft() + i * (size + starPadding);
            // With rating 3.5, the star at index 3 gets 0.5 and the star at index 4 gets 0. The
            // empty star is always drawn first and the filled part on top of it.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            drawStar(canvas, left, top, size, emptyDrawable, emptyColor, 1f);
            if (fill > 0) drawStar(canvas, left, top, size, filledDrawable, filledColor, fill);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag while the finger slides
                // across the stars.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float size = starSize();
                // Counts each star together with its gap: with 40 px stars, 8 px gaps and no
                // padding, x = 100 gives (100 + 8) / 48 = 2.25.
                float raw = (event.getX() - getPaddingLeft() + starPadding) / (size + starPadding);
                float step = stepSize > 0 ? stepSize : 1f;
                // Rounds up to the next step, so 2.25 gives 3 with step 1 and 2.5 with step 0.5. x
                // = 0 gives 8 / 48, which rounds up to 1; only a touch more than one gap left of
                // the first star clamps to 0.
                float value = clamp((float) Math.ceil(raw / step) * step);
                // The listener fires only when the stepped value changes, not on every move event.
                if (value != rating) {
                    rating = value;
                    invalidate();
                    if (onRatingChangeListener != null) onRatingChangeListener.onRatingChange(this, rating);
                }
                // Calling performClick on lift keeps click listeners and accessibility clicks
                // working for this touch-handling view.
                if (event.getAction() == MotionEvent.ACTION_UP) performClick();
                return true;
            // Other actions, such as cancel, are consumed without changing the rating.
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float starSize() {
        // The largest star that fits both ways: the width shared by numStars stars and their gaps,
        // or the content height.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (numStars - 1) * starPadding) / (float) numStars;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0f, Math.min(byWidth, byHeight));
    }

    /**
     * Draws one star, clipped to the given filled fraction from its left edge.
     */
    private void drawStar(Canvas canvas, float left, float top, float size, Drawable drawable, int color, float fraction) {
        int save = canvas.save();
        // Clipping to size * fraction from the left shows only part of the star, e.g. its left
        // half for 0.5.
        canvas.clipRect(left, top, left + size * fraction, top + size);
        if (drawable != null) {
            drawable.setBounds((int) left, (int) top, (int) (left + size), (int) (top + size));
            drawable.draw(canvas);
        } else {
            star.reset();
            float cx = left + size / 2, cy = top + size / 2;
            // Ten points alternate between the outer radius and an inner radius of 0.4 of it, 36°
            // apart, starting straight up at -90°, which traces a five-pointed star.
            float outer = size / 2, inner = outer * 0.4f;
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (p == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            paint.setColor(color);
            canvas.drawPath(star, paint);
        }
        canvas.restoreToCount(save);
    }

    private float clamp(float value) {
        return Math.max(0f, Math.min(numStars, value));
    }

    /**
     * Told when a touch changes the rating.
     */
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }
}
