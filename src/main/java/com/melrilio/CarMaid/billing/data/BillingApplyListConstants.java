/*
 * Supplies the filter tab titles and, for each tab, an ordered code-to-label map. The keys match
 * the values used by the request params for order, status and type.
 */
package com.melrilio.CarMaid.billing.data;

import java.util.LinkedHashMap;

/**
 * 开票审核列表数据
 */

public class BillingApplyListConstants {

    public static final String[] TAB_BILLING = new String[]{"最新创建", "状态", "类型"};

    /**
     * LinkedHashMap keeps the order of the puts, so choices appear as listed. In each map the
     * params' default code is put first.
     */
    public static LinkedHashMap<String, String> FILTER_ORDER = new LinkedHashMap<>();

    static {
        FILTER_ORDER.put("2", "最新创建");
        FILTER_ORDER.put("1", "最早创建");
        FILTER_ORDER.put("3", "最近更新");
    }

    public static LinkedHashMap<String, String> FILTER_STATUS = new LinkedHashMap<>();

    static {
        FILTER_STATUS.put("-1", "不限");
        FILTER_STATUS.put("10", "待审核");
        FILTER_STATUS.put("15", "审批不通过");
        FILTER_STATUS.put("0", "待处理");
        FILTER_STATUS.put("30", "信息不正确");
        FILTER_STATUS.put("20", "可提交至媒介");
    }

    public static LinkedHashMap<String, String> FILTER_TYPE = new LinkedHashMap<>();

    static {
        FILTER_TYPE.put("-1", "全部");
        FILTER_TYPE.put("10", "专票");
        FILTER_TYPE.put("0", "普票");
    }
}
