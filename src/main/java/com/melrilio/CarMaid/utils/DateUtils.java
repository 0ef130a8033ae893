/*
 * Formats timestamps and Dates into fixed patterns, parses strings back into Dates, and finds the
 * first and last day of the week, month, quarter and year that contain a date. Every format and
 * parse builds a new SimpleDateFormat with Locale.CHINA, so no formatter is shared between calls
 * or threads. The private parse returns null instead of throwing for empty or unparseable text.
 * The boundary methods use Calendar.getInstance() in the default time zone and change only date
 * fields, so each result keeps the time of day of the input Date.
 */
package com.melrilio.CarMaid.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期格式化、解析，以及周/月/季/年的首末日（一周从周一开始）
 */
public class DateUtils {

    private static final String YYYY = "yyyy";
    private static final String YYYY_MM = "yyyy-MM";
    private static final String YYYY_MM_DD = "yyyy-MM-dd";
    private static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    private static final String HH_MM = "HH:mm";
    private static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    // 服务器当前时间的格式
    private static final String YYYY_MM_DD_HH_MM_SS2 = "yyyy/MM/dd HH:mm:ss";
    private static final String YYYY_MM_DD_HH_MM_SS_FFF = "yyyy-MM-dd HH:mm:ss.SSS";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * @return 解析失败时返回null
     */
    private static Date parse(String pattern, String date) {
        if (EmptyUtil.isEmpty(date)) {
            return null;
        }
        try {
            // SimpleDateFormat.parse may stop before the end of the text, so trailing characters,
            // such as seconds after a HH:mm pattern, are ignored rather than rejected.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * @return yyyy
     */
    public static String formatDateyyyy(long time) {
        return format(YYYY, new Date(time));
    }

    /**
     * @return yyyy-MM
     */
    public static String formatDateyyyyMM(long time) {
        return format(YYYY_MM, new Date(time));
    }

    /**
     * @return yyyy-MM-dd
     */
    public static String formatDateyyyyMMdd(long time) {
        return format(YYYY_MM_DD, new Date(time));
    }

    /**
     * @return yyyy-MM-dd，date为null时返回""
     */
    public static String formatDateyyyyMMdd(Date date) {
        return date == null ? "" : format(YYYY_MM_DD, date);
    }

    /**
     * @return yyyy-MM-dd HH:mm:ss.SSS
     */
    public static String formatDateyyyyMMddHHmmssfff(Date date) {
        return format(YYYY_MM_DD_HH_MM_SS_FFF, date);
    }

    /**
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getDate(long time) {
        return format(YYYY_MM_DD_HH_MM_SS, new Date(time));
    }

    /**
     * 解析 yyyy-MM-dd，失败返回null
     */
    public static Date getDateyyyyMMdd(String date) {
        return parse(YYYY_MM_DD, date);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss，失败返回null
     */
    public static Date getDateyyyyMMddHHmmss(String date) {
        return parse(YYYY_MM_DD_HH_MM_SS, date);
    }

    /**
     * 解析 yyyy/MM/dd HH:mm:ss，失败返回null
     */
    public static Date getDateyyyyMMddHHmmss2(String date) {
        return parse(YYYY_MM_DD_HH_MM_SS2, date);
    }

    /**
     * 时间段显示：同一天 yyyy-MM-dd HH:mm-HH:mm，否则 yyyy-MM-dd HH:mm-yyyy-MM-dd HH:mm
     */
    public static String getFormatDate(String begin, String end) {
        Date beginDate = parse(YYYY_MM_DD_HH_MM, begin);
        Date endDate = parse(YYYY_MM_DD_HH_MM, end);
        if (beginDate == null || endDate == null) {
            // If either side fails to parse, the raw strings are joined unchanged, with null shown
            // as an empty string.
            return (begin == null ? "" : begin) + "-" + (end == null ? "" : end);
        }
        // The two dates are compared by their yyyy-MM-dd text, so begin 09:00 and end 11:30 on the
        // same day give yyyy-MM-dd 09:00-11:30 with the date written once, while a range that
        // crosses midnight writes the full date on the end side too.
        String endStr = format(YYYY_MM_DD, beginDate).equals(format(YYYY_MM_DD, endDate))
                ? format(HH_MM, endDate) : format(YYYY_MM_DD_HH_MM, endDate);
        return format(YYYY_MM_DD_HH_MM, beginDate) + "-" + endStr;
    }

    /**
     * @return begin到end（含两端）之间每一天的 yyyy-MM-dd
     */
    public static List<String> getBetweenDates(String begin, String end) {
        List<String> dates = new ArrayList<>();
        Date beginDate = getDateyyyyMMdd(begin);
        Date endDate = getDateyyyyMMdd(end);
        // An unparseable bound yields an empty list; so does a begin later than end, because the
        // loop condition fails at once.
        if (beginDate == null || endDate == null) {
            return dates;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(beginDate);
        // The calendar starts at midnight of begin and steps one day at a time; !after makes end
        // itself inclusive, so a begin equal to end yields one entry.
        while (!calendar.getTime().after(endDate)) {
            dates.add(format(YYYY_MM_DD, calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * @return 季度 1-4
     */
    public static int getQuarterOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // MONTH is zero-based, so August (7) gives 7 / 3 + 1 = 3.
        return calendar.get(Calendar.MONTH) / 3 + 1;
    }

    /**
     * 本周周一
     */
    public static Date getFirstDayOfWeek() {
        return getFirstDayOfWeek(new Date());
    }

    /**
     * 本周周日
     */
    public static Date getLastDayOfWeek() {
        return getLastDayOfWeek(new Date());
    }

    /**
     * date所在周的周一
     */
    public static Date getFirstDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 周日为1，周一为2
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        return calendar.getTime();
    }

    /**
     * date所在周的周日
     */
    public static Date getLastDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getFirstDayOfWeek(date));
        // Six days after that Monday is the Sunday, so a Sunday input maps to itself.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return calendar.getTime();
    }

    /**
     * date所在月的第一天
     */
    public static Date getFistDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * date所在月的最后一天
     */
    public static Date getLastDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum follows the month and year held, giving 29 for February in a leap year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /**
     * date所在季度的第一天
     */
    public static Date getFirstDayOfQuarter(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Day 1 is set together with the month, so the result is the quarter's first day; quarter
        // 3 gives month index (3 - 1) * 3 = 6, which is July.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, (getQuarterOfYear(date) - 1) * 3);
        return calendar.getTime();
    }

    /**
     * date所在季度的最后一天
     */
    public static Date getLastDayOfQuarter(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Resetting to day 1 before changing the month keeps a day like the 31st from overflowing:
        // moving May 31 to June would otherwise resolve to July 1 when getActualMaximum computes
        // the fields, and July's maximum would be used.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Quarter 2 gives month index 2 * 3 - 1 = 5, which is June.
        calendar.set(Calendar.MONTH, getQuarterOfYear(date) * 3 - 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /**
     * date所在年的第一天
     */
    public static Date getFistDayOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTime();
    }

    /**
     * date所在年的最后一天
     */
    public static Date getLastDayOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Yields day 365, or 366 in a leap year.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        return calendar.getTime();
    }
}
