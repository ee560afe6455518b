/*
 * Lays out up to nine images in a grid whose column count depends on how many there are: one image
 * gives one column, four give two, and any other count gives three. setImagesData chooses the
 * shape, reuses cached ImageViews by index and asks the adapter to load each image. onMeasure then
 * computes one square cell size, and onLayout places child i at row i / columns and column i %
 * columns. An adapter must be set before setImagesData, otherwise the view hides itself as if the
 * list were empty.
 */
package com.hx100.chexiaoer.widget.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片: up to nine images in a grid of three columns (four images in two by two). A lone
 * image is a square of the single-image size, at most the view's width. It is hidden when there
 * are no images.
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX = 9;
    private NineGridImageViewAdapter<T> mAdapter;
    private List<T> mImgDataList;
    private final List<ImageView> mImageViews = new ArrayList<>();
    private int mSingleImgSize;
    private final int mGap;
    private int mColumns;
    private int mRows;
    private int mCellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gap between cells is 4dp in pixels, e.g. 12 px at density 3.
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.mAdapter = adapter;
    }

    /**
     * Largest side, in pixels, of an image shown alone; 0 means the view's width.
     */
    public void setSingleImgSize(int size) {
        this.mSingleImgSize = size;
    }

    public void setImagesData(List<T> list) {
        if (list == null || list.isEmpty() || mAdapter == null) {
            mImgDataList = null;
            removeAllViews();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Images past the ninth are dropped into a copy, which leaves the caller's list untouched;
        // a list of nine or fewer is kept by reference.
        mImgDataList = list.size() > MAX ? new ArrayList<>(list.subList(0, MAX)) : list;
        int count = mImgDataList.size();
        mColumns = count == 1 ? 1 : (count == 4 ? 2 : 3);
        // Ceiling division: 5 images in 3 columns give (5 + 2) / 3 = 2 rows, and 4 images in 2
        // columns give 2 rows.
        mRows = (count + mColumns - 1) / mColumns;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = getImageView(i);
            addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mAdapter.onDisplayImage(getContext(), imageView, mImgDataList.get(i));
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        // Views are cached by position and reused across data sets, so each keeps a click listener
        // bound to its index. The listener reads mImgDataList at click time, so it passes the
        // current data.
        if (position < mImageViews.size()) return mImageViews.get(position);
        final ImageView imageView = mAdapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter != null && mImgDataList != null && position < mImgDataList.size()) {
                    mAdapter.onItemImageClick(getContext(), imageView, position, mImgDataList);
                }
            }
        });
        mImageViews.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (mImgDataList != null && !mImgDataList.isEmpty() && width > 0) {
            if (mImgDataList.size() == 1) {
                // A single image is a square of mSingleImgSize capped at the available width, or
                // the full width when that size is 0 or less.
                mCellSize = mSingleImgSize > 0 ? Math.min(mSingleImgSize, width) : width;
            } else {
                // Three cells and two gaps always fill the width, even with two columns; e.g.
                // width 300 px and gap 12 px give (300 - 24) / 3 = 92 px cells.
                mCellSize = (width - mGap * 2) / 3;
            }
            // E.g. 92 px cells in 2 rows with a 12 px gap give 92 * 2 + 12 = 196 px, before
            // padding.
            height = mCellSize * mRows + mGap * (mRows - 1);
            int spec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(spec, spec);
            }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / mColumns;
            int column = i % mColumns;
            int left = getPaddingLeft() + column * (mCellSize + mGap);
            int top = getPaddingTop() + row * (mCellSize + mGap);
            getChildAt(i).layout(left, top, left + mCellSize, top + mCellSize);
        }
    }
}
