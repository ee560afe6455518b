/*
 * Keeps one Matrix as the only image transform. fitImage resets it to the fitted, centred state
 * whenever the drawable or the view size changes, and the two gesture detectors fed from
 * onTouchEvent change it through zoomBy and postTranslate. Zoom is measured against the fitted
 * scale baseScale, so 1 means fitted. Every change ends in fixTranslation, which recentres the
 * image or pulls its edges back and then hands the matrix to the view. canScrollHorizontally reads
 * the same mapped bounds, so a surrounding pager only gets the swipe once an image edge is
 * reached.
 */
package com.hx100.chexiaoer.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放图片: shows the image fitted and centred; two fingers zoom it (up to 4x), a double tap
 * toggles 2x at the tap, and a zoomed image pans with one finger. While it can still pan
 * sideways it tells a surrounding ViewPager so through canScrollHorizontally.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF bounds = new RectF();
    /**
     * Scale that fits the drawable into the view; currentZoom divides by it so the fitted state
     * counts as zoom 1.
     */
    private float baseScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is what makes setImageMatrix take effect at all.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to report scrolls and double
                // taps for this gesture.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above fitted (with a 1% margin for float error) the factor returns to zoom 1,
                // otherwise it goes to 2x: at zoom 3 the factor is 1/3, and at zoom 1 it is 2.
                float zoom = currentZoom() > 1.01f ? 1f / currentZoom() : DOUBLE_TAP_SCALE / currentZoom();
                zoomBy(zoom, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the distance moved since the last call, so the image moves the
                // opposite way by them; at fitted zoom there is nothing to pan and the event is
                // left unhandled.
                if (currentZoom() <= 1.01f) return false;
                matrix.postTranslate(-dx, -dy);
                fixTranslation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap becomes a normal click, so click listeners still fire
                // although onTouchEvent consumes everything.
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and true is always returned so this view keeps the whole
        // gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Only a zoomed image can scroll. Direction < 0 asks about showing more of the left side,
        // which is possible while the left edge is still off screen; the half-pixel margin ignores
        // rounding.
        if (getDrawable() == null || currentZoom() <= 1.01f) return false;
        imageBounds();
        return direction < 0 ? bounds.left < -0.5f : bounds.right > getWidth() + 0.5f;
    }

    /**
     * Fits the whole image into the view, centred (zoom 1).
     */
    private void fitImage() {
        Drawable d = getDrawable();
        // matrix is still null when the superclass constructor sets a drawable from the layout,
        // because field initialisers run after super(); a zero-size view or a drawable with no
        // intrinsic size can't be fitted either.
        if (d == null || matrix == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // The smaller ratio fits both sides: a 2160x1080 image in a 1080x1920 view gives min(0.5,
        // 1.78) = 0.5, drawn at 1080x540 and moved down by (1920 - 540) / 2 = 690.
        baseScale = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((getWidth() - dw * baseScale) / 2, (getHeight() - dh * baseScale) / 2);
        setImageMatrix(matrix);
    }

    private float currentZoom() {
        matrix.getValues(values);
        // The scale is uniform, so the x entry alone gives it: baseScale 0.5 with MSCALE_X 1.0
        // means zoom 2.
        return values[Matrix.MSCALE_X] / baseScale;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) return;
        // The target is clamped to 1..MAX_SCALE and the factor actually applied is recomputed: at
        // zoom 3 a factor of 2 targets 6, clamps to 4, and 4/3 is applied around the focus point.
        float target = Math.max(1f, Math.min(MAX_SCALE, currentZoom() * factor));
        float applied = target / currentZoom();
        matrix.postScale(applied, applied, focusX, focusY);
        fixTranslation();
    }

    private void imageBounds() {
        Drawable d = getDrawable();
        bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(bounds);
    }

    /**
     * Keeps the image from leaving gaps: a side smaller than the view is centred, a larger one
     * covers the view edge to edge.
     */
    private void fixTranslation() {
        imageBounds();
        float dx = 0, dy = 0;
        // With a 1000px wide view, a 600px image at left 50 moves by (1000 - 600) / 2 - 50 = 150
        // to be centred, while a 1500px image at left 100 moves by -100 so its left edge meets the
        // view's.
        if (bounds.width() <= getWidth()) dx = (getWidth() - bounds.width()) / 2 - bounds.left;
        else if (bounds.left > 0) dx = -bounds.left;
        else if (bounds.right < getWidth()) dx = getWidth() - bounds.right;
        if (bounds.height() <= getHeight()) dy = (getHeight() - bounds.height()) / 2 - bounds.top;
        else if (bounds.top > 0) dy = -bounds.top;
        else if (bounds.bottom < getHeight()) dy = getHeight() - bounds.bottom;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
