/*
 * Stand-in for the hedgehog RatingBar (com.hedgehog.ratingbar): a small working replacement
 * written from this app's callers. Not the library's code.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars showing a score, filled to the score's exact fraction. While clickable
 * (the default) a tap on a star sets the score to that star.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private final StarDrawable[] stars = new StarDrawable[STAR_COUNT];
    private boolean mClickable = true;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The five stars, their 20dp size and 4dp spacing are fixed, and no custom attributes are
        // read from attrs, while the library takes the star count, sizes and star images from the
        // layout.
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (20 * density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            stars[i] = new StarDrawable();
            star.setImageDrawable(stars[i]);
            final int score = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        // Only the score changes on a tap; no rating-change listener exists here,
                        // while the library reports each tapped score to the listener set with
                        // setOnRatingChangeListener.
                        setStar(score);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = (int) (4 * density);
            addView(star, lp);
        }
    }

    /** Whether a tap changes the score. */
    public void setmClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    /** Shows the score, from 0 to 5. */
    public void setStar(float starCount) {
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setFill(Math.max(0f, Math.min(1f, starCount - i)));
        }
    }

    /** A five-pointed star, filled from the left by a fraction. */
    private static class StarDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private float fill;

        void setFill(float fill) {
            this.fill = fill;
            invalidateSelf();
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            path.reset();
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            float outer = Math.min(bounds.width(), bounds.height()) / 2f;
            float inner = outer * 0.4f;
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float radius = i % 2 == 0 ? outer : inner;
                float x = cx + (float) (radius * Math.cos(angle));
                float y = cy + (float) (radius * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(path, paint);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(bounds.left, bounds.top, bounds.left + bounds.width() * fill, bounds.bottom);
                paint.setColor(0xFFFFB400);
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
