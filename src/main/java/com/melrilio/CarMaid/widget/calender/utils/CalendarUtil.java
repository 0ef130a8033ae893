/*
 * Date helpers for the month calendar. It builds the fixed Monday-first grid of DayData, reads
 * today as a DateData, and tests whether a date string is today or later. toDateData converts
 * Calendar's 0-based month to the 1-based month used elsewhere.
 */
package com.melrilio.CarMaid.widget.calender.utils;

import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.widget.calender.data.DateData;
import com.melrilio.CarMaid.widget.calender.data.DayData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {
    // 月份表格固定6行7列，一周从周一开始
    public static final int WEEK_DAYS = 7;
    public static final int MONTH_ROWS = 6;

    public static DateData getCurrentDateData() {
        return toDateData(Calendar.getInstance());
    }

    /**
     * time(yyyy-MM-dd开头)是否为今天或今天以后，无法解析时返回false
     */
    public static boolean isCurrentDateAfterTime(String time) {
        Date date = DateUtils.getDateyyyyMMdd(time);
        // A null result means the string could not be parsed.
        if (date == null) {
            return false;
        }
        Calendar today = Calendar.getInstance();
        // Truncating today to midnight means a time string for today is not before it, so today
        // returns true.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return !date.before(today.getTime());
    }

    /**
     * 某月的表格：前后用上月末、下月初补齐，共6周
     */
    public static ArrayList<DayData> getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time and other fields, so the set call gives midnight on the
        // 1st.
        calendar.clear();
        // Calendar months are 0-based, so the 1-based month is shifted down by one.
        calendar.set(year, month - 1, 1);
        // 周一为0 ... 周日为6
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % WEEK_DAYS;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        ArrayList<DayData> days = new ArrayList<>();
        // The grid always has 42 cells, whatever the month length.
        for (int i = 0; i < WEEK_DAYS * MONTH_ROWS; i++) {
            DateData date = toDateData(calendar);
            days.add(new DayData(date, date.getYear() == year && date.getMonth() == month));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static DateData toDateData(Calendar calendar) {
        return new DateData(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }
}
