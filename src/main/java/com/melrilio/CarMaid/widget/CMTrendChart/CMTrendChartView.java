/*
 * Draws a horizontally scrollable line chart with a fixed y-axis label column overlaid on its
 * left. The constructors build nothing, so each setData call rebuilds all children. That call puts
 * a HorizontalScrollView holding ChartLineView at the bottom, then YLineView and a white block
 * above it. YLineView and ChartLineView each size themselves from the label counts and the same
 * 35dp row pitch, so y labels line up with grid rows. ChartLineView maps every series value
 * linearly from 0 at the bottom grid line to the largest y label at the top, then draws striped
 * rows, grid lines, x labels, a gradient-filled curve and a ring at each point.
 */
package com.melrilio.CarMaid.widget.CMTrendChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CMTrendChartView extends RelativeLayout {

    private Context mContext;
    private YLineView mYLineView;
    private ChartLineView mChartLineView;

    /**
     * No children are created here, so the view stays blank until setData is called.
     */
    public CMTrendChartView(Context context) {
        super(context);
        mContext = context;
    }

    public CMTrendChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Add order sets the stacking order. The scroll view goes first, so the y-axis column and
     * white block, added later, draw over the left edge of the scrolled chart.
     */
    private void initView() {
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        /**表格*/
        RelativeLayout.LayoutParams params
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        HorizontalScrollView hsv = new HorizontalScrollView(mContext);
        hsv.setHorizontalScrollBarEnabled(false);
        hsv.setOverScrollMode(OVER_SCROLL_NEVER);
        hsv.setLayoutParams(params);
        addView(hsv);

        /**y轴*/
        RelativeLayout.LayoutParams params1
                = new RelativeLayout.LayoutParams(CommonUtil.dip2px(mContext, 75)
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        mYLineView = new YLineView(mContext);
        // Id 1 is the anchor the white block's BELOW rule refers to.
        mYLineView.setId(new AtomicInteger(1).get());
        mYLineView.setLayoutParams(params1);
        addView(mYLineView);

        /**y轴下方的白色块*/
        RelativeLayout.LayoutParams params2
                = new RelativeLayout.LayoutParams(CommonUtil.dip2px(mContext, 30)
                , CommonUtil.dip2px(mContext, 40));
        // The block sits under the y-axis column, over the bottom band where x labels are drawn,
        // so labels scrolled to the far left are covered there.
        params2.addRule(RelativeLayout.BELOW, 1);
        View view = new View(mContext);
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        view.setLayoutParams(params2);
        addView(view);


        /**图表*/
        FrameLayout.LayoutParams params3
                = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mChartLineView = new ChartLineView(mContext);
        mChartLineView.setLayoutParams(params3);
        // Only the chart sits inside the scroller, so it pans sideways while the y-axis column
        // stays put.
        hsv.addView(mChartLineView);

    }

    /***
     *
     * @param xLabel 横坐标刻度
     * @param yLabel 纵坐标刻度
     * @param dataList 折线数据
     */
    public void setData(String[] xLabel, String[] yLabel, List<float[]> dataList) {
        // Rebuilding on every call discards the old views. yLabel must be non-empty and hold
        // integer strings, or the chart's max lookup fails.
        removeAllViews();
        initView();
        mYLineView.setInitData(yLabel);
        // Both views get the same yLabel, so they compute the same row count and their rows align.
        mChartLineView.setInitData(xLabel, yLabel, dataList);
    }

    /****Y轴****/
    private class YLineView extends View {

        private Paint paintAxes, paintCoordinate;

        private String[] yLabel;
        private int mWidth, mHeight, yPoint, yScale;
        private Context mContext;

        private YLineView(Context context) {
            super(context);
            mContext = context;
        }

        private void setInitData(String[] yLabel) {
            this.yLabel = yLabel;
            yPoint = CommonUtil.dip2px(mContext, 40);
            yScale = CommonUtil.dip2px(mContext, 35);
            mWidth = CommonUtil.dip2px(mContext, 75);
            // Example at density 1 with 5 y labels: 35*4 + 40 + 5 = 185 px.
            mHeight = yScale * (yLabel.length - 1) + yPoint + CommonUtil.dip2px(mContext, 5);

            init();
        }

        /**
         * Under an UNSPECIFIED width the precomputed content size is used; under AT_MOST the view
         * takes the full size offered.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            //当前view的宽高计算
            int mWidth1 = 0, mHeight1 = 0;

            //测量模式
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            if (widthMode == MeasureSpec.AT_MOST) {
                mWidth1 = MeasureSpec.getSize(widthMeasureSpec);
            }

            if (widthMode == MeasureSpec.EXACTLY) {
                mWidth1 = widthMeasureSpec;
            }

            if (widthMode == MeasureSpec.UNSPECIFIED) {
                mWidth1 = mWidth;
            }

            int heightMode = MeasureSpec.getMode(mHeight1);

            if (heightMode == MeasureSpec.AT_MOST) {
                mHeight1 = MeasureSpec.getSize(heightMeasureSpec);
            }

            if (heightMode == MeasureSpec.EXACTLY) {
                mHeight1 = heightMeasureSpec;
            }
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                mHeight1 = mHeight;
            }

            //最终结果
            setMeasuredDimension(mWidth1, mHeight1);
        }

        private void init() {
            //轴2
            paintAxes = new Paint();
            paintAxes.setStyle(Paint.Style.STROKE);
            paintAxes.setAntiAlias(true); //抗锯齿
            paintAxes.setDither(true); //防抖动
            paintAxes.setColor(ContextCompat.getColor(getContext(), R.color.spaceLineColor));
            paintAxes.setStrokeWidth(3);

            //坐标系
            paintCoordinate = new Paint();
            paintCoordinate.setStyle(Paint.Style.STROKE);
            paintCoordinate.setDither(true); //设置防抖动
            paintCoordinate.setAntiAlias(true); //消除锯齿
            paintCoordinate.setColor(ContextCompat.getColor(getContext(), R.color.colorGrayNormal));//颜色
            // The 13dp size is converted to pixels so labels scale with screen density.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, mContext.getResources().getDisplayMetrics());
            paintCoordinate.setTextSize(px);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.white));//背景
            // The vertical axis runs from 40dp down to mHeight - 5dp, which matches the chart's
            // top and bottom grid lines (40 to 180 px in the 5-label example).
            canvas.drawLine(getWidth(), yPoint, getWidth(), mHeight - CommonUtil.dip2px(mContext, 5), paintAxes);//轴2
            for (int i = 0; i < yLabel.length; i++) {
                paintCoordinate.setTextAlign(Paint.Align.LEFT);
                // Centers each label in the column: with a width of 75 px and text measuring 21
                // px, the text starts at (75 - 21) / 2 = 27.
                int mX = (int) ((getWidth() - (int) paintCoordinate.measureText(yLabel[i])) / 2.0);
                // yLabel[0] is the bottom label and each later label sits 35dp higher. In the
                // 5-label example, baselines fall at 185, 150 and so on, each 5dp below its
                // matching grid line.
                int mY = mHeight - yScale * i;
                canvas.drawText(yLabel[i], mX, mY, paintCoordinate);//数字
            }
        }
    }

    /****折线图****/
    private class ChartLineView extends View {

        private int xPoint;//X轴偏移值
        private int yPoint;//y轴偏移值
        private int xScale;//X刻度
        private int yScale;//Y刻度
        private int xLMargin;//x轴左方填补
        private int xRMargin;//X轴右方填补
        private int yMargin;//y轴上方填补
        /**
         * The top grid line stands for this value, taken from the y labels rather than the data.
         */
        private float maxPoint;//线上最大值
        private int mWidth, mHeight;//view宽高（根据刻度值自动算取）
        private String[] xLabel, yLabel;
        private List<float[]> dataList;

        private Paint paintCurve, paintValue, paintBg, paintCoordinate, paintTable, paintCircleSolid,
                paintCircleStroke, paintMask;

        private Context mContext;

        private ChartLineView(Context context) {
            super(context);
            mContext = context;
        }

        private void setInitData(String[] xLabel, String[] yLabel, List<float[]> dataList) {
            this.xLabel = xLabel;
            this.yLabel = yLabel;
            this.dataList = dataList;
            // getMax parses every y label, so the y labels alone decide the vertical scale.
            this.maxPoint = getMax(yLabel);//y最大值取决于Y刻度值
            // 77dp is just wider than the 75dp y-axis column, so at scroll position 0 the first
            // column clears the overlay.
            this.xLMargin = CommonUtil.dip2px(mContext, 77);
            this.xRMargin = CommonUtil.dip2px(mContext, 20);
            this.yMargin = CommonUtil.dip2px(mContext, 40);
            this.xScale = CommonUtil.dip2px(mContext, 70);
            this.yScale = CommonUtil.dip2px(mContext, 35);//需与y轴的yScale相同！
            // Example at density 1 with 7 x labels: 70*6 + 77 + 20 = 517 px of scrollable width.
            this.mWidth = xScale * (xLabel.length - 1) + xLMargin + xRMargin;
            // With 5 y labels: 35*4 + 40*2 = 220 px. The bottom 40dp margin holds the x labels.
            this.mHeight = yScale * (yLabel.length - 1) + yMargin * 2;

            init();
        }

        //获取线上最大值
        private int getMax(String[] arr) {
            // Integer.valueOf throws NumberFormatException on a label such as "12.5", and arr[0]
            // requires at least one label.
            int max = Integer.valueOf(arr[0]);
            for (int i = 1; i < arr.length; i++) {
                if (Integer.valueOf(arr[i]) > max) {
                    max = Integer.valueOf(arr[i]);
                }
            }
            return max;
        }

        //测量宽高
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            //当前view的宽高计算
            int mWidth1 = 0, mHeight1 = 0;

            //测量模式
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            if (widthMode == MeasureSpec.AT_MOST) {
                mWidth1 = MeasureSpec.getSize(widthMeasureSpec);
            }

            if (widthMode == MeasureSpec.EXACTLY) {
                mWidth1 = widthMeasureSpec;
            }

            if (widthMode == MeasureSpec.UNSPECIFIED) {
                mWidth1 = mWidth;
            }

            int heightMode = MeasureSpec.getMode(mHeight1);

            if (heightMode == MeasureSpec.AT_MOST) {
                mHeight1 = MeasureSpec.getSize(heightMeasureSpec);
            }

            if (heightMode == MeasureSpec.EXACTLY) {
                mHeight1 = heightMeasureSpec;
            }
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                mHeight1 = mHeight;
            }

            //最终结果
            setMeasuredDimension(mWidth1, mHeight1);
        }

        //初始化画笔
        private void init() {

            // These depend on the margins and height, so init must run after they are set, as
            // setInitData does last.
            xPoint = xLMargin;//x轴距离由左边算起
            // The bottom grid line, 180 px in the 5-label example.
            yPoint = mHeight - yMargin;

            //坐标系
            paintCoordinate = new Paint();
            paintCoordinate.setStyle(Paint.Style.STROKE);
            paintCoordinate.setDither(true); //设置防抖动
            paintCoordinate.setAntiAlias(true); //消除锯齿
            paintCoordinate.setColor(ContextCompat.getColor(getContext(), R.color.colorGrayNormal));//颜色
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, mContext.getResources().getDisplayMetrics());
            paintCoordinate.setTextSize(px);

            //表格线
            paintTable = new Paint();
            paintTable.setStyle(Paint.Style.STROKE);
            paintTable.setAntiAlias(true); //抗锯齿
            paintTable.setDither(true); //防抖动
            paintTable.setColor(ContextCompat.getColor(getContext(), R.color.spaceLineColor));
            paintTable.setStrokeWidth(3);

            //曲线
            paintCurve = new Paint();
            paintCurve.setStyle(Paint.Style.STROKE);
            paintCurve.setColor(ContextCompat.getColor(mContext, R.color.aColorBlue));
            paintCurve.setDither(true);
            paintCurve.setAntiAlias(true);
            paintCurve.setStrokeWidth(3);
            // Rounds every joint of the polyline with a 25 px radius, so the line bends smoothly
            // instead of making sharp corners.
            PathEffect pathEffect = new CornerPathEffect(25);//曲线微曲
            paintCurve.setPathEffect(pathEffect);

            //画点的空心
            paintCircleStroke = new Paint();
            paintCircleStroke.setStyle(Paint.Style.STROKE);
            paintCircleStroke.setColor(ContextCompat.getColor(mContext, R.color.aColorBlue));
            paintCircleStroke.setDither(true);
            paintCircleStroke.setAntiAlias(true);
            paintCircleStroke.setStrokeWidth(5);

            //画点的实心
            paintCircleSolid = new Paint();
            paintCircleSolid.setStyle(Paint.Style.FILL);//实心
            paintCircleSolid.setColor(ContextCompat.getColor(mContext, R.color.white));
            paintCircleSolid.setDither(true);
            paintCircleSolid.setAntiAlias(true);

            //点上值
            paintValue = new Paint();
            paintValue.setStyle(Paint.Style.STROKE);
            paintValue.setAntiAlias(true); //抗锯齿
            paintValue.setDither(true); //防抖动
            paintValue.setColor(ContextCompat.getColor(getContext(), R.color.white));
            paintValue.setTextAlign(Paint.Align.CENTER);//居中
            paintValue.setTextSize(15);

            //表格隔行背景
            paintBg = new Paint();
            paintBg.setStyle(Paint.Style.FILL);//实心
            paintBg.setAntiAlias(true); //抗锯齿
            paintBg.setDither(true); //防抖动
            paintBg.setColor(ContextCompat.getColor(getContext(), R.color.colorBg));

            //蒙版
            paintMask = new Paint();
            // Gets a new gradient shader each time a curve is drawn.
            paintMask.setColor(ContextCompat.getColor(mContext, R.color.aColorBlue));

        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.white));//背景
            // Later draws cover earlier ones, so stripes come first, then the grid lines, then the
            // labels, then the data.
            drawTableBg(canvas, paintBg);
            drawTable(canvas, paintTable);
            drawCoordinate(canvas, paintCoordinate);
            // Each series draws its line before its points, so the rings sit on top of the line.
            // Later series draw over earlier ones.
            for (int i = 0; i < dataList.size(); i++) {
                drawCurve(canvas, paintCurve, dataList.get(i));
                drawValue(canvas, paintCircleStroke, paintCircleSolid, dataList.get(i));
            }
        }

        //表格
        private void drawTable(Canvas canvas, Paint paint) {

            //横线(y刻度)
            for (int i = 0; i < yLabel.length; i++) {
                int mStartX = xPoint;
                int mStartY = yPoint - yScale * i;
                int mEndX;
                int mEndY = mStartY;
                // This equals xPoint + xScale * (xLabel.length - 1), the last column's x.
                mEndX = mWidth - xRMargin;
                canvas.drawLine(mStartX, mStartY, mEndX, mEndY, paint);
            }

            //竖线(x刻度)
            for (int i = 1; i < xLabel.length; i++) {
                int mStartX = xPoint + xScale * i;
                int mStartY = yPoint;
                int mEndX = mStartX;
                int mEndY;
                // Each vertical line spans from the bottom grid line up to the top one.
                mEndY = yMargin;
                canvas.drawLine(mStartX, mStartY, mEndX, mEndY, paint);
            }
        }

        //表格内背景
        private void drawTableBg(Canvas canvas, Paint paint) {
            //矩形
            int mStartX, mStartY, mEndX, mEndY;
            // Fills every other row band, starting at the top. With 5 y labels there are 4 bands:
            // i=0 fills 40-75 px, i=2 fills 110-145 px, and the bands in between stay white.
            mStartY = yMargin;
            for (int i = 0; i < yLabel.length - 1; i++) {
                if ((i + 1) % 2 == 1) {
                    mStartX = xPoint;//x起点
                    mEndX = xPoint + xScale * (xLabel.length - 1);//x末点
                    mEndY = mStartY + yScale;//y末点
                    canvas.drawRect(mStartX, mStartY, mEndX, mEndY, paint);
                    mStartY = mStartY + yScale * 2;
                }
            }
        }

        //X坐标刻度值
        private void drawCoordinate(Canvas canvas, Paint paint) {

            //x轴刻度
            for (int i = 0; i <= xLabel.length - 1; i++) {
                paint.setTextAlign(Paint.Align.CENTER);//居中
                int mX = xPoint + xScale * i;
                // The baseline sits 30 raw pixels above the bottom, inside the bottom margin band.
                int mY = getHeight() - 30;
                canvas.drawText(xLabel[i], mX, mY, paint);
            }
        }

        //曲线
        private void drawCurve(Canvas canvas, Paint paint, float[] data) {
            Path path = new Path();
            Path pathMask = new Path();
            // Value i is plotted at column i, so its x position comes from the index alone.
            for (int i = 0; i <= data.length - 1; i++) {
                if (i == 0) {
                    path.moveTo(xPoint, toY(data[0]));
                    pathMask.moveTo(xPoint, toY(data[0]));
                } else {
                    path.lineTo(xPoint + xScale * i, toY(data[i]));
                    pathMask.lineTo(xPoint + xScale * i, toY(data[i]));
                }
                if (i == data.length - 1) {
                    path.lineTo(xPoint + xScale * i, toY(data[i]));
                    pathMask.lineTo(xPoint + xScale * i, toY(data[i]));
                }
            }
            // mHeight - yMargin equals yPoint, so the mask path drops to the bottom grid line and
            // closes into the area under the curve.
            pathMask.lineTo(xPoint + (data.length - 1) * xScale, mHeight - yMargin);//右下
            pathMask.lineTo(xPoint, mHeight - yMargin);//左下
            pathMask.close();
            // The gradient runs vertically from the top grid line to the bottom one. CLAMP holds
            // the end colors outside that range.
            LinearGradient lg = new LinearGradient(xLMargin, yMargin, xLMargin, mHeight - yMargin,
                    Color.parseColor("#378ded"),
                    Color.parseColor("#bFffffff"),
                    Shader.TileMode.CLAMP);
            paintMask.setShader(lg);
            // The line is drawn first and the filled mask over it.
            canvas.drawPath(path, paint);
            canvas.drawPath(pathMask, paintMask);
        }

        //点
        private void drawValue(Canvas canvas, Paint paintStroke, Paint paintSolid, float[] data) {
            for (int i = 0; i <= data.length - 1; i++) {
                float cx, cy;
                if (i == 0) {
                    cx = xPoint + xScale * i;
                } else {
                    cx = xPoint + xScale * i;
                }
                cy = toY(data[i]);

                /**画点*/
                canvas.drawCircle(cx, cy, 3, paintStroke);
                canvas.drawCircle(cx, cy, 3, paintSolid);
            }
        }

        //将y轴转换成坐标值
        private float toY(float num) {
            float newNum = 0;
            try {
                // Example: yPoint 180, yMargin 40 and maxPoint 100 give 180 - 140/100*50 = 110 for
                // a value of 50. A value of 0 lands on the bottom line and 100 on the top line.
                newNum = yPoint - (yPoint - yMargin) / maxPoint * num;
            } catch (Exception e) {

            }
            return newNum;
        }
    }
}
