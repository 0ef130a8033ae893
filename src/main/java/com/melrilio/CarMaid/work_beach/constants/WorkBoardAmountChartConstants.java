/*
 * Filter tables for the amount chart: the date ranges, and the amount types that can be charted.
 */
package com.melrilio.CarMaid.work_beach.constants;

import java.util.LinkedHashMap;

/**
 * 工作看板：金额图表
 */
public class WorkBoardAmountChartConstants {
    /**
     * The codes start at 3 and pair with the same labels as codes 3 to 6 in
     * WorkBoardDetailsConstants.FILTER_DATE.
     */
    public static LinkedHashMap<String, String> FILTER_DATE = new LinkedHashMap<>();

    static {
        FILTER_DATE.put("3", "本周");
        FILTER_DATE.put("4", "上周");
        FILTER_DATE.put("5", "本月");
        FILTER_DATE.put("6", "上月");
    }

    public static LinkedHashMap<String, String> AMOUNT_TYPE = new LinkedHashMap<>();

    static {
        AMOUNT_TYPE.put("1", "充值金额");
        AMOUNT_TYPE.put("2", "签约金额");
        AMOUNT_TYPE.put("3", "消费金额");
    }
}
