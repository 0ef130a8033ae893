/*
 * Value object for a calendar day with a 1-based month and an optional MarkStyle. It can format
 * itself with a given pattern, and equality depends on year, month and day only.
 */
package com.melrilio.CarMaid.widget.calender.data;

import com.melrilio.CarMaid.widget.calender.MarkStyle;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日历中的一天，month从1开始
 */
public class DateData {
    private int year;
    private int month;
    private int day;
    private MarkStyle markStyle;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public MarkStyle getMarkStyle() {
        return markStyle;
    }

    public void setMarkStyle(MarkStyle markStyle) {
        this.markStyle = markStyle;
    }

    public String getDateByFormat(SimpleDateFormat format) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, so the formatted time of day is midnight rather than the
        // moment of the call.
        calendar.clear();
        // Calendar months are 0-based, hence month - 1.
        calendar.set(year, month - 1, day);
        return format.format(calendar.getTime());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DateData)) return false;
        DateData other = (DateData) o;
        // markStyle is ignored, so the same day with different styles counts as equal, which
        // matches hashCode.
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Distinct for any month from 1 to 12 and day from 1 to 31. For example, year 1971, month
        // 3, day 2 gives (23652 + 3) * 31 + 2 = 733307.
        return (year * 12 + month) * 31 + day;
    }
}
