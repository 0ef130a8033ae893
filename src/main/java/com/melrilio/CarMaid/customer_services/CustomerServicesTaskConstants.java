/*
 * Labels for the task list's three filter tabs, plus the options under each, keyed by the string
 * codes the filters use.
 */
package com.melrilio.CarMaid.customer_services;

import java.util.LinkedHashMap;

/**
 * 待办任务常量
 */
public class CustomerServicesTaskConstants {

    public static final String[] TAB_TALK_RECORD = {"排序", "状态", "类型"};

    /**
     * LinkedHashMap iterates in insertion order, so options come out as put here, e.g. "2" (最早创建)
     * before "1".
     */
    public static LinkedHashMap<String, String> FILTER_ORDER = new LinkedHashMap<>();
    static {
        FILTER_ORDER.put("2", "最早创建");
        FILTER_ORDER.put("1", "最新创建");
        FILTER_ORDER.put("3", "最近更新");
        FILTER_ORDER.put("4", "最近完成");
    }

    public static LinkedHashMap<String, String> FILTER_STATE = new LinkedHashMap<String, String>();

    //全部-1 ，未完成 0 ，已完成 1
    static {
        FILTER_STATE.put("-1", "全部");
        FILTER_STATE.put("0", "未完成");
        FILTER_STATE.put("1", "已完成");
    }

    public static LinkedHashMap<String, String> FILTER_TYPE = new LinkedHashMap<String, String>();

    static {
        FILTER_TYPE.put("1", "注册商家");
        FILTER_TYPE.put("2", "修改信息");
        FILTER_TYPE.put("3", "信息核实");
        FILTER_TYPE.put("4", "培训进度");
        FILTER_TYPE.put("5", "其它");
    }
}
