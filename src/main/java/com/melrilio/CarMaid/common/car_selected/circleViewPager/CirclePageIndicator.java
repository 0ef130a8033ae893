/*
 * Draws a row of dots, one per page of the attached ViewPager, painting the current page blue and
 * the rest gray. setViewPager registers this view as the pager's page-change listener, and
 * onPageSelected then stores the new index and redraws. The page count is read from the pager's
 * adapter at every measure and draw; it is 0 with no pager or no adapter, and the view then draws
 * nothing.
 */
package com.melrilio.CarMaid.common.car_selected.circleViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.melrilio.CarMaid.R;

/**
 * ViewPager 的圆点指示器，当前页为实心蓝点，其余为灰点
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;

    private ViewPager mViewPager;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius and gap are 3dp and 6dp, converted to pixels once from the screen density.
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 6 * density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(ContextCompat.getColor(context, R.color.aColorGray4));
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(ContextCompat.getColor(context, R.color.aColorBlue));
    }

    public void setViewPager(ViewPager view) {
        // Passing the same pager again skips registration, which would otherwise add this listener
        // twice. A different pager first has the listener removed from the old one.
        if (mViewPager != view) {
            if (mViewPager != null) {
                mViewPager.removeOnPageChangeListener(this);
            }
            mViewPager = view;
            mViewPager.addOnPageChangeListener(this);
        }
        mCurrentPage = mViewPager.getCurrentItem();
        // Layout is requested because the dot count, and with it the measured width, can differ
        // for the new pager.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // The wanted width is padding plus the dot diameters plus the gaps between dots, plus 1 to
        // cover the int truncation. For example, 3 pages at density 2 (radius 6, gap 12) give 36 +
        // 24 + 1 = 61 px plus padding. Math.max keeps the gap term at 0 when there are no pages.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
                + Math.max(count - 1, 0) * mGap + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // 整排圆点水平居中
        float rowWidth = count * 2 * mRadius + (count - 1) * mGap;
        // The row starts at half the spare width inside the padding. Each dot's cx then moves
        // right by one diameter plus one gap.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + mRadius + i * (2 * mRadius + mGap);
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPageFill);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
