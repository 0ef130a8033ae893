/*
 * Constants for the work beach screen. It defines five view-type codes, 0 to 4, that tell its list
 * sections apart, and the labels of the two month tabs. It also defines a filter for yesterday's
 * reports that maps each stage label to its code. Unlike most filters in this package, that map is
 * keyed by label rather than by code.
 */
package com.melrilio.CarMaid.work_beach.constants;

import java.util.LinkedHashMap;

/**
 * 工作沙滩
 */

public class WorkBeachConstants {
    /**
     * The codes must stay distinct, because each one picks a different item layout.
     */
    public static final int ITEM_TYPE_PERFORMANCE_INDICATORS = 0;
    public static final int ITEM_TYPE_YESTERDAY_REPORT = 1;
    public static final int ITEM_TYPE_TODAY_REPORT = 2;
    public static final int ITEM_TYPE_MANAGER_BOARD = 3;
    public static final int ITEM_TYPE_BUSINESS_DYNAMICS = 4;

    public static final String[] TAB_NAMES = new String[]{"上月", "本月"};

    public static LinkedHashMap<String, String> FILTER_YESTERDAY_VALUE = new LinkedHashMap<>();

    static {
        // Insertion order sets the order of the options, from first contact (1) to lost dealer
        // (9).
        FILTER_YESTERDAY_VALUE.put("初步沟通", "1");
        FILTER_YESTERDAY_VALUE.put("见面拜访", "2");
        FILTER_YESTERDAY_VALUE.put("确定意向", "3");
        FILTER_YESTERDAY_VALUE.put("正式报价", "4");
        FILTER_YESTERDAY_VALUE.put("商务洽谈", "5");
        FILTER_YESTERDAY_VALUE.put("签约成交", "6");
        FILTER_YESTERDAY_VALUE.put("售后服务", "7");
        FILTER_YESTERDAY_VALUE.put("停滞商家", "8");
        FILTER_YESTERDAY_VALUE.put("流失商家", "9");
    }
}
