package com.hx100.chexiaoer.widget.ratingbarview;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

/**
 * A view to show stars for rating purpose.
 * You can set number of max stars, star padding, empty and filled star drawables and the rating.
 */
interface SimpleRatingBar {
    /**
     * Interface only; units of the padding and how it relates to the star drawables are left to
     * the implementing view.
     */
    int getStarPadding();

    void setStarPadding(int padding);

    /**
     * Set Rating Bar empty star resource Id
     */
    void setEmptyDrawableRes(@DrawableRes int emptyResId);

    /**
     * Set Rating Bar selected star resource Id
     */
    void setFilledDrawableRes(@DrawableRes int filledResId);

    /**
     * Set Empty Drawable
     */
    void setEmptyDrawable(Drawable mEmptyDrawable);

    /**
     * Set Filled Drawable
     */
    void setFilledDrawable(Drawable mFilledDrawable);

    /**
     * Set number of stars
     */
    void setNumStars(int numStars);

    /**
     * @return Get Rating Bar Rating
     */
    float getRating();

    /**
     * Set Rating
     */
    void setRating(float rating);

    /**
     * Get Rating number of maximum stars
     */
    int getNumStars();
}
