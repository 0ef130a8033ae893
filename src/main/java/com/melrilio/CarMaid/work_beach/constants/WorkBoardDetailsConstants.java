/*
 * Labels and date filters for the work board detail pages.
 */
package com.melrilio.CarMaid.work_beach.constants;

import java.util.LinkedHashMap;

/**
 * 工作看板：详情页
 */
public class WorkBoardDetailsConstants {
    public static String[] PERFORMANCE_RANKING_DATA = {"签约金额", "充值金额", "消费金额"};

    public static String[] WORK_PERFORMANCE_DATA = {"顾问销售业绩", "顾问商家业绩", "顾问工作情况"};

    public static LinkedHashMap<String, String> FILTER_DATE = new LinkedHashMap<>();

    static {
        FILTER_DATE.put("1", "昨日");
        FILTER_DATE.put("2", "前日");
        FILTER_DATE.put("3", "本周");
        FILTER_DATE.put("4", "上周");
        FILTER_DATE.put("5", "本月");
        FILTER_DATE.put("6", "上月");
    }

    public static LinkedHashMap<String, String> FILTER_DATE_DAILY_WORK = new LinkedHashMap<>();

    static {
        // Uses the same codes as FILTER_DATE but with shifted meanings: here 1 is today and 2 is
        // yesterday, while in FILTER_DATE 1 is yesterday.
        FILTER_DATE_DAILY_WORK.put("1", "今日");
        FILTER_DATE_DAILY_WORK.put("2", "昨日");
        FILTER_DATE_DAILY_WORK.put("3", "本周");
        FILTER_DATE_DAILY_WORK.put("4", "上周");
        FILTER_DATE_DAILY_WORK.put("5", "本月");
        FILTER_DATE_DAILY_WORK.put("6", "上月");
    }
}
