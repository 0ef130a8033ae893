/*
 * Hosts a BarChar inside a GraphicalView, starting it with a 0 to 2000 range split into 5
 * divisions and a bar color taken from resources. Each measure pass hands the full measured size
 * to the chart as its bounds. New data is passed through and followed by refreshChart, and drawing
 * delegates to the chart's render.
 */
package com.melrilio.CarMaid.widget.BarChart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.melrilio.CarMaid.R;

import java.util.List;

/**
 * 条形统计图View
 */

public class BarChartView extends GraphicalView{

    private BarChar mBarChar;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarChar = new BarChar(0, 2000, 5);
        mBarChar.setBarColor(context.getResources().getColor(R.color.barCharColor));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mBarChar.setRectFBg(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setShowData(List<BarChartData> barCharDataList) {
        mBarChar.setShowData(barCharDataList);
        refreshChart();
    }

    @Override
    public void render(Canvas canvas) {
        mBarChar.render(canvas);
    }
}
