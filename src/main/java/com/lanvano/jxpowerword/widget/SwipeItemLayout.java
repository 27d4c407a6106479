/*
 * Lays out a list row whose content fills the row width and whose optional second child sits just
 * past its right edge, so scrolling the row left by up to that child's width reveals it. The
 * nested listener is attached to a RecyclerView and follows one gesture at a time. On a down it
 * picks the row under the finger and first shuts any other open row. On a mostly horizontal move
 * beyond the touch slop it claims the gesture. Its onTouchEvent then scrolls that row and, on
 * release, snaps it fully open or shut. The opened field carries the open row from one gesture to
 * the next.
 */
package com.lanvano.jxpowerword.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单的列表条目：第一个子View是内容，第二个是右侧菜单（如删除），向左滑出菜单
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View menu() {
        return getChildAt(1);
    }

    private int menuWidth() {
        // Zero when there is no second child, so layout, drag clamping and the snap threshold all
        // treat a single-child row as having nothing to reveal.
        return getChildCount() > 1 ? menu().getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        // Measures the content once with the parent's specs to learn its natural height, then
        // remeasures it at exactly the row width. The content's own width is used only when the
        // parent leaves the width unspecified.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        if (getChildCount() > 1) {
            // The menu may be at most the row's width and is resolved against its own layout
            // width, so a fixed 80 px stays 80 in a 400 px row. Its height is forced to the
            // content's height.
            menu().measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, menu().getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        getChildAt(0).layout(0, 0, width, b - t);
        if (getChildCount() > 1) {
            // Placed from x = width to width + menuWidth, outside the visible bounds; a scrollX
            // between 0 and menuWidth slides it into view.
            menu().layout(width, 0, width + menuWidth(), b - t);
        }
    }

    /** 收起菜单 */
    public void close() {
        scrollTo(0, 0);
    }

    private boolean isOpen() {
        // Any scroll counts as open, so a half-dragged row is open too.
        return getScrollX() > 0;
    }

    /**
     * 加到RecyclerView上：横向滑动条目时拖出或收起菜单，按下别处时收起已打开的菜单
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private SwipeItemLayout target;
        private SwipeItemLayout opened;
        private float downX, downY;
        private int startScroll;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    target = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    if (opened != null && opened != target) {
                        // 按下别的条目时先收起已打开的菜单，这次按下不再往下传
                        opened.close();
                        opened = null;
                        return true;
                    }
                    // Remembers the row's scroll at the down, so a drag on an already open row
                    // continues from its open offset instead of jumping back to zero.
                    startScroll = target == null ? 0 : target.getScrollX();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // Claims the gesture only when horizontal travel beats both the slop and the
                    // vertical travel, leaving vertical moves to the list. For example, dx 20 and
                    // dy 5 with a slop of 8 claims it.
                    if (target != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        // Asks the list's parent not to intercept, so an enclosing scrolling view
                        // cannot take the rest of the drag.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    // 菜单打开时点内容区只收起菜单
                    if (target != null && target.isOpen() && e.getX() < rv.getWidth() - target.menuWidth()) {
                        target.close();
                        opened = null;
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // Gestures claimed only to shut a row arrive here with dragging false and are ignored.
            if (!dragging || target == null) {
                return;
            }
            int max = target.menuWidth();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Dragging left makes dx negative and raises the scroll. From a start of 0, dx
                    // -50 gives 50, which is then clamped into 0..menuWidth.
                    int x = startScroll - (int) (e.getX() - downX);
                    target.scrollTo(Math.max(0, Math.min(max, x)), 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Snaps by half the menu: with a 120 px menu, a release at 61 opens fully and
                    // a release at 60 shuts.
                    if (target.getScrollX() > max / 2) {
                        target.scrollTo(max, 0);
                        opened = target;
                    } else {
                        target.close();
                        opened = null;
                    }
                    dragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
