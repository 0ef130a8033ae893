/*
 * A panel in a multi-layer list view, either full width or aligned to the right at half width. It
 * stacks an optional top view, a grouped list with an optional right-side index bar (or a custom
 * view), and an optional bottom view in one vertical content layout. When a SwipeBackListener is
 * set, rightward drags move the content layout and report its position. On release the panel
 * either slides out and calls finishLayout or springs back.
 */
package com.calbedor.ahview.mutablelist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.R;
import com.calbedor.ahview.SectionListAdapter;
import com.calbedor.ahview.SectionListView;

/**
 * MutableListView中的一层面板，全面板或靠右的半面板，显示分组列表或自定义View
 */
public class MutableListChildView extends FrameLayout {

    /**
     * Fixed at construction: mIsHalf drives the right-align rule and the halved measure width, and
     * mIsCustomView decides whether the list containers are created at all.
     */
    private final boolean mIsHalf;
    private final boolean mIsCustomView;
    private int mLevel;

    /* 面板内容，顶部View、列表、底部View纵向排列 */
    private LinearLayout mContent;
    /* 列表和索引条 */
    private FrameLayout mListLayout;
    /**
     * Null for custom-view panels, so the list and header setters below only apply to list panels.
     */
    private SectionListView mListView;
    /**
     * Kept separately so setHeaderView can reattach it after clearing the list's adapter, and so
     * custom panels can still hold one.
     */
    private SectionListAdapter mListAdapter;
    private View mTopView;
    private View mBottomView;
    private View mHeaderView;
    private View mCustomView;
    private IndexBar mIndexBar;

    /* 右滑关闭 */
    private SwipeBackListener mSwipeBackListener;
    private VelocityTracker mVelocityTracker;
    /**
     * Distance in pixels a rightward move must exceed before a drag starts.
     */
    private final int mTouchSlop;
    /**
     * 400 dp per second in pixels; at density 2 this is 800 px/s, the release speed above which
     * the panel closes regardless of distance.
     */
    private final float mFlingVelocity;
    private float mDownX;
    private float mDownY;
    /**
     * True from the move that starts a swipe until the following up or cancel;
     * onInterceptTouchEvent uses it to take the gesture away from the list.
     */
    private boolean mIsDragging;

    public MutableListChildView(Context context, boolean isHalf, boolean isCustomView) {
        super(context);
        mIsHalf = isHalf;
        mIsCustomView = isCustomView;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Scaled by density so the same physical flick speed closes the panel on every screen.
        mFlingVelocity = 400 * getResources().getDisplayMetrics().density;

        // RelativeLayout params assume the panel is added to a RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Half panels sit on the right edge; onMeasure gives them half the parent width.
        if (isHalf) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        setLayoutParams(params);

        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!isCustomView) {
            mListLayout = new FrameLayout(context);
            // Height 0 with weight 1 lets the list fill whatever height the top and bottom views
            // leave.
            mContent.addView(mListLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            mListView = new SectionListView(context);
            mListLayout.addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isHalf() {
        return mIsHalf;
    }

    public boolean isCustomView() {
        return mIsCustomView;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    /**
     * 叠在全面板上的半面板显示阴影边框
     */
    public void setLayerShadow(boolean shadow) {
        mContent.setBackgroundResource(shadow ? R.drawable.background_with_shadow
                : R.drawable.background_no_shadow);
    }

    /**
     * Replaces any earlier top view; index 0 keeps it above the list.
     */
    public void setTopView(View view) {
        if (mTopView != null) {
            mContent.removeView(mTopView);
        }
        mTopView = view;
        mContent.addView(view, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces any earlier bottom view, appended last so it sits below the list.
     */
    public void setBottomView(View view) {
        if (mBottomView != null) {
            mContent.removeView(mBottomView);
        }
        mBottomView = view;
        mContent.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderView(View view) {
        // 低版本的ListView只能在setAdapter之前添加header
        mListView.setAdapter(null);
        if (mHeaderView != null) {
            mListView.removeHeaderView(mHeaderView);
        }
        mHeaderView = view;
        // Header added as not selectable, so it does not react as a list item.
        mListView.addHeaderView(view, null, false);
        // Restores the stored adapter, which may be null if setListAdapter has not been called
        // yet.
        mListView.setAdapter(mListAdapter);
    }

    /**
     * Only valid on list panels, because mListLayout is null on custom panels; the bar is pinned
     * to the right edge over the list.
     */
    public void setIndexBar(IndexBar indexBar) {
        if (mIndexBar != null) {
            mListLayout.removeView(mIndexBar);
        }
        mIndexBar = indexBar;
        mListLayout.addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    public void setCustomView(View view) {
        if (mCustomView != null) {
            mContent.removeView(mCustomView);
        }
        mCustomView = view;
        mContent.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SectionListView getListView() {
        return mListView;
    }

    public SectionListAdapter getListAdapter() {
        return mListAdapter;
    }

    /**
     * On a custom panel the adapter is only stored; on a list panel it is also attached right
     * away.
     */
    public void setListAdapter(SectionListAdapter adapter) {
        mListAdapter = adapter;
        if (mListView != null) {
            mListView.setAdapter(adapter);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        mListView.setOnItemClickListener(l);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
        mListView.setOnItemLongClickListener(l);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mListView.setOnScrollListener(l);
    }

    public void setOnSwipeBackListener(SwipeBackListener l) {
        mSwipeBackListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Half panels take half the offered width exactly, e.g. 1080 px offered becomes 540 px;
        // height is measured unchanged.
        if (mIsHalf) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec) / 2, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Feeds every event to the swipe tracker so a horizontal drag can be spotted even while a
        // child holds the gesture.
        if (mSwipeBackListener != null) {
            trackSwipe(ev);
        }
        // Once dragging starts, returning true takes the rest of the gesture from the child, so
        // later events go to onTouchEvent.
        return mIsDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a listener the panel behaves as a plain FrameLayout.
        if (mSwipeBackListener == null) {
            return super.onTouchEvent(ev);
        }
        trackSwipe(ev);
        // Returning true keeps the rest of the gesture coming here when no child took the down
        // event.
        return true;
    }

    /**
     * 向右的横向滑动拖动面板内容，松手时超过三分之一宽度或快速滑动则关闭面板
     */
    private void trackSwipe(MotionEvent ev) {
        // The tracker is created lazily and released at the end of each gesture; a fresh down
        // clears any leftover samples.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsDragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A drag starts only when moving right beyond the slop and at least twice as far
                // horizontally as vertically; e.g. dx 30, dy 10 starts it, and dx 30, dy 20 does
                // not.
                if (!mIsDragging && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY) * 2) {
                    mIsDragging = true;
                    // Rebasing the start point here makes the content begin moving from 0 instead
                    // of jumping by the slop distance.
                    mDownX = ev.getX();
                    // Stops ancestors such as the list's parents from taking over the
                    // now-horizontal gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mIsDragging) {
                    // Clamped at 0 so dragging back left stops at the resting position.
                    setContentOffset(Math.max(0, ev.getX() - mDownX));
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    // Velocity in pixels per second, comparable to mFlingVelocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    // Only a real release can close the panel; cancel always springs back. E.g. a
                    // 900 px wide panel closes once moved past 300 px, or on any faster-than-fling
                    // rightward release.
                    boolean finish = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (mContent.getTranslationX() > getWidth() / 3
                            || mVelocityTracker.getXVelocity() > mFlingVelocity);
                    settleContent(finish);
                }
                mIsDragging = false;
                // Recycled on every up or cancel, dragging or not; the next event obtains a new
                // tracker.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
    }

    private void settleContent(final boolean finish) {
        // Animates from the current offset to the full width (off the right edge) or back to 0
        // over 200 ms, routing each frame through setContentOffset so the listener sees every
        // position.
        ValueAnimator animator = ValueAnimator.ofFloat(mContent.getTranslationX(), finish ? getWidth() : 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setContentOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // finishLayout fires only after the slide-out ends, never on spring-back.
                if (finish && mSwipeBackListener != null) {
                    mSwipeBackListener.finishLayout();
                }
            }
        });
        animator.start();
    }

    /**
     * Moves only the content layout, not the panel itself.
     */
    private void setContentOffset(float offset) {
        mContent.setTranslationX(offset);
        // Skipped before layout, when width is 0, to avoid dividing by zero.
        if (mSwipeBackListener != null && getWidth() > 0) {
            // Reports two fractions; e.g. offset 270 on a 540 px panel with a 1080 px screen gives
            // 0.5 and 0.25.
            mSwipeBackListener.onViewPositionChanged(offset / getWidth(),
                    offset / getResources().getDisplayMetrics().widthPixels);
        }
    }

    /**
     * 右滑关闭面板的回调
     */
    public interface SwipeBackListener {

        /**
         * @param fractionAnchor 滑动距离占面板宽度的比例
         * @param fractionScreen 滑动距离占屏幕宽度的比例
         */
        void onViewPositionChanged(float fractionAnchor, float fractionScreen);

        /**
         * 面板已滑出，需要关闭
         */
        void finishLayout();
    }
}
