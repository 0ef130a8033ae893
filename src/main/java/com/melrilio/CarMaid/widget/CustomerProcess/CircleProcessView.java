/*
 * Draws a circular progress indicator: a gray disc, a colored pie slice sweeping clockwise from
 * the top by the percentage in mProcess, a white inner disc that turns the slice into a ring, and
 * a centered label. onMeasure derives the radius, label baseline and label text, and render then
 * uses them when called through GraphicalView. setProcess stores a new value and calls the base
 * class's refreshChart.
 */
package com.melrilio.CarMaid.widget.CustomerProcess;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.NumberUtil;
import com.melrilio.CarMaid.widget.BarChart.GraphicalView;

public class CircleProcessView extends GraphicalView {

    private final Context mContext;
    private Paint mBottomPaint, mTopPaint, mProcessPaint, mTextPaint;
    private RectF mRectF;
    /**
     * mTextY, mRadius and mText are only set in onMeasure, so render needs a measure pass to have
     * run first.
     */
    private int mProcessColor, mTextColor, mTextY;
    private int mRadius = 0;
    private double mProcess = 20;
    private int mPadding = 20;
    private float mTextSize;
    private String mText;

    private Paint.FontMetricsInt mFontMetricsInt;

    public CircleProcessView(Context context) {
        this(context, null);
    }

    public CircleProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        getAttribute(context, attrs);
        initView();
    }

    private void getAttribute(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProcessView);
        mProcessColor = typedArray.getColor(R.styleable.CircleProcessView_circleProcessColor, mContext.getResources().getColor(R.color.barCharColor));
        mTextColor = typedArray.getColor(R.styleable.CircleProcessView_circleTextColor, mContext.getResources().getColor(R.color.barCharColor));
        mTextSize = typedArray.getDimension(R.styleable.CircleProcessView_circleTextSize, mContext.getResources().getDimension(R.dimen.a_font_normal));
        typedArray.recycle();
    }

    private void initView() {
        mBottomPaint = new Paint();
        mBottomPaint.setColor(mContext.getResources().getColor(R.color.workBeachGray));
        mBottomPaint.setAntiAlias(true);//抗锯齿
        mTopPaint = new Paint();
        mTopPaint.setColor(Color.WHITE);
        mTopPaint.setAntiAlias(true);//抗锯齿
        mProcessPaint = new Paint();
        mProcessPaint.setColor(mProcessColor);
        mRectF = new RectF();
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStrokeWidth(3);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setAntiAlias(true);//抗锯齿
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mFontMetricsInt = mTextPaint.getFontMetricsInt();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Fits the disc inside the shorter side minus padding, e.g. a 200x160 view gives 160 / 2 -
        // 20 = 60.
        mRadius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2 - mPadding;
        // ascent is negative, so this puts the baseline where the text box is centered vertically,
        // e.g. height 160, ascent -30, descent 8 gives (160 + 30 - 8) / 2 = 91.
        mTextY = (getMeasuredHeight() - mFontMetricsInt.ascent - mFontMetricsInt.descent) / 2;
        mText = NumberUtil.formatPrice(mProcess) + "%";
    }

    @Override
    public void render(Canvas canvas) {
        mRectF.set(mPadding, mPadding, mPadding + mRadius * 2, mPadding + mRadius * 2);
        canvas.drawCircle(mPadding + mRadius, mPadding + mRadius, mRadius, mBottomPaint);
        // The sweep is mProcess scaled to degrees, starting at -90 (12 o'clock) and going
        // clockwise, so 20 gives 72 degrees; useCenter fills it as a pie slice.
        canvas.drawArc(mRectF, -90, (float) (mProcess * 360 / 100), true, mProcessPaint);
        // Covering the inner three quarters leaves only a ring of the slice visible, e.g. radius
        // 60 gives an inner radius of 45.
        canvas.drawCircle(mPadding + mRadius, mPadding + mRadius, mRadius * 3 / 4, mTopPaint);
        canvas.drawText(mText, mPadding + mRadius - mText.length() / 2, mTextY, mTextPaint);
    }

    public void setProcess(double process) {
        mProcess = process;
        refreshChart();
    }
}
