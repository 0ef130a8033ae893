/*
 * Marked-day cell that draws a dot below the day number. The dot takes its color from the date's
 * MarkStyle, or the default when the date has none; the color is set in setDate and drawn after
 * the children.
 */
package com.melrilio.CarMaid.widget.calender.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melrilio.CarMaid.widget.calender.MarkStyle;
import com.melrilio.CarMaid.widget.calender.data.DateData;

/**
 * 被标记的日期：在日期下方画一个圆点
 */
public class DefaultMarkView extends DefaultCellView {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultMarkView(Context context) {
        super(context);
    }

    @Override
    public void setDate(DateData date) {
        super.setDate(date);
        MarkStyle style = date.getMarkStyle();
        mPaint.setColor(style == null ? MarkStyle.defaultColor : style.getColor());
        // A redraw is requested because only the paint color changed.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the dot on top of the TextView.
        super.dispatchDraw(canvas);
        // For a 100×80 cell the radius is 80/20=4, centered at x 50 and y 65.6, below the text.
        float radius = Math.min(getWidth(), getHeight()) / 20f;
        canvas.drawCircle(getWidth() / 2f, getHeight() * 0.82f, radius, mPaint);
    }
}
