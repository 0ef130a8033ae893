/*
 * Defines the three tab titles and two tables keyed by the same filter codes, -1 to 6. One table
 * gives each code's display label, and the other gives the refund state code it corresponds to.
 */
package com.melrilio.CarMaid.subscribe_money.data;

import java.util.LinkedHashMap;

/**
 * 订阅金列表常量
 */

public class SubscribeMoneyListConstants {

    //订阅金列表Tab
    public static final String[] TAB_BILLING = new String[]{"状态", "人员", "入账时间"};

    //订阅金状态列表
    public static LinkedHashMap<String, String> FILTER_STATUS = new LinkedHashMap<String, String>();

    //退款状态列表
    public static LinkedHashMap<String, String> FILTER_STATUS_REFUNDSTATE = new LinkedHashMap<String, String>();

    static {
        // LinkedHashMap keeps this insertion order, so the options are listed from "all" through
        // the refund outcomes.
        FILTER_STATUS.put("-1", "全部");
        FILTER_STATUS.put("0", "未上传审核资料");
        FILTER_STATUS.put("1", "待审核");
        FILTER_STATUS.put("2", "审核通过");
        FILTER_STATUS.put("3", "审核不通过");
        FILTER_STATUS.put("4", "退款中");
        FILTER_STATUS.put("5", "退款失败");
        FILTER_STATUS.put("6", "退款成功");
    }

    static {
        // Codes -1 to 2 have no refund filter (-1). Code 3 maps to refund code 0, 4 to 1, 5 to 3,
        // and 6 to 2, which are the refund codes the row delegate labels.
        FILTER_STATUS_REFUNDSTATE.put("-1", "-1");
        FILTER_STATUS_REFUNDSTATE.put("0", "-1");
        FILTER_STATUS_REFUNDSTATE.put("1", "-1");
        FILTER_STATUS_REFUNDSTATE.put("2", "-1");
        FILTER_STATUS_REFUNDSTATE.put("3", "0");
        FILTER_STATUS_REFUNDSTATE.put("4", "1");
        FILTER_STATUS_REFUNDSTATE.put("5", "3");
        FILTER_STATUS_REFUNDSTATE.put("6", "2");
    }
}
