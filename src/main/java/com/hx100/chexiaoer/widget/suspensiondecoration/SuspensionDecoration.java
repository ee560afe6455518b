/*
 * Reads the same data list as the adapter, indexed by each child's layout position, so the list
 * must match the adapter's rows one to one. getItemOffsets reserves mTitleHeight above each row
 * that starts a group and mDivideHeight below each row followed by the same group. onDraw paints
 * titles and dividers into that space, and onDrawOver then paints the pinned title of the first
 * visible row on top of everything. A row whose isShowSuspension is false gets no title of its
 * own, and no pinned title while it is first visible.
 */
package com.hx100.chexiaoer.widget.suspensiondecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * 悬停分组标题: draws a group title above the first row of each group (rows whose
 * getSuspensionTag() differs from the row before), keeps the current group's title pinned at the
 * top of the list and pushes it up when the next group arrives. Optionally draws a divider line
 * between rows of one group. The list must have a LinearLayoutManager and rows in data order.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    /**
     * The list is held by reference, so changes to it show up on the next layout and draw.
     */
    private final List<? extends ISuspensionInterface> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private int mTitleHeight;
    private int mColorTitleBg = 0xFFEEEEEE;
    private int mColorTitleFont = 0xFF666666;
    private int mTitlePaddingLeft;
    private int mDivideColor = Color.TRANSPARENT;
    private int mDivideHeight;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults are a 30dp title height and a 15dp text inset, e.g. 90 px and 45 px at density
        // 3.
        mTitleHeight = (int) (30 * density);
        mTitlePaddingLeft = (int) (15 * density);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        this.mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int color) {
        this.mColorTitleBg = color;
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int color) {
        this.mColorTitleFont = color;
        return this;
    }

    /**
     * Title text size in pixels.
     */
    public SuspensionDecoration setTitleFontSize(int size) {
        mPaint.setTextSize(size);
        return this;
    }

    /**
     * A line of this colour and height (pixels) under each row that is followed by a row of the
     * same group.
     */
    public SuspensionDecoration setDivideLine(int color, int height) {
        this.mDivideColor = color;
        this.mDivideHeight = height;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Layout position is used here and in onDraw alike, so the offsets and the drawing agree
        // for the same child.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (!valid(position)) return;
        // Only the first row of a group gets a top offset, and onDraw fills that space with the
        // title.
        if (startsGroup(position)) outRect.top = mTitleHeight;
        if (hasDivider(position)) outRect.bottom = mDivideHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (!valid(position)) continue;
            if (startsGroup(position)) {
                // The title sits directly above the child's top margin, inside the space reserved
                // by getItemOffsets.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, mDatas.get(position).getSuspensionTag());
            }
            if (hasDivider(position)) {
                int top = child.getBottom() + params.bottomMargin;
                mPaint.setColor(mDivideColor);
                c.drawRect(left, top, right, top + mDivideHeight, mPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) return;
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        // Returns early on an empty list or when the first visible row opts out of suspension.
        if (!valid(position) || !mDatas.get(position).isShowSuspension()) return;
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        if (holder == null) return;
        String tag = mDatas.get(position).getSuspensionTag();
        int top = parent.getPaddingTop();
        // 下一组的标题把当前悬停的标题顶上去
        boolean lastOfGroup = valid(position + 1)
                && !TextUtils.equals(tag, mDatas.get(position + 1).getSuspensionTag());
        int save = c.save();
        // When the first visible row is its group's last row and its bottom rises above the
        // title's bottom, the title shifts up by the difference. E.g. with no padding, a 90 px
        // title and the row bottom at 60 px, it moves up 30 px, so the next group's title appears
        // to push it off.
        if (lastOfGroup && holder.itemView.getBottom() < top + mTitleHeight) {
            c.translate(0, holder.itemView.getBottom() - (top + mTitleHeight));
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, top + mTitleHeight, tag);
        c.restoreToCount(save);
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(left, top, right, bottom, mPaint);
        if (tag == null) return;
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline places the text bounds in the middle of the band: a 90 px band with 30 px
        // text bounds gives top + 45 + 15.
        c.drawText(tag, left + mTitlePaddingLeft, top + (bottom - top) / 2f + mBounds.height() / 2f, mPaint);
    }

    private boolean valid(int position) {
        // Also rejects a null list and -1, which findFirstVisibleItemPosition returns when no row
        // is visible.
        return mDatas != null && position >= 0 && position < mDatas.size();
    }

    private boolean startsGroup(int position) {
        ISuspensionInterface item = mDatas.get(position);
        if (!item.isShowSuspension()) return false;
        // TextUtils.equals treats two null tags as equal, so consecutive rows with null tags form
        // one group.
        return position == 0 || !TextUtils.equals(item.getSuspensionTag(), mDatas.get(position - 1).getSuspensionTag());
    }

    private boolean hasDivider(int position) {
        // A divider is drawn only between two rows of the same group; the last row of a group gets
        // none, since the next group's title follows it.
        return mDivideHeight > 0 && valid(position + 1)
                && TextUtils.equals(mDatas.get(position).getSuspensionTag(), mDatas.get(position + 1).getSuspensionTag());
    }
}
