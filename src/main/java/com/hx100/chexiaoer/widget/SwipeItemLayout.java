/*
 * The row opens by scrolling its own content: menus are laid out past the right edge, and scrollX
 * runs from 0 (closed) to getMenuWidth (open). OnSwipeItemTouchListener, added to a RecyclerView,
 * finds the row under each down event and takes over sideways drags. It moves the row with dragBy
 * and on release calls open or close, which animate through the Scroller and computeScroll.
 * openItem is shared across gestures and holds the single open row; touchedItem holds the row of
 * the current gesture.
 */
package com.hx100.chexiaoer.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单条目: a list row whose first child is the row itself (full width) and whose other
 * children are menu buttons laid out to its right, revealed by swiping the row left. The list
 * needs an OnSwipeItemTouchListener to drive the swipe; a tap elsewhere closes an open row.
 */
public class SwipeItemLayout extends ViewGroup {
    /**
     * Animates scrollX for open and close; computeScroll advances it one frame at a time.
     */
    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    /**
     * Width of the menu, i.e. how far the row opens.
     */
    public int getMenuWidth() {
        // Child 0 is skipped, and so are GONE menus, matching onLayout; two buttons 180 and 240 px
        // wide give 420.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) width += child.getMeasuredWidth();
        }
        return width;
    }

    public boolean isOpen() {
        // Any scroll counts, so a row left half dragged is open too.
        return getScrollX() > 0;
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    void dragBy(float dx) {
        // A finger moving right gives a positive dx and lowers scrollX; with a 420 px menu at
        // scrollX 300, dx -50 gives 350 and dx -200 is clamped to 420.
        int x = (int) Math.max(0, Math.min(getMenuWidth(), getScrollX() - dx));
        scrollTo(x, 0);
    }

    private void smoothScrollTo(int x) {
        // Stops any running animation so the new one starts from the current scrollX and the two
        // do not compete.
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        // The redraw this requests calls computeScroll, which keeps requesting frames until
        // computeScrollOffset reports the scroll finished.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        View main = getChildAt(0);
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        // An UNSPECIFIED width, as inside a horizontal scroller, takes the main child's own width
        // instead of the spec's size.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? main.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = main.getMeasuredHeight();
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // 菜单按钮和条目一样高
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // A menu's width comes from its own layout width, limited to at most the row width;
            // its height is the main child's height exactly.
            int menuWidth = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0,
                    menu.getLayoutParams().width);
            menu.measure(menuWidth, exactHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) return;
        int width = r - l;
        View main = getChildAt(0);
        // The main child fills the row from x 0, so menus starting at x = width stay out of sight
        // until scrollX grows.
        main.layout(0, 0, width, main.getMeasuredHeight());
        int x = width;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            menu.layout(x, 0, x + menu.getMeasuredWidth(), menu.getMeasuredHeight());
            x += menu.getMeasuredWidth();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 回收复用的条目回到关闭状态
        scroller.abortAnimation();
        // Aborting first keeps computeScroll from moving a recycled row again after it is closed
        // here.
        scrollTo(0, 0);
    }

    /**
     * Drives the SwipeItemLayout rows of a RecyclerView: a sideways drag on a row opens or closes
     * it (settling by distance and speed), only one row is open at a time, and a touch anywhere
     * while a row is open closes it, unless it lands on that row's menu.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private final int minFlingVelocity;
        /**
         * Kept between gestures, so a later touch elsewhere can close this row.
         */
        private SwipeItemLayout openItem;
        private SwipeItemLayout touchedItem;
        private VelocityTracker velocityTracker;
        private float downX, downY, lastX;
        private boolean dragging;
        /**
         * Marks a gesture that was taken only to close another row; onTouchEvent ignores the rest
         * of it.
         */
        private boolean swallow;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration vc = ViewConfiguration.get(context);
            touchSlop = vc.getScaledTouchSlop();
            // Four times the platform minimum, so a fling must be faster than usual to decide the
            // row; a minimum of 100 px/s would need 400 px/s.
            minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    swallow = false;
                    // findChildViewUnder gives the list's item view, and findItem searches it
                    // depth first for the row; null means no row, or a touch between rows.
                    touchedItem = findItem(rv.findChildViewUnder(e.getX(), e.getY()));
                    trackVelocity(e, true);
                    // A row recycled meanwhile was closed on detach.
                    if (openItem != null && !openItem.isOpen()) openItem = null;
                    // Returning true makes RecyclerView send the rest of this gesture to
                    // onTouchEvent, where swallow drops it, so the other row gets no click.
                    if (openItem != null && touchedItem != openItem) {
                        // 点别处先关闭已打开的条目, and the touch does nothing else
                        openItem.close();
                        openItem = null;
                        swallow = true;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    trackVelocity(e, false);
                    // Rows without a menu, and touches on no row, leave the gesture to the list's
                    // own scrolling.
                    if (touchedItem == null || touchedItem.getMenuWidth() == 0) return false;
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // The drag must be past the slop and more sideways than up or down: with an 8
                    // px slop, dx 20 and dy 10 drags the row, while dx 20 and dy 30 leaves a
                    // vertical scroll to the list.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        // Restarting lastX here keeps the row from jumping by the slop distance on
                        // the first dragBy.
                        lastX = e.getX();
                        // Keeps the list's own parents from taking the gesture once the row drags.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    // An up seen here was never intercepted, so no drag happened and only the
                    // tracker needs releasing.
                    recycleVelocity();
                    // A tap on the open row outside its menu closes the row instead of clicking.
                    if (openItem != null && openItem == touchedItem && !onMenu(openItem, e)) {
                        openItem.close();
                        openItem = null;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_CANCEL:
                    recycleVelocity();
                    return false;
                default:
                    return false;
            }
        }

        private static boolean onMenu(SwipeItemLayout item, MotionEvent e) {
            int[] location = new int[2];
            item.getLocationOnScreen(location);
            // The visible menu starts at the row's screen left plus its width minus scrollX: a row
            // at screen x 0, 1080 px wide and open by 420, has its menu from x 660, so a tap at
            // 700 reaches the button.
            return e.getRawX() >= location[0] + item.getWidth() - item.getScrollX();
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // Everything up to the end of a swallowed gesture is dropped, and the flag clears on
            // its up or cancel.
            if (swallow) {
                if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    swallow = false;
                }
                return;
            }
            trackVelocity(e, false);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (touchedItem != null) {
                        // Moves the row by the finger's step since the last event, not since down.
                        touchedItem.dragBy(e.getX() - lastX);
                        lastX = e.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a row that was actually dragged is settled; interception happens solely
                    // after a drag starts or for a swallowed gesture.
                    if (touchedItem != null && dragging) settle();
                    dragging = false;
                    recycleVelocity();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Opens the row if flung left or dragged past half its menu, else closes it.
         */
        private void settle() {
            float velocity = 0;
            if (velocityTracker != null) {
                // Gives the speed in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                velocity = velocityTracker.getXVelocity();
            }
            boolean open;
            // Leftward flings have negative velocity and open the row. With a 400 px/s threshold,
            // -900 opens; 300 falls back to distance, so a 420 px menu at scrollX 250 opens
            // because 250 is past 210.
            if (Math.abs(velocity) > minFlingVelocity) open = velocity < 0;
            else open = touchedItem.getScrollX() > touchedItem.getMenuWidth() / 2;
            if (open) {
                touchedItem.open();
                // Setting openItem here is what keeps only one row open, since the next down
                // elsewhere closes it.
                openItem = touchedItem;
            } else {
                touchedItem.close();
                if (openItem == touchedItem) openItem = null;
            }
        }

        private void trackVelocity(MotionEvent e, boolean reset) {
            // The tracker is obtained on demand and released on up or cancel, so every gesture
            // starts with a fresh one.
            if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
            if (reset) velocityTracker.clear();
            velocityTracker.addMovement(e);
        }

        private void recycleVelocity() {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        private static SwipeItemLayout findItem(View view) {
            // Depth first: the first row found in child order is returned.
            if (view instanceof SwipeItemLayout) return (SwipeItemLayout) view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findItem(group.getChildAt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }
    }
}
