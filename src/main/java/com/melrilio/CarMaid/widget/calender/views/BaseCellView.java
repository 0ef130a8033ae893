/*
 * Base for day cells. It holds the date a cell currently shows and forwards taps as date clicks.
 * It also forces every cell to the CellConfig width and height, whatever the parent offers.
 * Subclasses supply the text rendering.
 */
package com.melrilio.CarMaid.widget.calender.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.melrilio.CarMaid.widget.calender.CellConfig;
import com.melrilio.CarMaid.widget.calender.data.DateData;
import com.melrilio.CarMaid.widget.calender.data.DayData;
import com.melrilio.CarMaid.widget.calender.listeners.OnDateClickListener;

/**
 * 日历中一天的格子，大小取自CellConfig
 */
public abstract class BaseCellView extends FrameLayout {
    protected DateData mDate;

    public BaseCellView(Context context) {
        super(context);
    }

    public void setDate(DateData date) {
        mDate = date;
    }

    public void setOnDateClickListener(final OnDateClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDate is read at click time, so a later setDate is reflected without registering
                // the listener again.
                listener.onDateClick(v, mDate);
            }
        });
    }

    public void removeOnDateClickListener() {
        // In Android, setting a click listener, even null, marks the view clickable, so clickable
        // is reset afterwards.
        setOnClickListener(null);
        setClickable(false);
    }

    /**
     * 显示日期并恢复默认外观（格子会被复用）
     */
    public abstract void setDisplayText(DayData dayData);

    public abstract void setDisplayTextColor(int color);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The float sizes are truncated to whole pixels and applied as EXACTLY specs, so the
        // parent's measure specs are ignored.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) CellConfig.cellWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) CellConfig.cellHeight, MeasureSpec.EXACTLY));
    }
}
