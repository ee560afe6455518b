/*
 * Moves the button with the finger and snaps it sideways on release. On down, onTouchEvent saves
 * the finger's screen position and the button's x and y. Each later move places the button at its
 * start plus the finger's offset, once that offset has passed the touch slop. Up then either
 * clicks or animates x to the nearer parent edge. The fields hold one gesture's state and are
 * reset on every down.
 */
package com.hx100.chexiaoer.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 可拖动的悬浮按钮: an image the finger can drag around inside its parent; let go, it slides to
 * the nearer side edge. A touch that does not move is a click.
 */
public class AttachButton extends AppCompatImageView {
    private final int touchSlop;
    /**
     * Raw screen coordinates are used because the button itself moves, and offsets measured inside
     * it would shift as it follows the finger.
     */
    private float downRawX, downRawY, startX, startY;
    private boolean dragged;

    public AttachButton(Context context) {
        this(context, null);
    }

    public AttachButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragged = false;
                // Stops a snap that is still running, so it cannot pull the button away from a new
                // drag.
                animate().cancel();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // With a slop of 8 px, a move of 6 px right and 6 px down is 8.49 px away and
                // starts the drag.
                if (!dragged && Math.hypot(dx, dy) > touchSlop) dragged = true;
                if (dragged && parent != null) {
                    setX(clamp(startX + dx, 0, parent.getWidth() - getWidth()));
                    setY(clamp(startY + dy, 0, parent.getHeight() - getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                } else if (parent != null) {
                    // 贴边
                    boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
                    // With a parent 1080 px wide and a 150 px button at x 400, the centre 475 is
                    // left of 540, so the button slides to x 0.
                    animate().x(left ? 0 : parent.getWidth() - getWidth()).setDuration(200).start();
                }
                return true;
            // A cancelled gesture neither clicks nor snaps, so the button stays where the drag
            // left it.
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
