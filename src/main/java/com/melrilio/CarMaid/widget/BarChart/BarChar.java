/*
 * Lays out and draws a horizontal bar chart on a Canvas. Each data item gets a row with its name
 * at the left, a filled bar whose length is its value scaled against the axis maximum, and the
 * value as text at the bar's end. setRectFBg fixes the axis box inside the given bounds.
 * setShowData copies the items and rounds their largest value up to become the axis maximum. Both
 * calls end by recomputing gridline points, tick labels and per-item rectangles, which are cached
 * in fields so render only draws them; setRectFBg must run before render so that mAxisPts exists.
 */
package com.melrilio.CarMaid.widget.BarChart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 条形统计图
 */

public class BarChar {

    private final static String TAG = "BarChar";

    private RectF mRectFBg = new RectF();

    private final static float TEXT_DATA_SIZE = 25;

    /**
     * Gap in pixels kept between the outer bounds and the axis box on the top, right and bottom
     * sides; mShowLeftWidth is the larger left gap that holds the item names.
     */
    private float mShowTextWidth = 40;
    private float mShowLeftWidth = 120;

    // 坐标轴
    private Paint mAxisPaint = new Paint();

    private static final float AXIS_WIDTH = 3;
    /**
     * Two line segments, four floats each as Canvas.drawLines expects: the vertical axis on the
     * left edge and the horizontal axis along the bottom.
     */
    private float[] mAxisPts;
    private float mAxisLeft;
    private float mAxisTop;
    private float mAxisRight;
    private float mAxisBottom;

    private Paint mAxisLinePaint = new Paint();

    private static final float INNER_AXIS_WIDTH = 1;

    /**
     * One vertical gridline per division, four floats per line; the last one lands on the right
     * edge of the axis box.
     */
    private float[] mVerticalLinePts;
    /**
     * Row separators, one horizontal line at the top of each item's row, or a single line at the
     * axis top when there is no data.
     */
    private float[] mHorizontalLinePts;

    private Paint mAxisInfoPaint = new Paint();

    private static final float TEXT_SIZE = 20;
    private static final float LEFT_TEXT_SIZE = 25;

    /**
     * Tick labels under the bottom axis, mVerticalCount + 1 entries rebuilt by
     * calculateVerticalAxis.
     */
    private List<AxisInfo> mAxisInfoList = new ArrayList<AxisInfo>();

    private final int mVerticalCount;
    private final float mStart;
    /**
     * Upper value of the axis; it is replaced by the rounded maximum from getMax whenever data is
     * set, and it is the divisor that scales bar lengths.
     */
    private float mEnd;

    /**
     * 图表数据集合
     */
    private List<BarChartData> mShowData = new ArrayList<BarChartData>();
    private TextPaint mLeftTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private Paint mRectPaint = new Paint();

    private Paint mRectTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private static final float MAX_RECT_HEIGHT = 40;

    /**
     * start and end set the initial axis range and verticalCount the number of divisions; colors
     * are read through ContextProvider, so a context must be available when this runs.
     */
    public BarChar(int start, int end, int verticalCount) {
        mStart = start;
        mEnd = end;
        mVerticalCount = verticalCount;

        mAxisPaint.setColor(Color.GRAY);
        mAxisPaint.setStrokeWidth(AXIS_WIDTH);

        mAxisLinePaint.setColor(Color.GRAY);
        mAxisLinePaint.setStrokeWidth(INNER_AXIS_WIDTH);

        mAxisInfoPaint.setColor(Color.BLACK);
        mAxisInfoPaint.setTextSize(TEXT_SIZE);

        mRectPaint.setColor(Color.RED);
        mRectPaint.setStyle(Paint.Style.FILL);

        mRectTextPaint.setTextSize(TEXT_DATA_SIZE);
        mRectTextPaint.setTypeface(Typeface.DEFAULT);
        mRectTextPaint.setColor(ContextProvider.getContext().getResources().getColor(R.color.colorGrayNormal));

        mLeftTextPaint.setColor(ContextProvider.getContext().getResources().getColor(R.color.colorGrayNormal));
        mLeftTextPaint.setTextSize(LEFT_TEXT_SIZE);
    }

    public void setBarColor(int barColor) {
        mRectPaint.setColor(barColor);
    }

    /**
     * Order matters: calculateVerticalAxis reads mVerticalLinePts, so the gridline points are
     * rebuilt first.
     */
    public void setMaxValue(int endValue) {
        mEnd = getMax(endValue);
        calculateVerticalPts();
        calculateVerticalAxis();
        calculateHorizontalData();
    }

    /**
     * Rounds max up using its two leading digits: they are raised to the next multiple of 5
     * (strictly above when already a multiple), then scaled by the remaining digit count. For 1234
     * the digits 12 have remainder 2, giving (12 + 5 - 2) * 10^2 = 1500; 1500 gives 2000. Values
     * below 10, including 0 and negatives, return 10, so the axis maximum is never zero.
     */
    public int getMax(int max) {
        int mutiple = 10;
        if (max >= mutiple) {

            String tt = String.valueOf(max).substring(0, 2);

            int value = Integer.valueOf(tt);

            int divisor = Integer.valueOf(5);

            int remiant = value % divisor;
            // 整数位数

            mutiple = (int) ((value + divisor - remiant) * Math.pow(10, String.valueOf(max).length() - 2));

        }
        return mutiple;
    }

    /**
     * 设置传入数据
     *
     * @param dataList
     */
    public void setShowData(List<BarChartData> dataList) {
        // A null or empty list leaves the chart with no rows, and the maximum then becomes 10
        // through getMax.
        mShowData.clear();
        if (!EmptyUtil.isEmpty(dataList)) {
            mShowData.addAll(dataList);
        }
        // 计算当前最大值
        measureDataAbout();
        calculateHorizontalData();
    }


    /**
     * Scans for the largest dataLength starting from 0, so an all-negative list is treated like a
     * maximum of 0.
     */
    private void measureDataAbout() {
        int max = 0;
        for (BarChartData barChartData : mShowData) {
            if (max < barChartData.dataLength) {
                max = barChartData.dataLength;
            }
        }

        setMaxValue(max);
    }

    /**
     * 设置矩形背景
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setRectFBg(float left, float top, float right, float bottom) {
        // The axis box is inset from the given bounds: 120 px on the left for names, and 40 px on
        // the other sides for tick labels and spacing.
        mAxisLeft = mShowLeftWidth + left;
        mAxisRight = right - mShowTextWidth;
        mAxisTop = mShowTextWidth + top;
        mAxisBottom = bottom - mShowTextWidth;
        mRectFBg.set(left, top, right, bottom);
        mAxisPts = new float[]{
                mAxisLeft, mAxisTop,
                mAxisLeft, mAxisBottom,
                mAxisLeft, mAxisBottom,
                mAxisRight, mAxisBottom
        };

        calculateVerticalPts();
        calculateVerticalAxis();
        calculateHorizontalData();
    }

    /**
     * 计算出每个柱状体矩形信息
     */
    private void calculateHorizontalData() {

        float axisHeight = mAxisBottom - mAxisTop;

        if (EmptyUtil.isEmpty(mShowData)) {

            mHorizontalLinePts = new float[4];
            mHorizontalLinePts[0] = mAxisLeft;
            mHorizontalLinePts[1] = mAxisTop;

            mHorizontalLinePts[2] = mAxisRight;
            mHorizontalLinePts[3] = mAxisTop;
        } else {
            // Each item gets an equal slice of the axis height, and its bar is two thirds of that
            // slice, capped at MAX_RECT_HEIGHT; with a 300 px axis and 3 items the slice is 100
            // and 66.7 is capped to 40.
            float perHeight = axisHeight / mShowData.size();

            float itemRectHeight = perHeight * 2 / 3 > MAX_RECT_HEIGHT ? MAX_RECT_HEIGHT : perHeight * 2 / 3;

            mHorizontalLinePts = new float[mShowData.size() * 4];
            for (int i = 0; i < mShowData.size(); i++) {
                mHorizontalLinePts[i * 4] = mAxisLeft;        // 第i个点的x坐标
                mHorizontalLinePts[i * 4 + 1] = mAxisTop + i * perHeight;      // 第i个点的y坐标
                mHorizontalLinePts[i * 4 + 2] = mAxisRight;    // 第i个终点的x坐标
                mHorizontalLinePts[i * 4 + 3] = mAxisTop + i * perHeight;      // 第i个终点的y坐标

                BarChartData barChartData = mShowData.get(i);

                // 设置标题
                barChartData.mNameX = 5;
                // Row center; the name baseline and the bar are both centered on it.
                barChartData.mNameY = mAxisTop + i * perHeight + perHeight / 2;		// 从第一个Y坐标计算

                // 设置矩形坐标
                RectF dataRectF = barChartData.dataRectF;
                // The bar starts 3 px right of the axis, matching AXIS_WIDTH, and its right edge
                // sits at dataLength / mEnd of the axis width; for example, 1200 of 2000 on a 500
                // px axis ends 300 px from the axis.
                dataRectF.set(mAxisLeft + 3, barChartData.mNameY - itemRectHeight / 2, mAxisLeft + barChartData.dataLength * (mAxisRight - mAxisLeft) / mEnd, barChartData.mNameY - itemRectHeight / 2 + itemRectHeight);

                String text = String.valueOf(barChartData.dataLength).trim();
                Rect rect = new Rect();

                mRectTextPaint.getTextBounds(text, 0, text.length(), rect);

                float dataTextWidth = rect.width();
                // Value text is right-aligned inside the bar when it fits, otherwise it starts
                // just past the bar's end.
                if (dataTextWidth < dataRectF.width()) {
                    barChartData.mDataX = dataRectF.right - dataTextWidth;
                } else {
                    barChartData.mDataX = dataRectF.right;
                }

                Paint.FontMetricsInt fontMetricsInt = mRectTextPaint.getFontMetricsInt();

                // Baseline that centers the text's line height vertically within the bar, using
                // the font metrics of the value paint.
                barChartData.mDataY = dataRectF.height() / 2 - fontMetricsInt.descent + (fontMetricsInt.bottom - fontMetricsInt.top) / 2 + dataRectF.top;

            }

        }

    }

    /**
     * 计算纵轴上的点坐标
     */
    private void calculateVerticalPts() {
        // Gridline i sits (i + 1) division widths from the left axis; no line is made at the left,
        // since the axis itself is there.
        float width = mAxisRight - mAxisLeft;
        float perWidth = width / mVerticalCount;
        mVerticalLinePts = new float[mVerticalCount * 4];
        for (int i = 0; i < mVerticalCount; i ++) {
            mVerticalLinePts[i * 4] = mAxisLeft + (i + 1) * perWidth;	    // 第i个点的x坐标
            mVerticalLinePts[i * 4 + 1] = mAxisTop;					// 第i个点的y坐标
            mVerticalLinePts[i * 4 + 2] = mAxisLeft + (i + 1) * perWidth;		// 第i个终点的x坐标
            mVerticalLinePts[i * 4 + 3] = mAxisBottom;		        // 第i个终点的y坐标
        }
    }

    /**
     * 计算横轴刻度文本及其坐标
     */
    private void calculateVerticalAxis() {
        mAxisInfoList.clear();

        float len = mEnd - mStart;

        float perLen = len / mVerticalCount;

        // Produces mVerticalCount + 1 labels: label 0 sits under the left axis and label i under
        // gridline i - 1, each centered on its x and one text size below the bottom axis. With a
        // range of 0 to 2000 and 5 divisions the labels are 0, 400, 800, 1200, 1600 and 2000,
        // truncated to int.
        for (int i = 0; i <= mVerticalCount; i++) {
            AxisInfo info = new AxisInfo();
            info.mText = String.valueOf((int) (mStart + i * perLen));
            float textLen = mAxisInfoPaint.measureText(info.mText);
            if (i == 0) {
                info.mX = mAxisLeft - textLen / 2;
                info.mY = mAxisBottom + TEXT_SIZE;
            } else {
                info.mX = mVerticalLinePts[(i - 1) * 4 + 2] - textLen / 2;
                info.mY = mVerticalLinePts[(i - 1) * 4 + 3] + TEXT_SIZE;
            }
            mAxisInfoList.add(info);
        }
    }

    /**
     * Draws in layers: axes, gridlines and tick labels first, then row separators, then each
     * item's name, bar and value, so the value text lands on top of its bar.
     */
    public void render(Canvas canvas) {
        canvas.drawLines(mAxisPts, mAxisPaint);
        canvas.drawLines(mVerticalLinePts, mAxisLinePaint);
        mAxisInfoPaint.setTextSize(TEXT_SIZE);
        for (AxisInfo info : mAxisInfoList) {
            canvas.drawText(info.mText, info.mX, info.mY, mAxisInfoPaint);
        }


        canvas.drawLines(mHorizontalLinePts, mAxisLinePaint);

        for (BarChartData barChartData : mShowData) {
            canvas.drawText(barChartData.mName, barChartData.mNameX, barChartData.mNameY, mLeftTextPaint);
            canvas.drawRect(barChartData.dataRectF, mRectPaint);
            canvas.drawText(String.valueOf(barChartData.dataLength), barChartData.mDataX, barChartData.mDataY, mRectTextPaint);
        }
    }

}
