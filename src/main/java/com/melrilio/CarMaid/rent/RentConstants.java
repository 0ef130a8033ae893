/*
 * Holds static text tables for the rent screens: the two tab titles, the local broadcast action
 * that makes PARentFragment reload, the sort options keyed "1" to "4", and the order-status
 * options keyed "-2" to "8". LinkedHashMap keeps insertion order, so the options appear in exactly
 * the order they are put here.
 */
package com.melrilio.CarMaid.rent;

import java.util.LinkedHashMap;

public class RentConstants {
    public static final String[] TAB_RENT = {"排序", "筛选"};
    /**
     * PARentFragment listens for this action, and sending it reloads the rent order list from page
     * 1.
     */
    public static final String REFRESH_RENT_ORDER_LIST_ACTION = "refresh_rent_order_list_action";
    /**
     * PARentFragment builds its sort drawer from this map, one option for each entry.
     */
    public static LinkedHashMap<String, String> FILTER_ORDER = new LinkedHashMap<>();

    static {
        FILTER_ORDER.put("1", "最新创建");
        FILTER_ORDER.put("2", "最早创建");
        FILTER_ORDER.put("3", "最近更新");
        FILTER_ORDER.put("4", "最早更新");
    }

    public static LinkedHashMap<String, String> FILTER_ORDER_STATUS = new LinkedHashMap<>();

    static {
        FILTER_ORDER_STATUS.put("-2", "全部");
        FILTER_ORDER_STATUS.put("-1", "待分配");
        FILTER_ORDER_STATUS.put("0", "待确认库存");
        FILTER_ORDER_STATUS.put("1", "有现车");
        FILTER_ORDER_STATUS.put("2", "无现车");
        FILTER_ORDER_STATUS.put("3", "车辆已购在途");
        FILTER_ORDER_STATUS.put("4", "车辆已到");
        FILTER_ORDER_STATUS.put("5", "车辆已上保险");
        FILTER_ORDER_STATUS.put("6", "车辆已上牌");
        FILTER_ORDER_STATUS.put("7", "可提车");
        FILTER_ORDER_STATUS.put("8", "已提车");
    }
}
