/*
 * Lets a horizontal row slide its first child left to uncover its second child as a drawer, with a
 * ViewDragHelper doing the dragging. Each touch goes first to dispatchTouchEvent, which closes any
 * other row's open drawer. The touch then reaches onInterceptTouchEvent and onTouchEvent, which
 * feed the helper; the helper's callback clamps both children and moves them together. On release
 * the callback chooses open or closed, and settleToOpen starts a slide that computeScroll advances
 * frame by frame. The static sCurrentOpen is shared by every instance, so a touch on any other row
 * closes the drawer that was opened last.
 */
package com.melrilio.CarMaid.widget.leftScrollOperation;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 继承于LinearLayout，封装了拖拽，因而可以左右滑动出抽屉(actionView)；
 * 对抽屉的打开和关闭进行管理，使最多只有一个抽屉处于打开状态
 */
public class LeftScrollLayout extends LinearLayout {

    private static final String TAG = "LeftScrollLayout";
    /**
     * Shared by all instances. It is set only when a layout settles open, and settling closed
     * leaves it unchanged.
     */
    private static LeftScrollLayout sCurrentOpen = null;

    /**
     * Fling threshold checked against the release velocity, which ViewDragHelper reports in pixels
     * per second.
     */
    private final double AUTO_OPEN_SPEED_LIMIT = 800.0;
    private View contentView;           // 主内容的View
    private View actionView;            // 抽屉的View
    /**
     * The drawer's measured width. Both the clamp ranges and the open position come from it, so it
     * is 0 until the first measure pass.
     */
    private int dragDistance;           // 滑动的距离
    /**
     * Left edge of whichever child moved last. onViewPositionChanged writes it and onViewReleased
     * reads it.
     */
    private int draggedX;               // 拖拽到的位置

    private ViewDragHelper viewDragHelper;
    private float startX;
    private float startY;

    /**
     * Down position minus current position, so a leftward swipe gives a positive mValueX.
     */
    private float mValueX;
    private float mValueY;

    public LeftScrollLayout(Context context) {
        this(context, null);
    }

    public LeftScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LeftScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewDragHelper = ViewDragHelper.create(this, new DragHelperCallback());
        this.initView();
    }

    private void initView() {
        // Being clickable makes the base onTouchEvent consume ACTION_DOWN, so this layout keeps
        // receiving the MOVE and UP events that the drag helper needs.
        this.setClickable(true);
        this.setOrientation(HORIZONTAL);
    }

    /**
     * Finalize inflating a view from XML.  This is called as the last phase
     * of inflation, after all child views have been added.
     * <p>
     * <p>Even if the subclass overrides onFinishInflate, they should always be
     * sure to call the super method, so that we get called.
     */
    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        // Needs at least two children: index 0 is the content and index 1 is the drawer.
        this.contentView = this.getChildAt(0);
        this.actionView = this.getChildAt(1);
        // The drawer stays hidden until a drag first moves a child.
        this.actionView.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // LinearLayout skips GONE children when measuring, so the drawer is measured here
        // explicitly. Without this, its width, and therefore dragDistance, would stay 0 while it
        // is hidden.
        this.measureActionViewHeight(this.getMeasuredHeight(), this.actionView);
        this.dragDistance = this.actionView.getMeasuredWidth();
    }

    /**
     * Uses the size when the mode bits read are EXACTLY, and otherwise the parent's measured
     * height. For example, a 120 px row makes an AT_MOST drawer 120 px tall.
     */
    private void measureActionViewHeight(int targetHeight, View v) {

        // 假如高度使用 macth_Parent 或 固定大小，全部处理成 MeasureSpec.EXACTLY
        int height = targetHeight;       // 默认高度使用 父容器的高度(解决Wrap_Content的问题)
        int state = v.getMeasuredHeightAndState();
        int specMode = MeasureSpec.getMode(state);
        int specSize = MeasureSpec.getSize(state);
        if (specMode == MeasureSpec.AT_MOST) {
            height = targetHeight;
        } else if (specMode == MeasureSpec.EXACTLY) {
            height = specSize;
        }
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // A width spec of 0 is UNSPECIFIED, so the drawer takes its own width, which then becomes
        // dragDistance.
        this.actionView.measure(0, heightSpec);
    }

    public void settleToOpen(boolean open) {

        // With padding 0 and a 200 px drawer, open targets -200 and closed returns to 0.
        int settleDestX = open ? this.getPaddingLeft() - this.dragDistance : this.getPaddingLeft();
        this.viewDragHelper.smoothSlideViewTo(this.contentView, settleDestX, 0);
        // Starts the frame loop, which computeScroll keeps running until the slide ends.
        ViewCompat.postInvalidateOnAnimation(this);
        if (open) {
            sCurrentOpen = this;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Runs before any child sees the event, so even a tap on another row closes the open
        // drawer.
        if (sCurrentOpen != null && sCurrentOpen != this) {
            sCurrentOpen.settleToOpen(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // 当拖拽行为不为false时，可以拦截touch事件；否则默认不拦截
        return this.viewDragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The helper sees every event first, so it can track drags that the intercept step did not
        // capture.
        this.viewDragHelper.processTouchEvent(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mValueX = 0;
                mValueY = 0;
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mValueX = startX - event.getX();
                mValueY = startY - event.getY();
                // Once horizontal travel exceeds vertical travel, the parent, such as a scrolling
                // list, is told not to take over the rest of the gesture.
                if (Math.abs(mValueY) < Math.abs(mValueX)) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                mValueX = startX - event.getX();
                mValueY = startY - event.getY();
                // 水平滑动超过触摸阈值时不作为点击处理
                if (Math.abs(mValueX) >= ViewConfiguration.get(this.getContext()).getScaledTouchSlop()) {
                    // Returning before the super call keeps this UP event away from the base click
                    // handling.
                    return false;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {

        super.computeScroll();
        // A true result means the slide is still running, so another frame is scheduled.
        if (this.viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        // 判断view是否需要拖拽(当点击的是contentView或actionView时，该view可以拖动)
        @Override
        public boolean tryCaptureView(View child, int pointerId) {

            // Either child can start a drag, and onViewPositionChanged drags the other child
            // along.
            return child == contentView || child == actionView;
        }

        // 限制拖动范围
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {

            int newLeft = 0;
            // 分类讨论两种情况(当触摸到的是contentView时)
            if (child == contentView) {
                // newLeft小于负的dragDistance时，赋成负的dragDistance，否则newLeft
                int minLeftBound = getPaddingLeft() - dragDistance;
                // newLeft大于0时，赋成0，否则newLeft
                int maxLeftBound = getPaddingLeft();
                // With padding 0 and a 200 px drawer, the content's left edge is clamped to [-200,
                // 0]; for example, -250 becomes -200.
                newLeft = Math.min(Math.max(minLeftBound, left), maxLeftBound);
            }
            // 当触摸到的是actionView时
            else {
                // With 1080 px of content and a 200 px drawer, the drawer's left edge stays in
                // [880, 1080].
                int minLeftBound = getPaddingLeft() + contentView.getMeasuredWidth() - dragDistance;
                int maxLeftBound = getPaddingLeft() + contentView.getMeasuredWidth();
                newLeft = Math.min(Math.max(left, minLeftBound), maxLeftBound);
            }
            return newLeft;
        }

        // 返回水平拖动的范围dragDistance
        @Override
        public int getViewHorizontalDragRange(View child) {

            // A non-zero range lets the helper treat horizontal movement past the touch slop as a
            // drag.
            return dragDistance;
        }

        // 当View位置改变时，从新布局这两个View
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

            // 记录view被拖拽到的位置
            draggedX = left;
            // 当content拖动时，移动相关位置
            if (changedView == contentView) {
                Log.i(TAG, "actionView," + draggedX);
                // Shifting the other child by the same dx keeps the drawer attached to the
                // content's right edge.
                actionView.offsetLeftAndRight(dx);
            } else {
                contentView.offsetLeftAndRight(dx);
                Log.i(TAG, "contentView," + draggedX);
            }
            // 若抽屉处于关闭状态，则设置这个抽屉为VISIBLE
            if (actionView.getVisibility() == View.GONE) {
                actionView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {

            super.onViewReleased(releasedChild, xvel, yvel);

            // A fling decides first: moving right faster than 800 px/s closes, and moving left
            // faster than that opens. Otherwise position decides. With a 200 px drawer the cutoff
            // is -100, so -100 opens and -99 closes; integer division truncates, so a 201 px
            // drawer also gives -100.
            boolean settleToOpen = false;

            // 向左并且速度超过一个设定值时，自动open
            if (xvel > AUTO_OPEN_SPEED_LIMIT) {
                settleToOpen = false;
            } else if (xvel < -AUTO_OPEN_SPEED_LIMIT) {
                settleToOpen = true;
            }
            /** 当拖动位置大于dragDistance的一半时，自动打开抽屉 */
            else if (draggedX <= -dragDistance / 2) {
                settleToOpen = true;
            } else if (draggedX > -dragDistance / 2) {
                settleToOpen = false;
            }
            settleToOpen(settleToOpen);
        }
    }
}
