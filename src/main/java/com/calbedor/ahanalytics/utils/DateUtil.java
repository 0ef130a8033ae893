/*
 * Returns the current time as text, either formatted or as epoch milliseconds.
 */
package com.calbedor.ahanalytics.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * @return 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        // Builds a new formatter on each call because SimpleDateFormat is not thread-safe. The
        // fixed locale keeps the output independent of the device locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * @return 当前时间的毫秒数
     */
    public static String getCurrentTimeMM() {
        return String.valueOf(System.currentTimeMillis());
    }
}
