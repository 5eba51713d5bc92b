/*
 * Stand-in for SwipeBackLayout (com.gw.swipeback), which the registries don't serve; it is no
 * defect. Its content can be dragged down; let go past half the height (or flung down) it leaves
 * and the listener hears the swipe ended, else it springs back.
 */
package com.gw.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Only the first child is captured here, and only once it can't scroll further up; the clamps let
 * it move down but never sideways. The library's layout can also be set to swipe from the left,
 * right or bottom edge.
 */
public class SwipeBackLayout extends FrameLayout {

    public interface OnSwipeBackListener {
        void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor);

        void onViewSwipeFinished(View mView, boolean isEnd);
    }

    /** The share of the height past which a released drag completes. */
    private static final float SWIPE_BACK_FACTOR = 0.5f;

    private final ViewDragHelper dragHelper;
    private OnSwipeBackListener swipeBackListener;
    private View releasedView;
    private boolean releasedToEnd;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final float minFlingVelocity = 1000 * context.getResources().getDisplayMetrics().density;
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getChildAt(0) && !child.canScrollVertically(-1);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return Math.max(getPaddingTop(), Math.min(top, getHeight()));
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return child.getLeft();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (swipeBackListener != null && getHeight() > 0) {
                    swipeBackListener.onViewPositionChanged(changedView,
                            (top - getPaddingTop()) / (float) getHeight(), SWIPE_BACK_FACTOR);
                }
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                releasedView = child;
                // The threshold is fixed at half the height here, while the library's layout lets
                // setSwipeBackFactor change it.
                releasedToEnd = child.getTop() - getPaddingTop() > getHeight() * SWIPE_BACK_FACTOR
                        || yvel > minFlingVelocity;
                dragHelper.settleCapturedViewAt(child.getLeft(), releasedToEnd ? getHeight() : getPaddingTop());
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE && releasedView != null) {
                    View view = releasedView;
                    releasedView = null;
                    if (swipeBackListener != null) {
                        swipeBackListener.onViewSwipeFinished(view, releasedToEnd);
                    }
                }
            }
        });
    }

    public void setSwipeBackListener(OnSwipeBackListener listener) {
        swipeBackListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
