/*
 * A grid cell that pairs a date with a flag; CalendarUtil.getMonthDays sets the flag true only for
 * days inside the requested month.
 */
package com.melrilio.CarMaid.widget.calender.data;

/**
 * 月份表格中的一格，enable为false表示不属于当前月（上月末、下月初补齐的日子）
 */
public class DayData {
    private DateData date;
    private boolean enable;

    public DayData(DateData date, boolean enable) {
        this.date = date;
        this.enable = enable;
    }

    public DateData getDate() {
        return date;
    }

    public boolean isEnable() {
        return enable;
    }
}
