/*
 * Filter tables for the ranking detail page: the metric to rank by, the scope, the date range and
 * the tab labels.
 */
package com.melrilio.CarMaid.work_beach.constants;

import java.util.LinkedHashMap;

/**
 * 工作看板：排行详情
 */

public class WorkBoardRankingConstants {
    public static LinkedHashMap<String, String> FILTER_RANKING_TYPE = new LinkedHashMap<>();

    static {
        // The keys match the field names package_income, sales_performance and costmoney in
        // SalesPerformanceDetailsResult.
        FILTER_RANKING_TYPE.put("package_income", "签约金额");
        FILTER_RANKING_TYPE.put("sales_performance", "充值金额");
        FILTER_RANKING_TYPE.put("costmoney", "消费金额");
    }

    public static LinkedHashMap<String, String> FILTER_RANKING_SEARCH = new LinkedHashMap<>();

    static {
        // Codes are inserted in descending order, so region is listed first and adviser last.
        FILTER_RANKING_SEARCH.put("4", "大区排行");
        FILTER_RANKING_SEARCH.put("3", "城市排行");
        FILTER_RANKING_SEARCH.put("2", "顾问排行");
    }

    public static LinkedHashMap<String, String> FILTER_DATE = new LinkedHashMap<>();

    static {
        FILTER_DATE.put("1", "昨日");
        FILTER_DATE.put("2", "前日");
        // Here 3 means this month, while in the other FILTER_DATE tables 3 means this week.
        FILTER_DATE.put("3", "本月");
        FILTER_DATE.put("4", "上月");
    }

    public static LinkedHashMap<String, String> CHECK_FILTER_DATE = new LinkedHashMap<>();

    static {
        // Reverse of FILTER_DATE, mapping each label back to its code. The two maps must be
        // changed together.
        CHECK_FILTER_DATE.put("昨日", "1");
        CHECK_FILTER_DATE.put("前日", "2");
        CHECK_FILTER_DATE.put("本月", "3");
        CHECK_FILTER_DATE.put("上月", "4");
    }

    public static final String REFRESH_RANKING_ORDER_LIST_ACTION = "refresh_ranking_order_list_action";

    public static final String[] TAB_NAMES = new String[]{"排序", "日期", "范围"};


}
