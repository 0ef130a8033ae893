/*
 * Base chart view that hands every onDraw to the subclass's render method. refreshChart requests a
 * new layout as well as a redraw, so a size change after a data update is also picked up.
 */
package com.melrilio.CarMaid.widget.BarChart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图表View基类，子类在render中绘制
 */

public abstract class GraphicalView extends View {

    public GraphicalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        render(canvas);
    }

    /**
     * 绘制图表
     *
     * @param canvas
     */
    public abstract void render(Canvas canvas);

    /**
     * 数据变化后重新测量并绘制
     */
    public void refreshChart() {
        requestLayout();
        invalidate();
    }
}
